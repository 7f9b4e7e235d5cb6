/*
 * Lists news items in the item_ussd layout, putting the title in the name slot and the text in the
 * code slot, both in the stored language. No colour is set, so rows use the layout's own text
 * colours. The language is read on every bind, so rebinding after a change shows the new language.
 */
package uz.data.ussdkoduz.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.models.NewsData;
import uz.data.ussdkoduz.utils.SharePreference;

/**
 * One row per news item: its title and text in the stored language.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    private ArrayList<NewsData> data;

    public NewsAdapter(ArrayList<NewsData> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ussd, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewsData news = data.get(position);
        // The context comes from the row view because the adapter stores none.
        String lang = SharePreference.getInstance(holder.itemView.getContext()).getLang();
        holder.title.setText(news.getNameByLang(lang));
        // The description goes into the view that other adapters use for the USSD code, so the
        // news text takes that view's layout style.
        holder.text.setText(news.getDescByLang(lang));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView text;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.ussd_name);
            text = itemView.findViewById(R.id.ussd_code);
        }
    }
}
