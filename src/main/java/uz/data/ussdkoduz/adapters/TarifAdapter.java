/*
 * Shows tariff entries as cards sorted by numeric order, with the name and description in the
 * saved language and an image loaded through Picasso. Tapping a card opens a dialog whose button
 * dials the tariff's USSD code. Its positive button opens a second dialog with the detailed text
 * for the current language. Each new view holder first switches the app locale to the saved
 * language, so the dialog button labels resolve in that language.
 */
package uz.data.ussdkoduz.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.interfaces.OnClickTarifItem;
import uz.data.ussdkoduz.models.TarifData;
import uz.data.ussdkoduz.utils.RunUssd;
import uz.data.ussdkoduz.utils.SharePreference;

public class TarifAdapter extends RecyclerView.Adapter<TarifAdapter.ViewHolder> {

    private ArrayList<TarifData> data;
    private Context context;
    private Integer color;
    private OnClickTarifItem onClickTarifItem;

    public TarifAdapter(ArrayList<TarifData> data, Integer color, Context context){
        // Sorts the caller's list in place, ascending by order parsed as an integer. If either
        // order is null, the pair compares as equal, and order text that is not a number makes
        // parseInt throw.
        Collections.sort(data, (f1, f2) -> {
            if(f1.getOrder() != null && f2.getOrder() != null) {
                return Integer.parseInt(f1.getOrder()) - Integer.parseInt(f2.getOrder());
            } else {
                return 0;
            }});
        this.data = data;
        this.color = color;
        this.context = context;
    }

    public void setOnClickTarifItem(OnClickTarifItem onClickTarifItem){
        this.onClickTarifItem = onClickTarifItem;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tarif, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Sets both the default Locale and the context's resource configuration to the saved language
     * code, so later getString calls, such as those for the dialog labels, read that language's
     * resources.
     */
    private void setLocale() {
        Locale locale = new Locale(SharePreference.getInstance(context).getLang());
        Locale.setDefault(locale);

        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = locale;

        context.getResources().updateConfiguration(configuration,context.getResources().getDisplayMetrics());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TarifData tarifData = data.get(position);

        String name = tarifData.getName();
        String description = tarifData.getDescription();

        // uz selects the Kr fields and ru the Ru fields, each only when that field is non-null;
        // otherwise the base name and description stay.
        if(SharePreference.getInstance(context).getLang().equals("uz") && tarifData.getNameKr() != null){
            name = tarifData.getNameKr();
        }else if (SharePreference.getInstance(context).getLang().equals("ru") && tarifData.getNameRu() != null){
            name = tarifData.getNameRu();
        }

        if(SharePreference.getInstance(context).getLang().equals("uz") && tarifData.getDescriptionKr() != null){
            description = tarifData.getDescriptionKr();
        }else if (SharePreference.getInstance(context).getLang().equals("ru") && tarifData.getDescriptionRu() != null){
            description = tarifData.getDescriptionRu();
        }

        // The click lambdas below need effectively final copies, because name and description are
        // reassigned above.
        String finalDescription = description;

        // The placeholder drawable shows while the image at getImg loads.
        Picasso.get().load(tarifData.getImg()).placeholder(R.drawable.placeholder).into(holder.img);
        holder.name.setText(name);
        holder.description.setText(description);

        String finalName = name;
        holder.card.setOnClickListener((v) -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(holder.card.getContext());
            View view = View.inflate(holder.card.getContext(), R.layout.tarif_alert_dialog, null);
            dialog.setView(view);

            TextView title = view.findViewById(R.id.title);
            TextView desc = view.findViewById(R.id.desc);
            Button button = view.findViewById(R.id.change_tarif);

            title.setText(finalName);
            desc.setText(finalDescription);
            // A USSD value of "-" leaves this button without effect, so such entries cannot be
            // dialled from the dialog.
            button.setOnClickListener((v2) -> {
                if(!tarifData.getUssd().equals("-")){
                    RunUssd.call(holder.card.getContext(), tarifData.getUssd());
                }
            });

            // A null listener lets the back button simply dismiss the dialog.
            dialog.setNegativeButton(context.getResources().getString(R.string.orqaga), null);

            dialog.setPositiveButton(context.getResources().getString(R.string.batafsil), (dialogInterface, i) -> {
                // The detail dialog is built on the adapter's context, which must be able to host
                // a dialog. Its message comes from getBatafsilByLang for the language read at
                // click time.
                AlertDialog.Builder detailedDialog = new AlertDialog.Builder(context);
                detailedDialog.setTitle(context.getResources().getString(R.string.batafsil));
                detailedDialog.setMessage(tarifData.getBatafsilByLang(SharePreference.getInstance(context).getLang()));

                detailedDialog.setNegativeButton(context.getResources().getString(R.string.orqaga), null);

                detailedDialog.show();
            });

            dialog.show();
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img;
        public TextView name;
        public TextView description;
        public CardView card;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // setLocale runs for every new holder before any click dialog reads string resources,
            // so a language change reaches holders created after it.
            setLocale();
            img = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.tarif_name);
            // Every row uses the single colour passed to the constructor. That colour must be
            // non-null, because setTextColor takes an int and unboxing null throws.
            name.setTextColor(color);
            description = itemView.findViewById(R.id.description);
            card = itemView.findViewById(R.id.card);
        }
    }
}
