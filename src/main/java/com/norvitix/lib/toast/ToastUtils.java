package com.norvitix.lib.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short or long toasts on the application context, so a toast outlives the screen that shows it.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int textRes) {
        show(context, context.getString(textRes));
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
