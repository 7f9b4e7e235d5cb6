/*
 * Covers the screens around the main one. The splash routes to the language choice, then to the
 * operator choice, then to the main screen, and a step is skipped once its preference is stored.
 * Other tests cover behaviour with no network, the settings screen changing the language and
 * relabelling the main screen, and the notification screen showing its extras. Each test relies on
 * AppTest's document and on nextStarted consuming started intents one at a time.
 */
package uz.data.ussdkoduz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import uz.data.ussdkoduz.activities.LangActivity;
import uz.data.ussdkoduz.activities.MainActivity;
import uz.data.ussdkoduz.activities.NotificationActivitiy;
import uz.data.ussdkoduz.activities.SettingsActivity;
import uz.data.ussdkoduz.activities.SignActivity;
import uz.data.ussdkoduz.activities.SplashActivity;
import uz.data.ussdkoduz.utils.SharePreference;

/**
 * The screens around the main one: launch, language and operator choice, settings and the
 * notification screen.
 */
public class EntryScreensTest extends AppTest {

    /**
     * Launches the splash and lets its second pass.
     */
    private Activity launch() {
        // setup() runs the splash up to resume. Its routing happens only after the one-second idle
        // below.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    private void assertStarted(Class<? extends Activity> activity) {
        assertEquals(activity.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstLaunchOpensTheLanguageChoice() {
        // No language is stored, so the splash finishes and opens the language choice.
        assertTrue(launch().isFinishing());
        assertStarted(LangActivity.class);
    }

    @Test
    public void languageChoiceStoresTheCodeAndIsSkippedNextLaunch() {
        Activity lang = Robolectric.buildActivity(LangActivity.class).setup().get();
        // The kr button stores "uz", the code whose ...ByLang methods return the Kr fields.
        click(lang.findViewById(R.id.kr));
        assertEquals("uz", SharePreference.getInstance(app).getLang());
        assertTrue(lang.isFinishing());
        assertStarted(SignActivity.class);
        // With a language stored, the splash skips the language choice and goes straight to the
        // operator choice.
        launch();
        assertStarted(SignActivity.class);
    }

    @Test
    public void operatorChoiceStoresTheOperatorAndIsSkippedOnceStored() {
        Activity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        // No operator is stored yet, so the screen stays open for a choice.
        assertFalse(sign.isFinishing());
        click(sign.findViewById(R.id.ucell));
        assertEquals("ucell", SharePreference.getInstance(app).getOperator());
        assertStarted(MainActivity.class);
        // Once an operator is stored, a new SignActivity finishes at once and starts the main
        // screen again.
        assertTrue(Robolectric.buildActivity(SignActivity.class).setup().get().isFinishing());
        assertStarted(MainActivity.class);
    }

    @Test
    public void offlineWithNothingLoadedBeforeExplainsAndCloses() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Points the database at a file that does not exist, so nothing can load from it.
        System.setProperty("firebase.database.file", folder.getRoot() + "/missing.json");
        assertTrue(launch().isFinishing());
        // Asserts the exact toast text. No intent may follow, so the app goes no further.
        assertEquals("Ma'lumotlarni yuklash uchun internetni yoqing!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void offlineWithEarlierDataGoesOn() {
        launch();
        // Consumes the first launch's intent so the assertion below sees only the second launch's.
        nextStarted();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        System.setProperty("firebase.database.file", folder.getRoot() + "/missing.json");
        launch();
        // Data delivered by the first launch lets the offline launch go on. No language is stored,
        // so it opens the language choice.
        assertStarted(LangActivity.class);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void languageSettingRelabelsTheMainScreen() {
        ActivityController<MainActivity> main = mainController();
        click(main.get().findViewById(R.id.setting_btn));
        Intent intent = nextStarted();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Pauses and stops the main screen as Android would while another activity covers it.
        main.pause().stop();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        click(settings.findViewById(R.id.ru));
        click(settings.findViewById(R.id.btn_save));
        assertEquals("ru", SharePreference.getInstance(app).getLang());
        assertTrue(settings.isFinishing());
        // Returning through restart, start and resume is what lets the main screen pick up the new
        // language.
        main.restart().start().resume();
        idle();
        MainActivity activity = main.get();
        assertEquals("Настройки", ((TextView) activity.findViewById(R.id.setting_text)).getText());
        assertEquals("USSD коды", ((TextView) activity.findViewById(R.id.ussd_text)).getText());
        assertEquals("Telegram канал", ((NavigationView) activity.findViewById(R.id.navigation)).getMenu().getItem(0).getTitle());
        click(activity.findViewById(R.id.internet_btn));
        assertEquals("Интернет пакеты", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void settingsMapsItsButtonsCrossedAsTheLanguageChoiceDoes() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With no stored language, getLang() gives "en", and the uz button starts checked.
        assertTrue(((RadioButton) settings.findViewById(R.id.uz)).isChecked());
        click(settings.findViewById(R.id.kr));
        // Pressing kr and saving stores "uz", the same crossed mapping the language choice uses.
        click(settings.findViewById(R.id.btn_save));
        assertEquals("uz", SharePreference.getInstance(app).getLang());
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((RadioButton) settings.findViewById(R.id.kr)).isChecked());
        // Reopened with "uz" stored, kr is checked and the label comes from the "uz" language
        // resources.
        assertEquals("Тилни ўзгартириш", ((TextView) settings.findViewById(R.id.lang_text)).getText());
    }

    @Test
    public void notificationScreenShowsTheTitleAndBody() {
        Intent intent = new Intent(app, NotificationActivitiy.class).putExtra("title", "Sarlavha").putExtra("body", "Matn");
        Activity screen = Robolectric.buildActivity(NotificationActivitiy.class, intent).setup().get();
        // Checks only that both extras appear among the shown texts, in any place and order.
        assertTrue(texts(screen.getWindow().getDecorView()).containsAll(Arrays.asList("Sarlavha", "Matn")));
    }
}
