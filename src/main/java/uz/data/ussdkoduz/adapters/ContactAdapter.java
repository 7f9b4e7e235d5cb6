/*
 * Shows the operator's contacts as item_ussd rows, with the name in the stored language and the
 * phone number, both in the operator's colour. The constructor turns the colour resource id into a
 * colour value once. Each ViewHolder applies that colour when it is created. Binding only sets the
 * texts, and it reads the language from SharePreference on every bind, so rows bound after a
 * language change show the new language.
 */
package uz.data.ussdkoduz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.models.ContactData;
import uz.data.ussdkoduz.utils.SharePreference;

/**
 * The operator's contacts. color is a colour resource id, as MainActivity passes it, so it is
 * resolved with the context.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    private ArrayList<ContactData> data;
    private int color;
    private Context context;

    public ContactAdapter(ArrayList<ContactData> data, Integer color, Context context) {
        this.data = data;
        // color is a colour resource id and is resolved against the context here. A null Integer
        // fails on unboxing, so callers must pass a real id.
        this.color = ContextCompat.getColor(context, color);
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ussd, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ContactData contact = data.get(position);
        // The language is read from the preferences on each bind rather than cached, so rebinding
        // after a setting change picks up the new code.
        holder.name.setText(contact.getNameByLang(SharePreference.getInstance(context).getLang()));
        holder.phone.setText(contact.getPhone());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView phone;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ussd_name);
            phone = itemView.findViewById(R.id.ussd_code);
            // All rows share one colour, so it is set once per holder instead of on every bind.
            name.setTextColor(color);
            phone.setTextColor(color);
        }
    }
}
