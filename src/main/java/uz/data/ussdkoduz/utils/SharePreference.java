package uz.data.ussdkoduz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The stored language code, operator and time of the last data delivery. Each instance reads the
 * app's shared preferences, so every screen sees what was stored last.
 */
public class SharePreference {
    private final SharedPreferences preferences;

    private SharePreference(Context context) {
        preferences = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE);
    }

    public static SharePreference getInstance(Context context) {
        // Every call builds a new wrapper. Instances with the same file name share one preferences
        // object, so they agree.
        return new SharePreference(context);
    }

    /**
     * "en" (the plain fields and default resources) until a language is stored.
     */
    public String getLang() {
        return preferences.getString("lang", "en");
    }

    public void setLang(String lang) {
        // commit writes before returning, so a screen started next reads the new value. Its
        // boolean result is ignored.
        preferences.edit().putString("lang", lang).commit();
    }

    /**
     * "" until an operator is stored.
     */
    public String getOperator() {
        return preferences.getString("operator", "");
    }

    public void setOperator(String operator) {
        // An operator stored here makes SignActivity finish at once on its next start.
        preferences.edit().putString("operator", operator).commit();
    }

    public void setDate(Date date) {
        // date must not be null. It is stored as epoch milliseconds under "date".
        preferences.edit().putLong("date", date.getTime()).commit();
    }
}
