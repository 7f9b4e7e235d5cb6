/*
 * Pages through the internet package groups, one NetworkListFragment per group, each built around
 * the NetworkPagerAdapter at the same position. Page titles come from titles at that position,
 * localized by the stored language with the plain name as fallback. getCount uses adapters, so
 * titles must hold at least as many entries. Returning POSITION_NONE makes the pager drop and
 * rebuild every page when notifyDataSetChanged is called.
 */
package uz.data.ussdkoduz.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import uz.data.ussdkoduz.fragments.NetworkListFragment;
import uz.data.ussdkoduz.models.NetworkData;
import uz.data.ussdkoduz.utils.SharePreference;

/**
 * The internet package groups: position N is adapters N and titles N.
 */
public class NetworkPagerFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<NetworkPagerAdapter> adapters;
    public ArrayList<NetworkData> titles;
    private Context context;

    public NetworkPagerFragmentAdapter(Context context, FragmentManager fm, ArrayList<NetworkPagerAdapter> adapters, ArrayList<NetworkData> titles) {
        super(fm);
        this.adapters = adapters;
        this.titles = titles;
        this.context = context;
    }

    /**
     * The plain name is the fallback whenever the localized field is null.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        NetworkData networkData = titles.get(position);
        String lang = SharePreference.getInstance(context).getLang();
        // "uz" maps to the Kr field, as in the ...ByLang methods. For example, lang "uz" with
        // nameKr null falls through to getName(), and "en" always gets getName().
        if (lang.equals("uz") && networkData.getNameKr() != null) return networkData.getNameKr();
        if (lang.equals("ru") && networkData.getNameRu() != null) return networkData.getNameRu();
        return networkData.getName();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this only for a page that has no live fragment, so the
        // list adapter is handed on through the fragment's arguments.
        return NetworkListFragment.getInstance(adapters.get(position));
    }

    @Override
    public int getCount() {
        return adapters.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as changed, so a data refresh recreates all fragments instead of
        // keeping stale ones.
        return POSITION_NONE;
    }
}
