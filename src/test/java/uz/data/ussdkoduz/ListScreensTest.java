/*
 * Each test puts JSON under an operator's path, sets the stored language, opens the main screen
 * and taps a tile. It then checks the rows of the list that opens, the dialog a row shows and the
 * tel: intent that the dial button starts. Rows are expected in the numeric order of their "order"
 * field, with their texts taken from the field for the chosen language. The helpers screen, texts,
 * clickText, dialog, message and assertDialled are inherited from AppTest.
 */
package uz.data.ussdkoduz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import uz.data.ussdkoduz.activities.MainActivity;

/**
 * The lists that the main screen's tiles open, and the dial buttons on them.
 */
public class ListScreensTest extends AppTest {

    /**
     * Checks each neighbouring pair of expected texts by their first occurrence: the earlier text
     * must be present and must stand before the later one. A missing later text gives -1 and fails
     * as well, so every expected text must appear.
     */
    private static void assertInOrder(List<String> texts, String... expected) {
        for (int i = 1; i < expected.length; i++) {
            assertTrue(expected[i - 1] + " before " + expected[i] + " in " + texts,
                    texts.indexOf(expected[i - 1]) >= 0 && texts.indexOf(expected[i - 1]) < texts.indexOf(expected[i]));
        }
    }

    @Test
    public void ussdCodesAreSortedNamedByLanguageAndDialled() throws Exception {
        // Orders "10" and "9" compare as numbers, so Raqam (9) must come before Balans (10); a
        // string sort would put "10" first.
        put("operators/" + KEYS[0] + "/ussd-codes", "{"
                + "\"a\":{\"name\":\"Balans\",\"nameRu\":\"Баланс\",\"ussd\":\"*100#\",\"order\":\"10\"},"
                + "\"b\":{\"name\":\"Raqam\",\"nameRu\":\"Номер\",\"ussd\":\"*150#\",\"order\":\"9\"}}");
        // With "ru" stored, both the rows and the dialog use nameRu.
        storeLang("ru");
        MainActivity main = main();
        click(main.findViewById(R.id.ussd_btn));
        View screen = screen(main);
        // Each row shows its name followed by its code.
        assertInOrder(texts(screen), "Номер", "*150#", "Баланс", "*100#");
        clickText(screen, "Баланс");
        AlertDialog dialog = dialog();
        assertEquals("Баланс", message(dialog));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The "#" of *100# is percent-encoded as %23 in the tel: URI.
        assertDialled("tel:*100%23");
    }

