/*
 * Lists one group of internet packages, showing each package's name, size, price and period in the
 * stored language. Tapping a row opens ServicePagerAdapter's dialog with the package's description
 * and a button that dials its USSD code. Unlike ContactAdapter, color here is already a colour
 * value and goes straight to setTextColor. Parceling writes the list and then the colour, and the
 * Parcel constructor reads them back in that order through the public constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.models.NetworkPagerData;
import uz.data.ussdkoduz.utils.SharePreference;

/**
 * One page of internet packages. It is Parcelable because NetworkListFragment hands it on in its
 * arguments.
 */
public class NetworkPagerAdapter extends RecyclerView.Adapter<NetworkPagerAdapter.ViewHolder> implements Parcelable {

    private ArrayList<NetworkPagerData> data;
    private int color;

    public NetworkPagerAdapter(ArrayList<NetworkPagerData> data, int color) {
        this.data = data;
        this.color = color;
    }

    protected NetworkPagerAdapter(Parcel in) {
        // Java evaluates arguments left to right, so the list is read before the int, matching the
        // order in writeToParcel.
        this(in.createTypedArrayList(NetworkPagerData.CREATOR), in.readInt());
    }

    public static final Creator<NetworkPagerAdapter> CREATOR = new Creator<NetworkPagerAdapter>() {
        @Override
        public NetworkPagerAdapter createFromParcel(Parcel in) {
            return new NetworkPagerAdapter(in);
        }

        @Override
        public NetworkPagerAdapter[] newArray(int size) {
            return new NetworkPagerAdapter[size];
        }
    };

    @Override
    public int describeContents() {
        // Nothing parcelled here holds a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (list, then colour) is the read order the Parcel constructor
        // depends on; changing one needs the same change in the other.
        dest.writeTypedList(data);
        dest.writeInt(color);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_network, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NetworkPagerData item = data.get(position);
        // The adapter holds no context, so it takes one from the bound row's view.
        Context context = holder.itemView.getContext();
        String lang = SharePreference.getInstance(context).getLang();
        holder.nomi.setText(item.getNomiByLang(lang));
        holder.mb.setText(item.getMbByLang(lang));
        holder.narxi.setText(item.getNarxiByLang(lang));
        holder.muddati.setText(item.getMuddatiByLang(lang));
        // The listener captures item and lang at bind time, so the dialog uses the language of the
        // row's last bind, not the one stored at tap time.
        holder.itemView.setOnClickListener(v -> ServicePagerAdapter.showDialog(context,
                item.getNomiByLang(lang), item.getDescByLang(lang), item.getUssd()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nomi, mb, narxi, muddati;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            nomi = itemView.findViewById(R.id.nomi);
            mb = itemView.findViewById(R.id.mb);
            narxi = itemView.findViewById(R.id.narxi);
            muddati = itemView.findViewById(R.id.muddati);
            // Only the name takes the colour; the other three texts keep the layout's colour.
            nomi.setTextColor(color);
        }
    }
}
