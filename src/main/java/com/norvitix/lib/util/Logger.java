package com.norvitix.lib.util;

import android.util.Log;

/**
 * Writes to the Android log. The tag is a String or the calling object, whose class name is used;
 * the message is a String.format pattern with its arguments. log, debug and d write only while
 * DEBUG is on.
 */
public class Logger {

    public static boolean DEBUG = true;

    public static void log(Object tag, String format, Object... args) {
        if (DEBUG) {
            Log.d(tag(tag), message(format, args));
        }
    }

    public static void debug(Object tag, String format, Object... args) {
        log(tag, format, args);
    }

    public static void d(Object tag, String format, Object... args) {
        log(tag, format, args);
    }

    public static void info(Object tag, String format, Object... args) {
        Log.i(tag(tag), message(format, args));
    }

    public static void w(Object tag, String format, Object... args) {
        Log.w(tag(tag), message(format, args));
    }

    public static void error(Object tag, String format, Object... args) {
        Log.e(tag(tag), message(format, args));
    }

    private static String tag(Object tag) {
        return tag instanceof String ? (String) tag : tag.getClass().getSimpleName();
    }

    private static String message(String format, Object... args) {
        return args.length == 0 ? String.valueOf(format) : String.format(format, args);
    }
}
