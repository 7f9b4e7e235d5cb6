/*
 * Shows one operator's service category as tabbed pages, with the entries loaded live from the
 * Firebase Realtime Database under "operators/<operatorKey>/<url>". The arguments supply the
 * operator key, the category ("url"), the colour and a position index, and they also choose the
 * check-balance button and the toolbar title. onCreateView attaches a value listener; each update
 * rebuilds one ServicePagerAdapter per non-empty group and a pager adapter over them.
 * onDestroyView removes that listener. The activity's info button shows the info text of the
 * selected tab's entry.
 */
package uz.data.ussdkoduz.fragments;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import uz.data.ussdkoduz.adapters.ServicePagerAdapter;
import uz.data.ussdkoduz.adapters.ServicePagerFragmentAdapter;
import uz.data.ussdkoduz.models.ServiceData;
import uz.data.ussdkoduz.models.ServicePagerData;
import uz.data.ussdkoduz.utils.RunUssd;
import uz.data.ussdkoduz.utils.SharePreference;

public class ServiceFragment extends Fragment {

    private ViewPager pager;
    private ServicePagerFragmentAdapter pagerAdapter;
    private Button tel;
    private TabLayout tab;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private ValueEventListener listener;
    /**
     * Tab background drawables indexed by the "position" argument in onDataChange; onCreate fills
     * indices 0 to 4.
     */
    private ArrayList<Integer> tabColors = new ArrayList<>();
    /**
     * Shared by every data update and cleared at the start of each one, so it only ever holds the
     * pages of the latest snapshot.
     */
    private ArrayList<ServicePagerAdapter> adapters = new ArrayList<>();

