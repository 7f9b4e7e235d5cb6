/*
 * Lists an operator's USSD codes, read live from "operators/<operatorKey>/ussd-codes" in the
 * Firebase Realtime Database. onCreateView sets up the activity's shared toolbar, prepares the
 * list and registers a value listener that rebuilds the list adapter on every change.
 * onDestroyView removes that listener, and onDestroy calls the activity's setNavClick.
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
import uz.data.ussdkoduz.adapters.UssdAdapter;
import uz.data.ussdkoduz.models.UssdData;

public class UssdFragment extends Fragment {

    private RecyclerView list;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();
    private DatabaseReference databaseReference;
    private ValueEventListener listener;

    public UssdFragment() {

    }

    /**
     * Must run before the listener fires, since onDataChange sets the adapter on this list.
     */
    private void findById(View view) {
        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ussd, container, false);

        // The toolbar belongs to the activity, so this title and back handler replace whatever the
        // previous screen set.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.ussd_kodlar));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp, getContext().getTheme()));
        } else {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));

        }
        toolbar.setNavigationOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());

        ((MainActivity) getActivity()).goneToolbarIcons();

        findById(view);

        String operatorKey = getArguments().getString("operatorKey");
        // Bundle.getInt gives 0 if "operatorColor" is missing; the colour is passed to the
        // adapter.
        Integer operatorColor = getArguments().getInt("operatorColor");

        // For example, operatorKey "k" reads the node "operators/k/ussd-codes".
        databaseReference = database.getReference("operators/"
                + operatorKey
                + "/ussd-codes");
        // Keeps this node cached locally so that codes can still be shown offline.
        databaseReference.keepSynced(true);
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                ArrayList<UssdData> datas = new ArrayList<>();
                // Each child maps to one UssdData in key order; an empty node yields an empty
                // list.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    datas.add(snapshot.getValue(UssdData.class));
                }
                // A new adapter is built for each snapshot and replaces the old one.
                UssdAdapter adapter = new UssdAdapter(datas, operatorColor);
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
        // Detaches the stored listener so that updates stop after the view is gone.
        databaseReference.removeEventListener(listener);
    }

    @Override
    public void onDestroy() {
        // The activity's setNavClick runs once this screen is destroyed.
        super.onDestroy();
        ((MainActivity) getActivity()).setNavClick();
    }
}
