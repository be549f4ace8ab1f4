package com.norvitix.emore;

import android.content.Context;

import com.norvitix.lib.util.SharedPrefsManager;

/**
 * The user's settings, kept in the default preferences of the current account.
 */
public class SettingsPrefs {

    public static boolean isDownloadOriginal(Context context) {
        return new SharedPrefsManager(context).getDefaultPrefs().getBoolean("download_original", false);
    }
}
