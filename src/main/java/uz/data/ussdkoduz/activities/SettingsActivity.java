/*
 * Lets the user change the interface language. The radio buttons start on the stored code, and
 * saving stores the checked button's code through SharePreference, applies it as the default
 * locale and resource configuration, then closes the screen. setLocale runs before super.onCreate,
 * so this screen's own layout is inflated in the stored language.
 */
package uz.data.ussdkoduz.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import uz.data.ussdkoduz.R;
import uz.data.ussdkoduz.utils.SharePreference;

public class SettingsActivity extends AppCompatActivity {
    private Button btn_save;
    private TextView lang_text;
    private RadioButton ru, kr, uz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLocale();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        btn_save = findViewById(R.id.btn_save);
        lang_text = findViewById(R.id.lang_text);
        ru = findViewById(R.id.ru);
        kr = findViewById(R.id.kr);
        uz = findViewById(R.id.uz);

        // The checks use the same id-to-code mapping as LangActivity (uz is "en", kr is "uz"). Any
        // other stored code leaves every button unchecked.
        String lang = SharePreference.getInstance(this).getLang();
        if (lang.equals("ru")) ru.setChecked(true);
        else if (lang.equals("en")) uz.setChecked(true);
        else if (lang.equals("uz")) kr.setChecked(true);
        btn_save.setOnClickListener(view -> {
            // With no button checked, the stored language stays as it was and setLocale just
            // reapplies it.
            if (ru.isChecked())
                SharePreference.getInstance(this).setLang("ru");
            else if (uz.isChecked())
                SharePreference.getInstance(this).setLang("en");
            else if (kr.isChecked())
                SharePreference.getInstance(this).setLang("uz");
            setLocale();
            finish();

        });
    }

    private void setLocale() {
        String lang = SharePreference.getInstance(this).getLang();
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }
}
