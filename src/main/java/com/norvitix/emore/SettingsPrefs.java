package com.norvitix.emore;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norvitix.lib.util.SharedPrefsManager;

/**
 * The user's settings, kept in the default preferences of the current account.
 */
public class SettingsPrefs {

    public static boolean isDownloadOriginal(Context context) {
        return new SharedPrefsManager(context).getDefaultPrefs().getBoolean("download_original", false);
    }

    /**
     * The theme settings, app-wide: the keys of the settings screens are their preferences' keys,
     * the others belong to the app.
     */
    private static SharedPreferences themePrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isNightMode(Context context) {
        return themePrefs(context).getBoolean("night_mode", false);
    }

    public static void setNightMode(Context context, boolean nightMode) {
        themePrefs(context).edit().putBoolean("night_mode", nightMode).apply();
    }

    public static boolean isAutoNightEnabled(Context context) {
        return themePrefs(context).getBoolean(context.getString(R.string.d8), false);
    }

    /**
     * When automatic night mode starts and ends, as times of day in millis; -1 while unset.
     */
    public static long getAutoNightStartTime(Context context) {
        return themePrefs(context).getLong("night_mode_start", -1);
    }

    public static long getAutoNightEndTime(Context context) {
        return themePrefs(context).getLong("night_mode_end", -1);
    }

    public static boolean isNavigationBarColorEnabled(Context context) {
        return themePrefs(context).getBoolean(context.getString(R.string.e4), false);
    }

    /**
     * The accent index of the accent list setting; 0, the theme's own accent, while unset.
     */
    public static int getAccentTheme(Context context) {
        return Integer.parseInt(themePrefs(context).getString(context.getString(R.string.em), "0"));
    }

    /**
     * 0 normal, 1 and 2 the other text sizes.
     */
    public static int getFontSize(Context context) {
        return themePrefs(context).getInt("font_size", 0);
    }
}
