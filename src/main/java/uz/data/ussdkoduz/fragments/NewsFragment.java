/*
 * Lists news for one operator. It subscribes to the Firebase "news" node and keeps only the
 * entries whose company equals the name at index "operator" in operatorList. It shows those
 * entries in reverse snapshot order. The listener stays registered until onDestroyView, and every
 * database change rebuilds the list.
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
import java.util.Collections;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.activities.MainActivity;
import uz.data.ussdkoduz.adapters.NewsAdapter;
import uz.data.ussdkoduz.models.NewsData;

public class NewsFragment extends Fragment
{
    private RecyclerView list;
    private int operator;
    private FirebaseDatabase database;
    private DatabaseReference databaseReference;
    private ValueEventListener listener;
    /**
     * Company names indexed by the "operator" argument. The filter compares each news entry
     * against the one at that index.
     */
    private ArrayList<String> operatorList;

    public NewsFragment()
    {
        this.database = FirebaseDatabase.getInstance();
        operatorList = new ArrayList<>();
    }

    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        // Appended on every onCreateView, so the needed index is always present when the listener
        // runs.
        operatorList.add("UMS");
        operatorList.add("UCELL");
        operatorList.add("UZMOBILE");
        operatorList.add("BEELINE");
        operatorList.add("PERFECTUM");
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.news_title));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp, getContext().getTheme()));
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));
        // Back pops this fragment off the back stack.
        toolbar.setNavigationOnClickListener(v -> getActivity().getSupportFragmentManager().popBackStack());
        ((MainActivity) getActivity()).goneToolbarIcons();
        list = view.findViewById(R.id.list);
        // Must be between 0 and 4, the indexes of operatorList.
        operator = getArguments().getInt("operator");
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        databaseReference = database.getReference("news");
        databaseReference.keepSynced(true);
        listener = databaseReference.addValueEventListener(new ValueEventListener()
        {
            @Override public void onDataChange(@NonNull DataSnapshot dataSnapshot)
            {
                ArrayList<NewsData> data = new ArrayList<>();
                for (DataSnapshot snapshot : dataSnapshot.getChildren())
                {
                    NewsData news = snapshot.getValue(NewsData.class);
                    // For example, operator 1 keeps only entries whose company equals the second
                    // list entry, compared with exact case.
                    if (news.getCompany().equals(operatorList.get(operator)))
                    {
                        data.add(news);
                    }
                }
                // The last child returned by the snapshot appears first in the list.
                Collections.reverse(data);
                // A new adapter per update replaces the whole list.
                list.setAdapter(new NewsAdapter(data));
            }

            @Override public void onCancelled(@NonNull DatabaseError databaseError)
            {

            }
        });
        return view;
    }

    @Override public void onDestroyView()
    {
        super.onDestroyView();
        // Stops updates from reaching a list that is no longer shown.
        databaseReference.removeEventListener(listener);
    }

    @Override public void onDestroy()
    {
        // Hands navigation handling back to the activity.
        super.onDestroy();
        ((MainActivity) getActivity()).setNavClick();
    }
}
