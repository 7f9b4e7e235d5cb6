/*
 * Lists USSD codes as cards sorted by numeric order, each showing the localized name and the code
 * in the colour given to the constructor. Tapping a card opens a dialog titled with the code and
 * showing the name. Unless the code is "-", the dialog's positive button runs the code through
 * RunUssd.
 */
package uz.data.ussdkoduz.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.models.UssdData;
import uz.data.ussdkoduz.utils.RunUssd;
import uz.data.ussdkoduz.utils.SharePreference;

public class UssdAdapter extends RecyclerView.Adapter<UssdAdapter.ViewHolder> {

    private ArrayList<UssdData> data;
    private Integer color;

    public UssdAdapter(ArrayList<UssdData> data, Integer color){
        // Sorts in place by ascending integer order, as the tariff list does: a pair with a null
        // order compares equal, and text that is not a number throws from parseInt.
        Collections.sort(data, (f1, f2) -> {
            if(f1.getOrder() != null && f2.getOrder() != null) {
                return Integer.parseInt(f1.getOrder()) - Integer.parseInt(f2.getOrder());
            } else {
                return 0;
            }});
        this.data = data;
        this.color = color;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ussd, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UssdData ussdData = data.get(position);

        String name = ussdData.getName();

        // The language is read through the card's context on each bind. uz and ru choose the Kr
        // and Ru names when they are present; otherwise getName stays.
        if(SharePreference.getInstance(holder.card.getContext()).getLang().equals("uz") && ussdData.getNameKr() != null){
            name = ussdData.getNameKr();
        }else if (SharePreference.getInstance(holder.card.getContext()).getLang().equals("ru") && ussdData.getNameRu() != null){
            name = ussdData.getNameRu();
        }

        holder.ussd_name.setText(name);
        holder.ussd_code.setText(ussdData.getUssd());

        // The click lambda captures this copy, because name is reassigned above.
        String finalName = name;
        holder.card.setOnClickListener((v) -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(holder.card.getContext());
            dialog.setTitle(ussdData.getUssd());
            dialog.setMessage(finalName);
            dialog.setNegativeButton(holder.card.getContext().getResources().getString(R.string.orqaga), null);
            // A code of "-" gets only the back button, so nothing is dialled for it.
            if(!ussdData.getUssd().equals("-")){
                dialog.setPositiveButton(holder.card.getContext().getResources().getString(R.string.aktivlashtirish), (dialogInterface, i) -> {
                    RunUssd.call(holder.card.getContext(), ussdData.getUssd());
                });}
            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView ussd_name;
        public TextView ussd_code;
        private CardView card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ussd_name = itemView.findViewById(R.id.ussd_name);
            ussd_code = itemView.findViewById(R.id.ussd_code);
            card = itemView.findViewById(R.id.card2);

            // The colour is set once per holder, so every row shares it; a null color fails on
            // unboxing.
            ussd_name.setTextColor(color);
        }
    }
}
