package com.norvitix.lib.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Tinted copies of drawables; the source drawable is left as it was.
 */
public class DrawableUtil {

    public static Drawable tintDrawable(Context context, Drawable drawable, int color) {
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /**
     * Selected or checked states take activeColor, every other state inactiveColor.
     */
    public static Drawable createStateTintDrawable(Drawable drawable, int inactiveColor, int activeColor) {
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(tinted, new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_checked}, new int[0]},
                new int[]{activeColor, activeColor, inactiveColor}));
        return tinted;
    }
}
