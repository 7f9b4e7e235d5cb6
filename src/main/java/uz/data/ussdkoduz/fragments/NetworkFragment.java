/*
 * Shows one operator's network packages as tabs in a ViewPager. It reads the operator key, color,
 * position and networkUssd from the arguments set by MainFragment. It styles a button that dials
 * networkUssd and points the activity toolbar and info button at this screen. It then listens to
 * operators/<key>/network in Firebase. Every snapshot rebuilds the tab list and the page adapters
 * from scratch. The listener is removed in onDestroyView, and onDestroy gives navigation back to
 * MainActivity.
 */
package uz.data.ussdkoduz.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.activities.MainActivity;
import uz.data.ussdkoduz.adapters.NetworkPagerAdapter;
import uz.data.ussdkoduz.adapters.NetworkPagerFragmentAdapter;
import uz.data.ussdkoduz.models.NetworkData;
import uz.data.ussdkoduz.models.NetworkPagerData;
import uz.data.ussdkoduz.utils.RunUssd;
import uz.data.ussdkoduz.utils.SharePreference;

public class NetworkFragment extends Fragment
{
    private ViewPager pager;
    private TabLayout tab;
    /**
     * Holds one adapter per non-empty item group. It is cleared and refilled on every snapshot and
     * handed to the pager adapter.
     */
    private ArrayList<NetworkPagerAdapter> adapters;
    private FirebaseDatabase database;
    private DatabaseReference databaseReference;
    private ValueEventListener listener;
    private NetworkPagerFragmentAdapter pagerAdapter;
    /**
     * Drawable resource ids, indexed by the "position" argument. Entry i therefore goes with
     * MainFragment's operatorKeys entry i. Five entries means a position above 4 throws.
     */
    private ArrayList<Integer> tabColors;
    private Button checknetwork;

    public NetworkFragment()
    {
        this.adapters = new ArrayList<>();
        this.database = FirebaseDatabase.getInstance();
        this.tabColors = new ArrayList<>();
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        tabColors.add(R.drawable.network_tab_bg);
        tabColors.add(R.drawable.network_tab_bg_ucell);
        tabColors.add(R.drawable.network_tab_bg_uzmobile);
        tabColors.add(R.drawable.network_tab_bg_beeline);
        tabColors.add(R.drawable.network_tab_bg_perfectum);
    }

    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_network, container, false);
        // Read once and captured for the info dialog, so a later language change is not seen until
        // the view is recreated.
        final String lang = SharePreference.getInstance(getContext()).getLang();
        pager = view.findViewById(R.id.pager);
        tab = view.findViewById(R.id.tab);
        // Linked before any adapter exists. The TabLayout then follows the adapter set later in
        // onDataChange.
        tab.setupWithViewPager(pager);
        final String key = getArguments().getString("operatorKey");
        final int color = getArguments().getInt("operatorColor");
        // Despite the name, this is an index into tabColors, not a color.
        final int tabColor = getArguments().getInt("position");
        final String networkUssd = getArguments().getString("networkUssd");
        checknetwork = view.findViewById(R.id.checknetwork);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(10);
        checknetwork.setBackground(gradientDrawable);
        checknetwork.setOnClickListener(v -> RunUssd.call(getContext(), networkUssd));

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.internet_paketlar));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp, getContext().getTheme()));
        }
        else
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        // Popping the back stack removes this fragment, which MainFragment added with
        // addToBackStack.
        toolbar.setNavigationOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
        ((MainActivity) getActivity()).goneToolbarIcons();
        ((MainActivity) getActivity()).visibleInfo();
        ((MainActivity) getActivity()).info.setOnClickListener(v -> {
            // Before the first snapshot pagerAdapter is null, and with no tabs the selected
            // position is -1. The catch turns either case into no dialog.
            try
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("INFO");
                // Shows the info of the tab currently selected, in the language read at view
                // creation.
                builder.setMessage(pagerAdapter.titles.get(tab.getSelectedTabPosition()).getInfoByLang(lang));
                builder.setNegativeButton(getResources().getString(R.string.orqaga), null);
                builder.show();
            }
            catch (Exception ignored)
            {

            }
        });

        // For example, key K reads from "operators/K/network".
        databaseReference = database.getReference("operators/" + key + "/network");
        // Firebase keeps this path cached and refreshed locally, so the data is available offline.
        databaseReference.keepSynced(true);
        // Every later database change calls this again until onDestroyView removes the listener.
        listener = databaseReference.addValueEventListener(new ValueEventListener()
        {
            @Override public void onDataChange(@NonNull DataSnapshot dataSnapshot)
            {
                // Each child of the snapshot is one tab (NetworkData). Its children are groups,
                // and each group's children are items. For example, one child with groups A (3
                // items) and B (0 items) gives data size 1 and adapters size 1, because B is
                // skipped.
                ArrayList<NetworkData> data = new ArrayList<>();
                adapters.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren())
                {
                    data.add(snapshot.getValue(NetworkData.class));

                    for (DataSnapshot groupSnapshot : snapshot.getChildren())
                    {
                        ArrayList<NetworkPagerData> networkPagerData = new ArrayList<>();
                        for (DataSnapshot itemSnapshot : groupSnapshot.getChildren())
                        {
                            networkPagerData.add(itemSnapshot.getValue(NetworkPagerData.class));
                        }
                        if (!networkPagerData.isEmpty())
                        {
                            final NetworkPagerAdapter adapter = new NetworkPagerAdapter(networkPagerData, color);

                            adapters.add(adapter);
                        }
                    }
                }

                // A fresh adapter on every update replaces all pages. Child fragment manager is
                // used because the pages are nested inside this fragment.
                pagerAdapter = new NetworkPagerFragmentAdapter(getContext(),getChildFragmentManager(),adapters, data);

                pager.setAdapter(pagerAdapter);
                pagerAdapter.notifyDataSetChanged();
                // Every update jumps back to the first tab when there is at least one page.
                if (pagerAdapter.getCount() > 0)
                {
                    pager.setCurrentItem(0);
                }
                tab.setSelectedTabIndicatorColor(color);
                tab.setTabTextColors(color, color);
                tab.setBackgroundResource(tabColors.get(tabColor));
                // With 4 or more tabs the strip scrolls. Otherwise the mode stays as the layout
                // defines it.
                if (pagerAdapter.getCount() > 3)
                {
                    tab.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }

            // A failed or cancelled read leaves whatever is already shown.
            @Override public void onCancelled(@NonNull DatabaseError databaseError)
            {

            }
        });
        return view;
    }

    @Override public void onDestroyView()
    {
        super.onDestroyView();
        // Stops snapshots from reaching views that no longer exist.
        databaseReference.removeEventListener(listener);
    }

    @Override public void onDestroy()
    {
        // Hands navigation handling back to the activity after this screen took over the toolbar.
        super.onDestroy();
        ((MainActivity) getActivity()).setNavClick();
    }
}
