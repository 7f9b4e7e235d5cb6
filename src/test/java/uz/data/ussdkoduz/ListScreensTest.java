package uz.data.ussdkoduz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;

import java.util.Arrays;

import uz.data.ussdkoduz.activities.MainActivity;

/**
 * The lists that the main screen's tiles open, and the dial buttons on them.
 */
public class ListScreensTest extends AppTest {

    @Test
    public void ussdCodesAreSortedNamedByLanguageAndDialled() throws Exception {
        put("operators/" + KEYS[0] + "/ussd-codes", "{"
                + "\"a\":{\"name\":\"Balans\",\"nameRu\":\"Баланс\",\"ussd\":\"*100#\",\"order\":\"2\"},"
                + "\"b\":{\"name\":\"Raqam\",\"nameRu\":\"Номер\",\"ussd\":\"*150#\",\"order\":\"1\"}}");
        storeLang("ru");
        MainActivity main = main();
        click(main.findViewById(R.id.ussd_btn));
        View screen = main.findViewById(R.id.container);
        assertTrue(texts(screen).containsAll(Arrays.asList("Номер", "*150#", "Баланс", "*100#")));
        assertTrue(texts(screen).indexOf("Номер") < texts(screen).indexOf("Баланс"));
        clickText(screen, "Баланс");
        AlertDialog dialog = dialog();
        assertEquals("Баланс", message(dialog));
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:*100%23", call.getDataString());
    }
}