    public ServiceFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of these adds is the lookup order: position 0 gets the first drawable and
        // position 4 the last.
        tabColors.add(R.drawable.network_tab_bg);
        tabColors.add(R.drawable.network_tab_bg_ucell);
        tabColors.add(R.drawable.network_tab_bg_uzmobile);
        tabColors.add(R.drawable.network_tab_bg_beeline);
        tabColors.add(R.drawable.network_tab_bg_perfectum);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This adds a new empty listener on each pause; databaseReference is null here if
        // onCreateView never ran.
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_service, container, false);
        // Read once per view; the info dialog below uses this value even if the language changes
        // later.
        String lang = SharePreference.getInstance(getContext()).getLang();
        tel = view.findViewById(R.id.tel);
        pager = view.findViewById(R.id.pager);
        tab = view.findViewById(R.id.tab);
        // Tab labels come from the pager's adapter, so the tabs fill in only once onDataChange
        // sets one.
        tab.setupWithViewPager(pager);
        String operatorKey = getArguments().getString("operatorKey");
        String url = getArguments().getString("url");
        // Bundle.getInt returns 0 when the key is absent, which would give a fully transparent
        // button colour.
        Integer color = getArguments().getInt("operatorColor");
        int position = getArguments().getInt("position");

        // Rounded background in the operator colour with a 10-pixel corner radius.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(10);
        tel.setBackground(drawable);

        // For the "minut" category the button is hidden only when position is 4.
        if (url.equals("minut")) {
            if (position == 4) {
                tel.setVisibility(View.GONE);
            }
        }

        // Dials the balance-check USSD code taken from the arguments for "sms" or "minut"; for
        // other categories the button is hidden further down, so no branch is needed.
        tel.setOnClickListener(v -> {
            if (url.equals("sms")) {
                String ussdCode = getArguments().getString("smsQoldiq");
                RunUssd.call(getContext(), ussdCode);
            } else if (url.equals("minut")) {
                String ussdCode = getArguments().getString("daqiqaQoldiq");
                RunUssd.call(getContext(), ussdCode);
            }

        });

        // The toolbar belongs to the activity, so the title, icon and click handler set here
        // replace whatever the previous screen set.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        if (url.equals("sms")) {
            tel.setText(getResources().getString(R.string.sms_qoldig_ini_tekshirish));
            toolbar.setTitle("SMS");
        } else if (url.equals("minut")) {
            tel.setText(getResources().getString(R.string.daqiqa_to_plami_n_qoldig_ini_tekshirish));
            toolbar.setTitle(getResources().getString(R.string.daqiqa));
        } else {
            tel.setVisibility(View.GONE);
            toolbar.setTitle(getResources().getString(R.string.xizmatlar));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setNavigationIcon(getResources()
                    .getDrawable(R.drawable.ic_arrow_back_black_24dp, getContext().getTheme()));
        } else {
            toolbar.setNavigationIcon(getResources()
                    .getDrawable(R.drawable.ic_arrow_back_black_24dp));
        }

        // The back arrow pops the fragment back stack instead of finishing the activity.
        toolbar.setNavigationOnClickListener(v ->
                getActivity().getSupportFragmentManager().popBackStack());
        ((MainActivity) getActivity()).goneToolbarIcons();
        ((MainActivity) getActivity()).visibleInfo();
        ((MainActivity) getActivity()).info.setOnClickListener(v -> {

            // If the button is tapped before the first data arrives, pagerAdapter is still null
            // and the catch makes the tap do nothing.
            try {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("INFO");
                builder.setMessage(pagerAdapter.titles.get(tab.getSelectedTabPosition())
                        .getInfoByLang(lang));
                builder.setNegativeButton(getResources().getString(R.string.orqaga), null);
                builder.show();
            } catch (Exception e) {

            }


        });


        Integer operatorColor = getArguments().getInt("operatorColor");


        // For example, operatorKey "k" and url "sms" read the node "operators/k/sms".
        databaseReference = database.getReference("operators/"
                + operatorKey
                + "/" + url);

        // Keeps a local copy of this node in sync so that it can still be shown offline.
        databaseReference.keepSynced(true);
        // The returned listener is kept so onDestroyView can detach it.
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                adapters.clear();
                ArrayList<ServiceData> titles = new ArrayList<>();
                Log.d("TTT", "data change");
                // Each child holds a ServiceData title and groups of ServicePagerData items; for
                // example, a child whose groups hold 3 items and 0 items adds one title and one
                // adapter.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    Log.d("TTT", "data change snapshot");
                    titles.add(snapshot.getValue(ServiceData.class));
                    for (DataSnapshot locationSnapshot : snapshot.getChildren()) {

                        ArrayList<ServicePagerData> data = new ArrayList<>();

                        for (DataSnapshot datasnap : locationSnapshot.getChildren()) {
                            data.add(datasnap.getValue(ServicePagerData.class));

                            Log.d("TTT", "data: " + datasnap.getValue(ServicePagerData.class).getOrder());
                            Log.d("TTT", "data: " + datasnap.getValue(ServicePagerData.class).getUssd());

                        }

                        // A group with no items produces no page.
                        if (!data.isEmpty()) {
                            ServicePagerAdapter adapter =
                                    new ServicePagerAdapter(data,
                                            operatorColor,
                                            position,
                                            url);

                            adapters.add(adapter);
                        }

                    }

                }

                if (pager != null) {

                    // A new pager adapter on every update; it uses the child fragment manager
                    // because its pages are fragments nested inside this one.
                    pagerAdapter =
                            new ServicePagerFragmentAdapter(getContext(),
                                    getChildFragmentManager(),
                                    adapters,
                                    titles);
                    pager.setAdapter(pagerAdapter);

                    pagerAdapter.notifyDataSetChanged();
                    if (pagerAdapter.getCount() > 0) {
                        // Every update moves back to the first page.
                        pager.setCurrentItem(0);
                    }

                }
                tab.setSelectedTabIndicatorColor(operatorColor);
                tab.setTabTextColors(operatorColor, operatorColor);
                // The position argument must lie in 0..4, the indices filled in onCreate.
                tab.setBackgroundResource(tabColors.get(position));

                // More than three pages make the tabs scroll; the mode is never set back to fixed.
                if (pagerAdapter.getCount() > 3) {
                    tab.setTabMode(TabLayout.MODE_SCROLLABLE);
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the database listener so that later updates stop touching the destroyed views.
        databaseReference.removeEventListener(listener);
    }

    @Override
    public void onDestroy() {
        // The activity's setNavClick runs once this screen is destroyed, after the toolbar changes
        // made in onCreateView.
        super.onDestroy();
        ((MainActivity) getActivity()).setNavClick();
    }
}