    @Test
    public void aDashCodeHasNoDialButton() throws Exception {
        // A ussd of "-" means there is nothing to dial, both in the code list and among a service
        // group's items.
        put("operators/" + KEYS[0] + "/ussd-codes", "{\"a\":{\"name\":\"Operator\",\"ussd\":\"-\",\"order\":\"1\"}}");
        put("operators/" + KEYS[0] + "/services", "{\"s\":{\"name\":\"Asosiy\",\"order\":\"1\","
                + "\"items\":{\"i\":{\"name\":\"Pochta\",\"description\":\"Ovozli pochta\",\"ussd\":\"-\",\"order\":\"1\"}}}}");
        MainActivity main = main();
        click(main.findViewById(R.id.ussd_btn));
        clickText(screen(main), "Operator");
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        // Back closes the list so that the services tile on the main screen can be tapped.
        main.onBackPressed();
        idle();
        click(main.findViewById(R.id.service_btn));
        clickText(screen(main), "Pochta");
        // A service item's dialog shows its description rather than its name.
        assertEquals("Ovozli pochta", message(dialog()));
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void internetPackagesShowByGroupAndDial() throws Exception {
        // Groups become tabs and their items become rows; with "ru" each row shows nomiRu, mbRu,
        // narxiRu and muddatiRu in that order.
        put("operators/" + KEYS[0] + "/network", "{\"g\":{\"name\":\"Oylik\",\"nameRu\":\"Месячные\","
                + "\"info\":\"Oylik paketlar\",\"infoRu\":\"Месячные пакеты\",\"order\":\"1\",\"items\":{"
                + "\"p\":{\"nomi\":\"1 GB\",\"nomiRu\":\"1 ГБ\",\"mbRu\":\"1024 МБ\",\"narxiRu\":\"10000 сум\","
                + "\"muddatiRu\":\"30 дней\",\"descriptionRu\":\"Пакет на месяц\",\"ussd\":\"*147*1#\"}}}}");
        storeLang("ru");
        MainActivity main = main();
        click(main.findViewById(R.id.internet_btn));
        View screen = screen(main);
        assertEquals("Месячные", ((TabLayout) screen.findViewById(R.id.tab)).getTabAt(0).getText());
        assertInOrder(texts(screen), "1 ГБ", "1024 МБ", "10000 сум", "30 дней");
        clickText(screen, "1 ГБ");
        assertEquals("Пакет на месяц", message(dialog()));
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertDialled("tel:*147*1%23");
        // The toolbar info button shows the open group's infoRu.
        click(main.findViewById(R.id.info));
        assertEquals("Месячные пакеты", message(dialog()));
        // The check button on the packages list dials the same *200# as the main screen's network
        // check for the first operator.
        click(screen.findViewById(R.id.checknetwork));
        assertDialled("tel:*200%23");
    }

    @Test
    public void servicesAndSmsHaveSortedTabsAndTheSmsBalanceButton() throws Exception {
        // Group b has order 2 and group a has order 1, so Birinchi is the first tab; inside it, y
        // (order 1) comes before z (order 2). The same JSON serves both services and SMS.
        String groups = "{\"b\":{\"name\":\"Ikkinchi\",\"info\":\"Ikkinchi guruh\",\"order\":\"2\",\"items\":{\"x\":{\"name\":\"X\",\"ussd\":\"*1#\",\"order\":\"1\"}}},"
                + "\"a\":{\"name\":\"Birinchi\",\"order\":\"1\",\"items\":{"
                + "\"z\":{\"name\":\"Z\",\"ussd\":\"*3#\",\"order\":\"2\"},\"y\":{\"name\":\"Y\",\"ussd\":\"*2#\",\"order\":\"1\"}}}}";
        put("operators/" + KEYS[0] + "/services", groups);
        put("operators/" + KEYS[0] + "/sms", groups);
        MainActivity main = main();
        click(main.findViewById(R.id.service_btn));
        View screen = screen(main);
        TabLayout tabs = screen.findViewById(R.id.tab);
        assertEquals("Birinchi", tabs.getTabAt(0).getText());
        assertEquals("Ikkinchi", tabs.getTabAt(1).getText());
        assertInOrder(texts(screen), "Y", "Z");
        // The balance button is hidden on the services list but shown on the SMS one.
        assertFalse(screen.findViewById(R.id.tel).isShown());
        clickText(screen, "Y");
        click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertDialled("tel:*2%23");
        // idle lets the tab change settle before info reads the selected group.
        tabs.getTabAt(1).select();
        idle();
        click(main.findViewById(R.id.info));
        assertEquals("Ikkinchi guruh", message(dialog()));

        main.onBackPressed();
        idle();
        click(main.findViewById(R.id.sms_btn));
        View sms = screen(main);
        // The data is the same, but the SMS tile sets its own title and its balance button dials
        // *300#.
        assertEquals("SMS", ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        click(sms.findViewById(R.id.tel));
        assertDialled("tel:*300%23");
    }

    @Test
    public void minutesBalanceIsDialledButHiddenAtPerfectum() throws Exception {
        String groups = "{\"a\":{\"name\":\"Daqiqa\",\"order\":\"1\",\"items\":{\"x\":{\"name\":\"100\",\"ussd\":\"*1#\"}}}}";
        // The same group is put for the first operator and for the one at KEYS[4], which prev
        // reaches from the first page by wrapping.
        put("operators/" + KEYS[0] + "/minut", groups);
        put("operators/" + KEYS[4] + "/minut", groups);
        MainActivity main = main();
        click(main.findViewById(R.id.daqiqa_btn));
        click(screen(main).findViewById(R.id.tel));
        assertDialled("tel:*400%23");
        main.onBackPressed();
        idle();
        click(main.findViewById(R.id.prev_btn));
        click(main.findViewById(R.id.daqiqa_btn));
        assertTrue(texts(screen(main)).contains("100"));
        // On that operator the list still shows, but its balance button is hidden.
        assertFalse(screen(main).findViewById(R.id.tel).isShown());
    }

    @Test
    public void tariffsAreSortedAndShowTheirDialAndDetails() throws Exception {
        put("operators/" + KEYS[0] + "/tarifs", "{"
                + "\"a\":{\"name\":\"Oltin\",\"nameKr\":\"Олтин\",\"descriptionKr\":\"Олтин тарифи\",\"ussd\":\"*450#\",\"order\":\"2\","
                + "\"batafsil\":\"10 GB\",\"batafsilKr\":\"10 ГБ\"},"
                + "\"b\":{\"name\":\"Kumush\",\"nameKr\":\"Кумуш\",\"ussd\":\"-\",\"order\":\"1\"}}");
        // The stored "uz" selects the Kr fields: nameKr, descriptionKr and batafsilKr.
        storeLang("uz");
        MainActivity main = main();
        click(main.findViewById(R.id.tariff_btn));
        View screen = screen(main);
        // Kumush (order 1) comes before Oltin (order 2), and each row shows its description after
        // its name.
        assertInOrder(texts(screen), "Кумуш", "Олтин", "Олтин тарифи");

        clickText(screen, "Олтин");
        AlertDialog dialog = dialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("Олтин", "Олтин тарифи")));
        // In the tariff dialog, change_tarif dials the tariff's code, while the positive button
        // opens a second dialog with the details text.
        click(dialog.findViewById(R.id.change_tarif));
        assertDialled("tel:*450%23");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("10 ГБ", message(dialog()));

        clickText(screen, "Кумуш");
        click(dialog().findViewById(R.id.change_tarif));
        // With ussd "-", the change button starts no activity.
        assertNull(nextStarted());
    }
}
