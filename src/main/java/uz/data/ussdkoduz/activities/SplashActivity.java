/*
 * Shows a splash screen for one second while registering Firebase Realtime Database listeners,
 * then either routes the user onward or exits. The listener on "bok_panel" is the only one with a
 * body: each delivery sets the "data" flag in the private "sharedPref" file and records the
 * current time through SharePreference. When the timer ends, a network connection or a previously
 * set "data" flag lets the app continue. mStartActivity then opens LangActivity or SignActivity
 * depending on the "app1" flag written by LangActivity. Otherwise a toast is shown and the
 * activity finishes.
 */
package uz.data.ussdkoduz.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Date;
import java.util.Locale;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.utils.SharePreference;

public class SplashActivity extends AppCompatActivity {
    private DatabaseReference databaseReference;
    private FirebaseDatabase database = FirebaseDatabase.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // This runs after setContentView, so the splash layout keeps the earlier configuration.
        // The stored language affects resources loaded later, including those of the next
        // activity.
        setLocale();
        // The same field is reassigned for each path, so it ends up holding only the "news"
        // reference. All three listeners stay registered regardless.
        databaseReference = database.getReference("bok_panel");
        // keepSynced(true) asks the client to keep this location's data synchronized locally even
        // when no listener needs it.
        databaseReference.keepSynced(true);
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // This runs on every update of the node, not only the first, and rewrites the flag
                // and the time each time.
                saveFile(true);
                SharePreference.getInstance(SplashActivity.this).setDate(new Date());
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        databaseReference = database.getReference("operators");
        databaseReference.keepSynced(true);
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        databaseReference = database.getReference("news");
        databaseReference.keepSynced(true);
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
        // A one-second countdown with a single tick interval; only onFinish does any work.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // A device that has received "bok_panel" data at least once may continue offline.
                // With no network and no flag, the app cannot proceed.
                if (isNetworkConnected() || readData()) mStartActivity();
                else {
                    Toast.makeText(SplashActivity.this, "Ma'lumotlarni yuklash uchun internetni yoqing!", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }.start();
    }

    private void setLocale() {
        Locale locale = new Locale(SharePreference.getInstance(this).getLang());
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as connected, without checking that it actually reaches the
        // internet.
        return cm.getActiveNetworkInfo() != null;
    }

    private void saveFile(boolean flag) {
        SharedPreferences sharedPref = getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean("data", flag);
        prefsEditor.commit();
    }

    private void setDate(Date date) {
        SharedPreferences sharedPref = getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putLong("data", date.getTime());
        prefsEditor.commit();
    }

    /**
     * Defaults to false, so without a stored flag only a network connection lets the app continue.
     */
    private boolean readData() {
        SharedPreferences sharedPref = getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("data", false);
    }

    private boolean readApp1() {
        SharedPreferences sharedPref = getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
        return sharedPref.getBoolean("app1", false);
    }

    private void mStartActivity() {
        // LangActivity sets app1 once a language is picked, so until then launches go to language
        // selection.
        if (readApp1())
            startActivity(new Intent(this, SignActivity.class));
        else startActivity(new Intent(this, LangActivity.class));
        finish();
    }

}
