/*
 * Shows one operator's contact list, read live from Firebase Realtime Database under
 * operators/<operatorKey>/contacts. The fragment needs arguments holding operatorKey and
 * operatorColor. It borrows the activity's toolbar, setting the title and a back arrow that pops
 * the back stack. Each data change rebuilds the list's adapter from the snapshot's children, and
 * the listener lives from onCreateView until onDestroyView.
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
import uz.data.ussdkoduz.adapters.ContactAdapter;
import uz.data.ussdkoduz.models.ContactData;

public class ContactFragment extends Fragment {

    private RecyclerView list;
    private DatabaseReference databaseReference;
    private ValueEventListener listener;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();

    public ContactFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.operator_title));
        // The getDrawable overload that takes a theme exists only from API 21, so older devices
        // use the one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp, getContext().getTheme()));
        }else {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        }
        toolbar.setNavigationOnClickListener((v) -> getActivity().getSupportFragmentManager().popBackStack());

        ((MainActivity)getActivity()).goneToolbarIcons();

        list = view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        // getArguments must be non-null here. A missing operatorKey yields null and the path
        // operators/null/contacts, and a missing operatorColor reads as 0 from getInt.
        String operatorKey = getArguments().getString("operatorKey");
        Integer operatorColor = getArguments().getInt("operatorColor");

        databaseReference = database.getReference("operators/"+ operatorKey + "/contacts");

        // keepSynced keeps a local copy of this path up to date, so the list can fill from cached
        // data.
        databaseReference.keepSynced(true);

        // onDestroyView removes the listener, so it stops firing once the view is gone.
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each change delivers the whole contacts node, so a fresh list and a new
                // ContactAdapter replace the previous ones rather than being patched.
                ArrayList<ContactData> contactData = new ArrayList<>();
                for(DataSnapshot data: snapshot.getChildren()){
                    contactData.add(data.getValue(ContactData.class));
                }
                list.setAdapter(new ContactAdapter(contactData, operatorColor, getContext()));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        databaseReference.removeEventListener(listener);
    }

    @Override
    public void onDestroy() {
        // After the base teardown, this calls setNavClick on the hosting activity, which must be a
        // MainActivity, as onCreateView also assumes.
        super.onDestroy();
        ((MainActivity)getActivity()).setNavClick();
    }
}
