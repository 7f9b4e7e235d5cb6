/*
 * Shows one page of service entries as a vertical list. getInstance packs a ServicePagerAdapter
 * into the arguments as a Parcelable, and onCreateView unpacks it and attaches it to the
 * RecyclerView.
 */
package uz.data.ussdkoduz.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.adapters.ServicePagerAdapter;

public class ServiceListFragment extends Fragment {

    private ServicePagerAdapter adapter;
    private  RecyclerView list;
    private static Context context;

    /**
     * Public, as the framework needs to recreate fragments; build it through getInstance, which
     * sets the "adapter" argument onCreateView reads.
     */
    public ServiceListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.item_network_fragment, container, false);
        // The adapter comes only from the "adapter" argument, so the fragment must be created
        // through getInstance.
        adapter = getArguments().getParcelable("adapter");
        list = view.findViewById(R.id.list);
        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    /**
     * Stores the adapter under "adapter" so that it survives the framework recreating the
     * fragment.
     */
    public static ServiceListFragment getInstance(ServicePagerAdapter adapter){
        ServiceListFragment fragment = new ServiceListFragment();
        Bundle args = new Bundle();
        args.putParcelable("adapter", adapter);
        fragment.setArguments(args);
        return fragment;
    }
}
