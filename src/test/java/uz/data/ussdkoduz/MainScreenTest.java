/*
 * Tests the main activity: five operator tabs over a pager that wraps at both ends, colours that
 * follow the current operator, and the fragment back stack under Back and home. It also covers
 * quick checks that dial per-operator codes, the contacts and news lists, and the drawer and
 * toolbar links read from bok_panel. Most tests start on page 0 and move with next_btn, so the
 * page index decides which operator's data and colour a check sees. Started intents are read back
 * in order through nextStarted.
 */
package uz.data.ussdkoduz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import uz.data.ussdkoduz.activities.MainActivity;
import uz.data.ussdkoduz.activities.SettingsActivity;

/**
 * The main screen: the operator pager, the recolouring, Back and home, the quick checks, the
 * contacts and news screens, and the drawer and toolbar links.
 */
public class MainScreenTest extends AppTest {

    @Test
    public void operatorPagesWrapBothWays() {
        storeLang("ru");
        MainActivity main = main();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.pager);
        assertEquals(5, tabs.getTabCount());
        // Tab i carries NAMES[i], and page 0 shows its operator's name in Russian.
        for (int i = 0; i < 5; i++) assertEquals(NAMES[i], tabs.getTabAt(i).getText());
        assertTrue(texts(pager).contains("UMS ru"));
        // From page 0, five taps on next give pages 1, 2, 3, 4 and then 0 again, which is what i %
        // 5 expects.
        for (int i = 1; i <= 5; i++) {
            click(main.findViewById(R.id.next_btn));
            assertEquals(i % 5, pager.getCurrentItem());
        }
        // Prev from page 0 wraps to the last page, 4.
        click(main.findViewById(R.id.prev_btn));
        assertEquals(4, pager.getCurrentItem());
        assertTrue(texts(pager).contains("PERFECTUM ru"));
    }

    @Test
    public void eachOperatorRecoloursTheScreen() {
        MainActivity main = main();
        // One tap moves to page 1, whose colour is colorUcell for both the toolbar background and
        // the code label.
        click(main.findViewById(R.id.next_btn));
        int ucell = ContextCompat.getColor(main, R.color.colorUcell);
        assertEquals(ucell, ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(ucell, ((TextView) main.findViewById(R.id.ussd_text)).getCurrentTextColor());
    }

    @Test
    public void backClosesAScreenThenAsksTwiceBeforeLeaving() {
        MainActivity main = main();
        click(main.findViewById(R.id.tariff_btn));
        // The first Back only pops the tariffs fragment, with no toast yet.
        main.onBackPressed();
        idle();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(main.findViewById(R.id.news).isShown());
        assertNull(ShadowToast.getLatestToast());
        // On the main screen the second Back only warns with ask_exit, and the third finishes the
        // activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.ask_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void homeButtonClosesEveryScreen() {
        MainActivity main = main();
        // Each tile pushes its own back stack entry, so opening two gives a count of 2.
        click(main.findViewById(R.id.ussd_btn));
        click(main.findViewById(R.id.tariff_btn));
        assertEquals(2, main.getSupportFragmentManager().getBackStackEntryCount());
        // Home pops every entry at once rather than one per press.
        click(main.findViewById(R.id.home_btn));
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(main.findViewById(R.id.pager).isShown());
    }

    @Test
    public void turningTheScreenKeepsTheOpenListsAndThePager() throws Exception {
        put("operators/" + KEYS[0] + "/network", "{\"g\":{\"name\":\"Oylik\",\"order\":\"1\",\"items\":{\"p\":{\"nomi\":\"1 GB\",\"ussd\":\"*147#\"}}}}");
        put("operators/" + KEYS[0] + "/services", "{\"s\":{\"name\":\"Asosiy\",\"order\":\"1\",\"items\":{\"i\":{\"name\":\"Pochta\",\"ussd\":\"*1#\"}}}}");
        // mainController keeps the controller so that recreate can rebuild the activity as on
        // rotation; afterwards controller.get() returns the new instance.
        ActivityController<MainActivity> controller = mainController();
        click(controller.get().findViewById(R.id.internet_btn));
        controller.recreate();
        idle();
        // The packages list and its data are restored after recreation.
        assertTrue(texts(screen(controller.get())).contains("1 GB"));
        controller.get().onBackPressed();
        idle();
        click(controller.get().findViewById(R.id.service_btn));
        controller.recreate();
        idle();
        assertTrue(texts(screen(controller.get())).contains("Pochta"));
        controller.get().onBackPressed();
        idle();
        // The pager and its recolouring still work in the recreated activity: one tap on next
        // gives page 1 and the Ucell colour.
        click(controller.get().findViewById(R.id.next_btn));
        assertEquals(ContextCompat.getColor(app, R.color.colorUcell),
                ((TextView) controller.get().findViewById(R.id.ussd_text)).getCurrentTextColor());
    }

    @Test
    public void leavingBeforeTheDataArrivesIsSafe() {
        MainActivity main = main();
        // Taps each tile and closes it before running the Looper. executePendingTransactions
        // applies only the fragment changes, so the data that DatabaseReference posts to the main
        // Looper is still queued when the screen is gone; idle then runs it.
        for (int button : new int[]{R.id.ussd_btn, R.id.internet_btn, R.id.tariff_btn, R.id.service_btn, R.id.operator_btn, R.id.news}) {
            main.findViewById(button).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            main.onBackPressed();
            main.getSupportFragmentManager().executePendingTransactions();
            idle();
            assertTrue(main.findViewById(R.id.pager).isShown());
        }
        // A full lifecycle up to destroy, followed by idle, runs any delivery still queued for an
        // activity that is already destroyed.
        Robolectric.buildActivity(MainActivity.class).create().start().resume().pause().stop().destroy();
        idle();
    }

    @Test
    public void quickChecksDialTheOperatorsCodes() {
        MainActivity main = main();
        // On page 0 the network check dials *200#; on page 1 the balance check dials *101#.
        click(main.findViewById(R.id.check_network));
        assertDialled("tel:*200%23");
        click(main.findViewById(R.id.next_btn));
        click(main.findViewById(R.id.check_balance));
        assertDialled("tel:*101%23");
    }

    @Test
    public void contactsShowInTheOperatorsColour() throws Exception {
        // Contacts are put for KEYS[2], which two taps on next reach; "ru" picks nameRu.
        put("operators/" + KEYS[2] + "/contacts", "{\"c\":{\"name\":\"Markaz\",\"nameRu\":\"Центр\",\"phone\":\"1099\"}}");
        storeLang("ru");
        MainActivity main = main();
        click(main.findViewById(R.id.next_btn));
        click(main.findViewById(R.id.next_btn));
        click(main.findViewById(R.id.operator_btn));
        View screen = screen(main);
        // Each contact shows only its name and phone, in the colour of the operator on page 2.
        assertEquals(Arrays.asList("Центр", "1099"), texts(screen));
        assertEquals(ContextCompat.getColor(main, R.color.colorUzmobile),
                ((TextView) screen.findViewById(R.id.ussd_code)).getCurrentTextColor());
    }

    @Test
    public void newsShowTheOperatorsItemsNewestFirst() throws Exception {
        // Only items whose company is UCELL show on page 1, so b (UMS) is left out. Item c is
        // listed before a, newest first, and an item's description follows its name when it has
        // one.
        put("news", "{\"a\":{\"company\":\"UCELL\",\"name\":\"Eski\"},\"b\":{\"company\":\"UMS\",\"name\":\"Boshqa\"},"
                + "\"c\":{\"company\":\"UCELL\",\"name\":\"Yangi\",\"description\":\"Matn\"}}");
        MainActivity main = main();
        click(main.findViewById(R.id.next_btn));
        click(main.findViewById(R.id.news));
        assertEquals(main.getString(R.string.news_title), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        assertEquals(Arrays.asList("Yangi", "Matn", "Eski"), texts(screen(main)));
    }

    @Test
    public void drawerLinksOpenTelegramMailShareRateAboutAndSettings() throws Exception {
        // The three bok_panel entries feed the Telegram link, the mail address and the about text;
        // with "uz", the about entry uses urlKr.
        put("bok_panel", "[{\"url\":\"https://t.me/kanal\"},{\"url\":\"a@b.uz\"},{\"url\":\"Haqida\",\"urlKr\":\"Ҳақида\"}]");
        storeLang("uz");
        MainActivity main = main();
        NavigationView drawer = main.findViewById(R.id.navigation);
        drawer.getMenu().performIdentifierAction(R.id.telegram, 0);
        assertEquals("https://t.me/kanal", nextStarted().getDataString());
        drawer.getMenu().performIdentifierAction(R.id.boglanish, 0);
        // The mail item first shows the address in a dialog, and only its positive button starts
        // the mailto: intent.
        assertEquals("Email:a@b.uz", message(dialog()));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("mailto:a@b.uz", nextStarted().getDataString());
        drawer.getMenu().performIdentifierAction(R.id.share, 0);
        // Share wraps its intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
        drawer.getMenu().performIdentifierAction(R.id.baholash, 0);
        // Rating opens the store page for the app's own package.
        assertEquals("market://details?id=uz.data.ussdkoduz", nextStarted().getDataString());
        drawer.getMenu().performIdentifierAction(R.id.about, 0);
        assertEquals("Ҳақида", message(dialog()));
        drawer.getMenu().performIdentifierAction(R.id.account, 0);
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void toolbarIconsOpenTelegramAndShare() throws Exception {
        // The toolbar icons use the same first bok_panel entry as the drawer.
        put("bok_panel", "[{\"url\":\"https://t.me/kanal\"}]");
        MainActivity main = main();
        click(main.findViewById(R.id.telegram));
        assertEquals("https://t.me/kanal", nextStarted().getDataString());
        click(main.findViewById(R.id.share));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits inside the chooser's EXTRA_INTENT and ends with the package id.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("id=uz.data.ussdkoduz"));
    }
}
