/*
 * Reads the context's display metrics for the screen size in pixels and converts dp to pixels.
 */
package com.norvitix.lib.util;

import android.content.Context;

/**
 * Sizes of the screen.
 */
public class DensityUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * dp density-independent pixels in pixels.
     */
    public static float dp2px(Context context, float dp) {
        // density is pixels per dp, so 16dp on a 3.0 screen gives 48.0; the result is left
        // unrounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
