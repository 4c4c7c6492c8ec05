package com.garrilix.yundong.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store ("sid", "myname", ...).
 */
public class SharedPreferencesHelper {

    private static final String FILE_NAME = "config";
    private static SharedPreferencesHelper instance;
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPreferencesHelper(context);
        }
        return instance;
    }

    public String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
