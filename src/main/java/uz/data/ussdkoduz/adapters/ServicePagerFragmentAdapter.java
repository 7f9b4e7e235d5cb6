/*
 * Pairs each page of a tabbed pager with a list adapter and a ServiceData entry that supplies its
 * tab title. The constructor reorders both caller lists together by the numeric order value, so
 * index i in adapters and index i in titles keep describing the same page. getItem wraps the
 * adapter at a position in a ServiceListFragment, getPageTitle picks the name for the saved
 * language, and getCount follows the size of the adapter list.
 */
package uz.data.ussdkoduz.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import uz.data.ussdkoduz.fragments.ServiceListFragment;
import uz.data.ussdkoduz.models.ServiceData;
import uz.data.ussdkoduz.utils.SharePreference;

public class ServicePagerFragmentAdapter extends FragmentStatePagerAdapter implements Serializable {
    private ArrayList<ServicePagerAdapter> adapters = new ArrayList<>();
    public ArrayList<ServiceData> titles;
    private Context context;

    public ServicePagerFragmentAdapter(Context context, FragmentManager fm, ArrayList<ServicePagerAdapter> adapters, ArrayList<ServiceData> titles){
        super(fm);

        // Sorts the caller's lists in place before keeping them; both must be the same length,
        // because each swap indexes the adapter list with positions found in the title list.
        sort(adapters, titles);

        this.adapters = adapters;
        this.titles = titles;
        this.context = context;
    }

    // Bubble-sorts the pages by their order value, moving each adapter together with its title
    private void sort(ArrayList<ServicePagerAdapter> adapters, ArrayList<ServiceData> titles){

        // Runs one pass per title, and each pass carries a larger order rightward. Example: orders
        // 3,1,2 become 1,2,3 in one pass: 1 swaps with 3, then 2 swaps with the 3 that moved to
        // index 1.
        for (int j = 0; j < titles.size(); j++) {

            // Starting from the first title means index 0 is compared with itself and never swaps,
            // so i - 1 below is never -1.
            ServiceData indexTitle = titles.get(0);
            ServicePagerAdapter indexAdapter = adapters.get(0);

            for (int i = 0; i < titles.size(); i++) {
                // A page with a null order is never compared or moved, but it becomes the
                // reference, so a swap always exchanges two neighbours.
                if(titles.get(i).getOrder() != null && indexTitle.getOrder() != null){
                    // Order text that is not a number makes parseInt throw NumberFormatException
                    // and stops construction.
                    if(Integer.parseInt(titles.get(i).getOrder()) < Integer.parseInt(indexTitle.getOrder())){
                        ServiceData tempTitle = titles.get(i);
                        ServicePagerAdapter tempAdapter = adapters.get(i);

                        adapters.set(i, indexAdapter);
                        adapters.set(i - 1, tempAdapter);

                        titles.set(i, indexTitle);
                        titles.set(i - 1, tempTitle);
                    }
                }
                // After a swap this picks up the larger value that just moved to i, so it is
                // carried on through the rest of the pass.
                indexTitle = titles.get(i);
                indexAdapter = adapters.get(i);
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        ServiceData serviceData = titles.get(position);
        String title = serviceData.getName();

        // The code uz chooses the Kr name and ru chooses the Ru name, each only when it is
        // non-null; any other code or a null translation falls back to getName.
        if(SharePreference.getInstance(context).getLang().equals("uz") && serviceData.getNameKr() != null){
            title = serviceData.getNameKr();
        }else if (SharePreference.getInstance(context).getLang().equals("ru") && serviceData.getNameRu() != null){
            title = serviceData.getNameRu();
        }

        return title;
    }

    @Override
    public Fragment getItem(int position) {
        return ServiceListFragment.getInstance(adapters.get(position));
    }

    @Override
    public int getCount() {
        return adapters.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page fragment on
        // notifyDataSetChanged instead of keeping the existing ones.
        return POSITION_NONE;
    }
}
