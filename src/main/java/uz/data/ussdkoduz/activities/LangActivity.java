/*
 * Lets the user pick an interface language once, stores its code through SharePreference, records
 * in the private "sharedPref" file that a choice was made, and moves on to SignActivity.
 * SplashActivity reads that "app1" flag to decide whether this screen is shown again.
 */
package uz.data.ussdkoduz.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.utils.SharePreference;

public class LangActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);
        // The button ids and stored codes differ: uz stores "en", ru stores "ru", and kr stores
        // "uz". SettingsActivity uses the same mapping for its radio buttons.
        findViewById(R.id.uz).setOnClickListener(view -> {
            setLang("en");
        });
        findViewById(R.id.ru).setOnClickListener(view -> {
            setLang("ru");
        });
        findViewById(R.id.kr).setOnClickListener(view -> {
            setLang("uz");
        });
    }

    private void setLang(String lang) {
        SharePreference.getInstance(this).setLang(lang);
        startActivity(new Intent(this, SignActivity.class));
        finish();
        // Setting "app1" to true is what makes SplashActivity open SignActivity instead of this
        // screen on later launches.
        saveFile(true);
    }
    private void saveFile(boolean flag) {
        SharedPreferences sharedPref = getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = sharedPref.edit();
        prefsEditor.putBoolean("app1", flag);
        prefsEditor.commit();
    }

}
