package com.garrilix.yundong.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store ("sid", "myname", ...).
 */
public class SharedPreferencesHelper {

    private static final String FILE_NAME = "config";
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        // The application context keeps the helper from holding a screen; every helper reads the
        // one private file "config".
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** A helper over the application's store; the framework keeps the store itself once per process. */
    public static SharedPreferencesHelper getInstance(Context context) {
        return new SharedPreferencesHelper(context);
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public void saveString(String key, String value) {
        // apply writes to disk in the background, but a getString right after already sees the new
        // value.
        preferences.edit().putString(key, value).apply();
    }
}
