/*
 * Lists services, minute packages or SMS packages as rows of name and USSD code, sorted by numeric
 * order when the adapter is built. Tapping a row opens showDialog, whose positive button dials the
 * code through RunUssd. NetworkPagerAdapter uses the same dialog. Parceling writes the list,
 * colour, position and url in that order; the Parcel constructor reads them back through the
 * public constructor, so the list is sorted again after unparceling. position and url are only
 * stored and parcelled here.
 */
package uz.data.ussdkoduz.adapters;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.models.ServicePagerData;
import uz.data.ussdkoduz.utils.RunUssd;
import uz.data.ussdkoduz.utils.SharePreference;

/**
 * One page of services, minutes or SMS packages, sorted by order. It is Parcelable because
 * ServiceListFragment hands it on in its arguments.
 */
public class ServicePagerAdapter extends RecyclerView.Adapter<ServicePagerAdapter.ViewHolder> implements Parcelable {

    /**
     * Sorted in place by the constructor, so the caller's list is reordered as well.
     */
    private ArrayList<ServicePagerData> data;
    /**
     * Must not be null: writeToParcel and the ViewHolder both unbox it.
     */
    private Integer color;
    private int position;
    private String url;

    public ServicePagerAdapter(ArrayList<ServicePagerData> data, Integer color, int position, String url) {
        // Sorted in place as UssdAdapter sorts: a null order compares as equal.
        Collections.sort(data, (f1, f2) -> {
            // Orders compare as numbers, not strings. For example, "2" against "10" gives 2 - 10 =
            // -8, so "2" comes first. A non-numeric order makes parseInt throw.
            if (f1.getOrder() != null && f2.getOrder() != null) {
                return Integer.parseInt(f1.getOrder()) - Integer.parseInt(f2.getOrder());
            } else {
                return 0;
            }});
        this.data = data;
        this.color = color;
        this.position = position;
        this.url = url;
    }

    /**
     * Read order must match writeToParcel.
     */
    protected ServicePagerAdapter(Parcel in) {
        // Arguments are evaluated left to right, so reads match the writes: list, colour,
        // position, url. The colour int is boxed back into Integer.
        this(in.createTypedArrayList(ServicePagerData.CREATOR), in.readInt(), in.readInt(), in.readString());
    }

    public static final Creator<ServicePagerAdapter> CREATOR = new Creator<ServicePagerAdapter>() {
        @Override
        public ServicePagerAdapter createFromParcel(Parcel in) {
            return new ServicePagerAdapter(in);
        }

        @Override
        public ServicePagerAdapter[] newArray(int size) {
            return new ServicePagerAdapter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
        // Unboxes color, so a null colour throws here.
        dest.writeInt(color);
        dest.writeInt(position);
        dest.writeString(url);
    }

    /**
     * Shows an item's description with a back button and, unless the code is "-", a button that
     * dials it.
     */
    static void showDialog(Context context, String title, String message, String ussd) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // A null listener makes the back button only dismiss the dialog.
        dialog.setNegativeButton(context.getResources().getString(R.string.orqaga), null);
        // "-" marks an item with no code to dial. Comparing from the literal means a null ussd
        // does not throw here.
        if (!"-".equals(ussd)) {
            dialog.setPositiveButton(context.getResources().getString(R.string.aktivlashtirish),
                    (dialogInterface, i) -> RunUssd.call(context, ussd));
        }
        dialog.show();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ussd, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ServicePagerData item = data.get(position);
        Context context = holder.itemView.getContext();
        String lang = SharePreference.getInstance(context).getLang();
        holder.name.setText(item.getNameByLang(lang));
        holder.code.setText(item.getUssd());
        // The listener captures item and lang at bind time, so a tap shows the language of the
        // last bind.
        holder.itemView.setOnClickListener(v ->
                showDialog(context, item.getNameByLang(lang), item.getDescByLang(lang), item.getUssd()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView code;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ussd_name);
            code = itemView.findViewById(R.id.ussd_code);
            // Only the name takes the colour; the code keeps the layout's colour.
            name.setTextColor(color);
        }
    }
}
