/*
 * A single pager page that shows one prebuilt NetworkPagerAdapter, passed in as a Parcelable
 * argument, in a vertical RecyclerView list.
 */
package uz.data.ussdkoduz.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.adapters.NetworkPagerAdapter;

public class NetworkListFragment extends Fragment
{
    private RecyclerView list;

    /**
     * Public, so the framework can recreate the page; build it through getInstance, which sets
     * the "adapter" argument onCreateView reads.
     */
    public NetworkListFragment()
    {

    }

    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.item_network_fragment, container, false);
        // The adapter is recovered from the arguments, so the page survives recreation only
        // through what the Parcelable stores.
        NetworkPagerAdapter adapter = getArguments().getParcelable("adapter");
        list = view.findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }


    /**
     * Wraps the adapter in the "adapter" argument that onCreateView reads back.
     */
    public static NetworkListFragment getInstance(NetworkPagerAdapter adapter)
    {
        NetworkListFragment fragment = new NetworkListFragment();
        Bundle extra = new Bundle();
        extra.putParcelable("adapter", adapter);
        fragment.setArguments(extra);
        return fragment;
    }
}
