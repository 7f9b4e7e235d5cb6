/*
 * Asks the user to choose a mobile operator, stores its name through SharePreference and opens
 * MainActivity, finishing this screen so Back does not return to it. When an operator is already
 * stored, it forwards straight to MainActivity, so the choice is made only once. The stored
 * language becomes the default locale and resource configuration before super.onCreate, so the
 * operator buttons are inflated in that language.
 */
package uz.data.ussdkoduz.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.utils.SharePreference;

public class SignActivity extends AppCompatActivity {
    /**
     * There is one button per operator. Each listener stores a fixed lowercase name and then
     * leaves through mStartActivity.
     */
    private Button uzmobile, ucell, beeline, ums, perfectum;

    private void findViews() {
        ums = findViewById(R.id.ums);
        uzmobile = findViewById(R.id.uzmobile);
        ucell = findViewById(R.id.ucell);
        beeline = findViewById(R.id.beeline);
        perfectum = findViewById(R.id.perfectum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLocale();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // A stored operator starts MainActivity immediately, yet the screen still finishes setup
        // below, because finish only takes effect after onCreate returns.
        if (!SharePreference.getInstance(this).getOperator().isEmpty()) {
            mStartActivity();
        }
        // Views are looked up only after setContentView, since findViewById returns null before a
        // layout is set.
        findViews();
        ums.setOnClickListener(view -> {
            SharePreference.getInstance(this).setOperator("ums");
            mStartActivity();
        });

        uzmobile.setOnClickListener(view -> {
            SharePreference.getInstance(this).setOperator("uzmobile");
            mStartActivity();
        });

        ucell.setOnClickListener(view -> {
            SharePreference.getInstance(this).setOperator("ucell");
            mStartActivity();
        });

        beeline.setOnClickListener(view -> {
            SharePreference.getInstance(this).setOperator("beeline");
            mStartActivity();
        });

        perfectum.setOnClickListener(view-> {
            SharePreference.getInstance(this).setOperator("perfectum");
            mStartActivity();
        });
    }

    private void setLocale() {
        Locale locale = new Locale(SharePreference.getInstance(this).getLang());
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * This is the shared exit for the stored-operator path and for all five buttons.
     */
    private void mStartActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
