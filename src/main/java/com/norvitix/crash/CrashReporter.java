package com.norvitix.crash;

import android.app.Application;
import android.util.Log;

import com.norvitix.lib.util.Logger;

/**
 * Reports errors the app caught and went on from. The crash-reporting service behind it is not
 * known, so reports are written to the log, with the user they happened to.
 */
public class CrashReporter {

    private static String userId;

    public static void setUserId(Application application, String id) {
        userId = id;
    }

    public static void report(Throwable e) {
        Logger.error("CrashReporter", "user %s: %s", userId, Log.getStackTraceString(e));
    }
}
