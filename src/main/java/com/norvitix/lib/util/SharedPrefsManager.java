package com.norvitix.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the app's SharedPreferences files by name. The default file is defaultSpName, which the
 * app points at the current account's file.
 */
public class SharedPrefsManager {

    public static String defaultSpName = "sp_config";

    private final Context context;

    public SharedPrefsManager(Context context) {
        this.context = context;
    }

    public SharedPreferences getPrefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences getSharedPreferences(String name) {
        return getPrefs(name);
    }

    public SharedPreferences getDefaultPrefs() {
        return getPrefs(defaultSpName);
    }
}
