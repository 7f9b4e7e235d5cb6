/*
 * Shared base for the app tests. Before each test it installs Picasso's provider, grants
 * CALL_PHONE so dialled codes start, and builds a JSON document with five operators. Each
 * operator's fields are derived from its index, and the document also holds empty news and
 * bok_panel nodes. It then points FirebaseDatabase.FILE_PROPERTY at a saved copy. Tests add nodes
 * with put, which saves again. The remaining helpers drive the UI and read back the texts, intents
 * and dialogs it produces.
 */
package uz.data.ussdkoduz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.PicassoProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import uz.data.ussdkoduz.activities.MainActivity;
import uz.data.ussdkoduz.utils.SharePreference;

/**
 * Plays the host for a test: installs Picasso's provider, grants the call permission, gives the database stand-in the test's
 * own document (five operators in MainActivity's order, to which a test adds its nodes), and reads
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Paired with NAMES by index: KEYS[i] is the node key of operator NAMES[i].
     */
    static final String[] KEYS = {"-LD1_AaERV74AKKEIEsF", "-LD1_R8RMsZJnkV2PwC-", "-LD1_Q-u9Bh0PCVFpOeZ", "-LD1_XsYwmNJE5jtC3VM", "asdsaSAdasd"};
    static final String[] NAMES = {"UMS", "UCELL", "UZMOBILE", "BEELINE", "PERFECTUM"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final JSONObject doc = new JSONObject();

    @Before
    public void setUpHost() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "uz.data.ussdkoduz.com.squareup.picasso");
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        JSONObject operators = new JSONObject();
        // For i = 0 this gives UMS with balans "*100#", networkUssd "*200#", smsQoldiq "*300#" and
        // daqiqaQoldiq "*400#". UCELL gets "*101#" and so on.
        for (int i = 0; i < 5; i++) {
            operators.put(KEYS[i], new JSONObject().put("name", NAMES[i]).put("description", NAMES[i] + " lotin")
                    .put("descriptionRu", NAMES[i] + " ru").put("descriptionKr", NAMES[i] + " kirill")
                    .put("balans", "*10" + i + "#").put("networkUssd", "*20" + i + "#")
                    .put("smsQoldiq", "*30" + i + "#").put("daqiqaQoldiq", "*40" + i + "#"));
        }
        doc.put("operators", operators).put("news", new JSONObject()).put("bok_panel", new JSONArray());
        save();
    }

    /**
     * Puts a JSON value at a '/'-separated path of the document and saves it.
     */
    protected void put(String path, String json) throws Exception {
        JSONObject node = doc;
        String[] keys = path.split("/");
        // Every segment but the last must already be an object, or getJSONObject throws. For
        // example, "operators/UMS" fails because the operators are keyed by KEYS, not by name.
        for (int i = 0; i < keys.length - 1; i++) node = node.getJSONObject(keys[i]);
        // The value must be a JSON array or object. A bare string or number fails to parse as an
        // object.
        node.put(keys[keys.length - 1], json.startsWith("[") ? new JSONArray(json) : new JSONObject(json));
        save();
    }

    private void save() throws Exception {
        // Each save writes a new file and repoints the property, so only reads after this call see
        // the change; earlier files stay as they were.
        File file = folder.newFile();
        Files.write(file.toPath(), doc.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
    }

    protected void storeLang(String lang) {
        SharePreference.getInstance(app).setLang(lang);
    }

    protected ActivityController<MainActivity> mainController() {
        // setup() runs create, start and resume. idle() then drains the work those steps posted to
        // the main looper.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    protected MainActivity main() {
        return mainController().get();
    }

    /**
     * The view of the screen on top of the main screen's container.
     */
    protected static View screen(MainActivity main) {
        ViewGroup container = main.findViewById(R.id.container);
        // The last child is the screen added most recently. With an empty container,
        // getChildAt(-1) returns null.
        return container.getChildAt(container.getChildCount() - 1);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Taps the row that shows the text, as a finger on that text would.
     */
    protected static void clickText(View root, String text) {
        // The text must be shown exactly, or find returns null and the loop throws. The walk stops
        // at the first ancestor with a listener, such as a row's itemView in ServicePagerAdapter.
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        click(view);
    }

    protected Intent nextStarted() {
        // Each call consumes one started intent and returns null once none remain.
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The call that was started last dials this tel: URI.
     */
    protected void assertDialled(String uri) {
        Intent call = nextStarted();
        Assert.assertEquals(Intent.ACTION_CALL, call.getAction());
        // RunUssd encodes the code, so "*100#" is expected as "tel:*100%23": '*' stays and '#'
        // becomes %23.
        Assert.assertEquals(uri, call.getDataString());
    }

    protected static AlertDialog dialog() {
        // Cast to the androidx AlertDialog that showDialog builds.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Every non-empty text that is shown under root, in layout order.
     */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view hides its whole subtree. Unlike AppStart.print, there is no on-screen
        // check, so views that are shown but scrolled out of view still count.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static View find(View view, String text) {
        // Searches depth first in the same order as collect, and returns the first shown TextView
        // whose whole text equals text.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
