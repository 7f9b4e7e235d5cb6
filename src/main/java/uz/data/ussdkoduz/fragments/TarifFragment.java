/*
 * Lists an operator's tariff plans, read live from "operators/<operatorKey>/tarifs" in the
 * Firebase Realtime Database. onCreateView sets up the activity's shared toolbar and registers a
 * value listener that rebuilds the list adapter on every change. onDestroyView removes that
 * listener, and onDestroy calls the activity's setNavClick.
 */
package uz.data.ussdkoduz.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.activities.MainActivity;
import uz.data.ussdkoduz.adapters.TarifAdapter;
import uz.data.ussdkoduz.models.TarifData;
import uz.data.ussdkoduz.utils.SharePreference;

public class TarifFragment extends Fragment {

    private RecyclerView list;

    private TarifAdapter adapter;
    private ArrayList<TarifData> data;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private ValueEventListener listener;
    private String lang;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tarif, container, false);
        lang = SharePreference.getInstance(getContext()).getLang();
        // The toolbar belongs to the activity, so this title and back handler replace whatever the
        // previous screen set.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.tarif_rejalari));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp, getContext().getTheme()));
        } else {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));

        }
        // The back arrow pops the fragment back stack.
        toolbar.setNavigationOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());

        ((MainActivity) getActivity()).goneToolbarIcons();

        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        String operatorKey = getArguments().getString("operatorKey");
        // Bundle.getInt gives 0 if "operatorColor" is missing.
        Integer operatorColor = getArguments().getInt("operatorColor");

        databaseReference = database.getReference("operators/"
                + operatorKey
                + "/tarifs");
        // Keeps this node cached locally so that the list can still be shown offline.
        databaseReference.keepSynced(true);
        // The listener is stored so onDestroyView can detach exactly this one.
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ArrayList<TarifData> tarifs = new ArrayList<>();
                // A value listener delivers the children in key order, and the list keeps that
                // order.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    tarifs.add(snapshot.getValue(TarifData.class));
                }
                // A new adapter is built for each snapshot and replaces the previous one, which
                // also resets the scroll position.
                TarifAdapter adapter = new TarifAdapter(tarifs, operatorColor, getContext());
                adapter.setOnClickTarifItem(data -> {
                });
                list.setAdapter(adapter);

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
        // Detaches the listener so that updates stop reaching the destroyed list.
        databaseReference.removeEventListener(listener);
    }

    @Override
    public void onDestroy() {
        // The activity's setNavClick runs once this screen is destroyed.
        super.onDestroy();
        ((MainActivity) getActivity()).setNavClick();
    }
}
