/*
 * Holds the pages and their titles as two parallel lists, kept the same length because addFragment
 * appends to both and clearData empties both. Position N is fragments N with title N.
 */
package uz.data.ussdkoduz.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages and their titles, added in order; clearData empties both before a rebuild.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    /**
     * behavior is passed straight to FragmentPagerAdapter, which uses it to decide how pages other
     * than the current one are managed.
     */
    public ViewPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * The pager learns of the change only through notifyDataSetChanged. FragmentPagerAdapter looks
     * for an already added fragment by position before calling getItem, so an existing page can be
     * reused after a rebuild.
     */
    public void clearData() {
        fragments.clear();
        titles.clear();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
