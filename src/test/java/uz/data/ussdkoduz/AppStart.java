/*
 * Runs the app from launch through the first screens under Robolectric and prints the text each
 * screen shows. It waits out the splash delay, then follows each started activity in turn. Along
 * the way it taps the Uzbek language button and then the UMS operator button. On the screen with
 * the pager, it walks every tab by pressing the next button and prints each page's description.
 * show idles the main looper and prints the visible texts depth first.
 */
package uz.data.ussdkoduz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import uz.data.ussdkoduz.activities.SplashActivity;

/**
 * The start: Robolectric plays the Android host. Its name matches no test pattern, so only the
 * README's start command runs it. It launches the launcher activity on the sample data in
 * stubs/, follows each activity that the app starts, as Android would, and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Installs Picasso's provider under the app's authority so that Picasso has a context when
        // screens load images.
        Robolectric.setupContentProvider(PicassoProvider.class, "uz.data.ussdkoduz.com.squareup.picasso");
        Activity activity = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Advances the clock one second so the splash's delayed step runs and starts the next
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity = show(follow(activity));
        activity.findViewById(R.id.uz).performClick();
        activity = show(follow(activity));
        activity.findViewById(R.id.ums).performClick();
        activity = show(follow(activity));
        ViewPager pager = activity.findViewById(R.id.pager);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int page = 0; page < tabs.getTabCount(); page++) {
            // Reads the page's view through getItem, which is non-null only if getItem hands back
            // the fragment already attached to the pager.
            View slide = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
            TextView description = slide.findViewById(R.id.operator_description);
            // Labels the page with tab number page while reading the pager's current item, which
            // matches as long as each next-button press moves the pager by exactly one.
            System.out.println("  page " + tabs.getTabAt(page).getText() + ": " + description.getText());
            activity.findViewById(R.id.next_btn).performClick();
            // Lets the page change and any posted layout run before the next iteration reads the
            // view.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts the activity that the given one started last, as Android would.
     */
    private static Activity follow(Activity from) throws ClassNotFoundException {
        // Pops the most recent started intent. If none was started, next is null and the following
        // line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // asSubclass rejects a component that is not an Activity. The activity is built with the
        // intent so its extras reach it.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static Activity show(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    /**
     * Prints every text on screen.
     */
    private static void print(View view) {
        // Skips hidden views and any view with no on-screen area, so pager pages out of view are
        // not printed.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text prints on one line.
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
