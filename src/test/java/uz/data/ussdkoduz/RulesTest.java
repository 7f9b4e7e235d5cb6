/*
 * Tests the model and adapter rules directly, without the main screen. Constructing a list adapter
 * sorts its list by numeric order, and the tab adapter sorts titles and pages together. The ByLang
 * getters map a language code to a field, and two page adapters are written into one Parcel and
 * read back. Items are built by reflection, so every model type gets the same name and code
 * pattern.
 */
package uz.data.ussdkoduz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Parcel;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uz.data.ussdkoduz.activities.LangActivity;
import uz.data.ussdkoduz.adapters.NetworkPagerAdapter;
import uz.data.ussdkoduz.adapters.ServicePagerAdapter;
import uz.data.ussdkoduz.adapters.ServicePagerFragmentAdapter;
import uz.data.ussdkoduz.adapters.TarifAdapter;
import uz.data.ussdkoduz.adapters.UssdAdapter;
import uz.data.ussdkoduz.models.NetworkPagerData;
import uz.data.ussdkoduz.models.ServiceData;
import uz.data.ussdkoduz.models.ServicePagerData;
import uz.data.ussdkoduz.models.TarifData;
import uz.data.ussdkoduz.models.UssdData;

/**
 * The rules that the lists rest on: sorting by order, the language mapping, and the page adapters
 * that travel in a Parcel.
 */
public class RulesTest extends AppTest {

    /**
     * Builds one item per order through the public no-arg constructor; order "2" gives name "n2"
     * and code "*2#", and a null order gives name "nnull".
     */
    private static <T extends ServicePagerData> ArrayList<T> items(Class<T> type, String... orders) throws Exception {
        ArrayList<T> items = new ArrayList<>();
        for (String order : orders) {
            T item = type.getConstructor().newInstance();
            item.setOrder(order);
            item.setName("n" + order);
            item.setUssd("*" + order + "#");
            items.add(item);
        }
        return items;
    }

    private static List<String> orders(List<? extends ServicePagerData> items) {
        List<String> orders = new ArrayList<>();
        for (ServicePagerData item : items) orders.add(item.getOrder());
        return orders;
    }

    @Test
    public void listsSortByNumericOrderAndKeepAnItemWithoutOne() throws Exception {
        ArrayList<UssdData> codes = items(UssdData.class, "10", "9", "1");
        // Constructing the adapter sorts the passed list in place, so the same list is checked
        // afterwards: "10", "9", "1" becomes "1", "9", "10".
        new UssdAdapter(codes, 0);
        assertEquals(Arrays.asList("1", "9", "10"), orders(codes));
        ArrayList<TarifData> tarifs = items(TarifData.class, "10", "2");
        new TarifAdapter(tarifs, 0, app);
        assertEquals(Arrays.asList("2", "10"), orders(tarifs));
        // With a null order in the middle, no item is dropped and the null stays at index 1.
        codes = items(UssdData.class, "2", null, "1");
        new UssdAdapter(codes, 0);
        assertEquals(3, codes.size());
        assertEquals(1, orders(codes).indexOf(null));
    }

    @Test
    public void serviceTabsSortWithTheirPagesAndKeepATabWithoutOrder() throws Exception {
        Activity activity = Robolectric.buildActivity(LangActivity.class).setup().get();
        ArrayList<ServiceData> titles = new ArrayList<>();
        ArrayList<ServicePagerAdapter> pages = new ArrayList<>();
        // Title and page i are created together, so each page's starting index matches the
        // position of its title's order in this array.
        for (String order : new String[]{"3", "10", "2", null, "1"}) {
            titles.add(new ServiceData("t" + order, null, null, order));
            pages.add(new ServicePagerAdapter(new ArrayList<>(), 0, 0, "services"));
        }
        List<ServicePagerAdapter> before = new ArrayList<>(pages);
        ServicePagerFragmentAdapter adapter = new ServicePagerFragmentAdapter(activity, null, pages, titles);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) shown.add(adapter.getPageTitle(i).toString());
        // Orders 2, 3 and 10 sort numerically ahead of the null tab, while "1", which lies after
        // the null, stays behind it.
        assertEquals(Arrays.asList("t2", "t3", "t10", "tnull", "t1"), shown);
        // For each position, the page now there must have started at the index where its title's
        // order stood, so titles and pages moved as pairs.
        for (int i = 0; i < 5; i++) assertEquals(before.indexOf(pages.get(i)), Arrays.asList("3", "10", "2", null, "1").indexOf(titles.get(i).getOrder()));
    }

    @Test
    public void byLangMethodsMapEnRuUzAndFallBackToThePlainField() {
        NetworkPagerData item = new NetworkPagerData("n", "nRu", "nKr", "m", "mRu", "mKr", "p", "pRu", "pKr", "d", "dRu", "dKr", "*1#", "1", "t", "tRu", "tKr");
        ServiceData group = new ServiceData();
        group.setInfo("i");
        group.setInfoRu("iRu");
        group.setInfoKr("iKr");
        TarifData tarif = new TarifData();
        tarif.setBatafsil("b");
        tarif.setBatafsilRu("bRu");
        tarif.setBatafsilKr("bKr");
        // "en" and an unknown code such as "de" give the plain field, "ru" gives the Ru field and
        // "uz" gives the Kr field.
        String[][] expected = {{"en", ""}, {"ru", "Ru"}, {"uz", "Kr"}, {"de", ""}};
        for (String[] lang : expected) {
            assertEquals("n" + lang[1], item.getNomiByLang(lang[0]));
            assertEquals("t" + lang[1], item.getDescByLang(lang[0]));
            assertEquals("i" + lang[1], group.getInfoByLang(lang[0]));
            assertEquals("b" + lang[1], tarif.getBatafsilByLang(lang[0]));
        }
    }

    @Test
    public void pageAdaptersSurviveAParcel() throws Exception {
        Activity activity = Robolectric.buildActivity(LangActivity.class).setup().get();
        Parcel parcel = Parcel.obtain();
        // The colour 0xff123456 and the other arguments must survive the round trip; the items go
        // in as "2", "1".
        new ServicePagerAdapter(items(ServicePagerData.class, "2", "1"), 0xff123456, 4, "minut").writeToParcel(parcel, 0);
        ArrayList<NetworkPagerData> packages = new ArrayList<>();
        packages.add(new NetworkPagerData("1 GB", null, null, "1024", null, null, "9000", null, null, "30", null, null, "*1#", "1", null, null, null));
        new NetworkPagerAdapter(packages, 0xff654321).writeToParcel(parcel, 0);
        // Both adapters are written one after the other, so reading starts again at position 0 and
        // must follow the same order.
        parcel.setDataPosition(0);
        ServicePagerAdapter services = ServicePagerAdapter.CREATOR.createFromParcel(parcel);
        NetworkPagerAdapter network = NetworkPagerAdapter.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        list.setAdapter(services);
        idle();
        // The restored items show sorted, n1 before n2, each name followed by its code, in the
        // colour given before writing.
        assertEquals(Arrays.asList("n1", "*1#", "n2", "*2#"), texts(list));
        assertEquals(0xff123456, ((TextView) list.findViewById(R.id.ussd_name)).getCurrentTextColor());
        list.setAdapter(network);
        idle();
        // A package with null Ru and Kr fields shows its plain name, size, price and term.
        assertEquals(Arrays.asList("1 GB", "1024", "9000", "30"), texts(list));
        assertEquals(0xff654321, ((TextView) list.findViewById(R.id.nomi)).getCurrentTextColor());
    }
}
