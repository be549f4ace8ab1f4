/*
 * Vibrates the device for the given milliseconds through the system Vibrator service; vibrate2
 * simply calls vibrate.
 */
package com.norvitix.lib.util;

import android.content.Context;
import android.os.Vibrator;

/**
 * Short vibrations, as when a picture starts being dragged.
 */
public class VibratorUtil {

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Where the service is absent, nothing happens.
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }

    public static void vibrate2(Context context, long millis) {
        vibrate(context, millis);
    }
}
