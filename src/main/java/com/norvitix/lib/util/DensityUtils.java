package com.norvitix.lib.util;

import android.content.Context;

/**
 * Sizes of the screen.
 */
public class DensityUtils {

    /**
     * The width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
