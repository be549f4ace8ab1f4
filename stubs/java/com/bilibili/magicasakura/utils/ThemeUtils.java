/*
 * Stand-in for ThemeUtils of MagicaSakura (com.bilibili.magicasakura), bilibili's theming library,
 * which no package registry serves. Written from the app's calls only: the app installs its colour
 * switcher (helper.ThemeManager) here, and the tinted widgets read every colour through it.
 */
package com.bilibili.magicasakura.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

public class ThemeUtils {

    /** Maps a colour resource id, or a colour, to the one the current theme shows. */
    public interface switchColor {
        int replaceColorById(Context context, int colorId);

        int replaceColor(Context context, int color);
    }

    /** Told when a theme change walks an activity and its views. */
    public interface ExtraRefreshable {
        void refreshGlobal(Activity activity);

        void refreshSpecificView(View view);
    }

    private static switchColor switcher;

    public static void setSwitchColor(switchColor colorSwitcher) {
        switcher = colorSwitcher;
    }

    /** The themed colour for a colour resource; the plain resource colour while no switcher is set. */
    public static int getColorById(Context context, int colorId) {
        if (switcher != null) {
            return switcher.replaceColorById(context, colorId);
        }
        return ContextCompat.getColor(context, colorId);
    }

    public static Activity getWrapperActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    public static boolean hasThemeAttr(Context context, int attr) {
        return resolve(context, attr) != null;
    }

    /** The resource id the theme attribute points at, 0 when it is unset or a plain value. */
    public static int getThemeAttrId(Context context, int attr) {
        TypedValue value = resolve(context, attr);
        return value == null ? 0 : value.resourceId;
    }

    public static boolean getThemeAttrBoolean(Context context, int attr) {
        TypedValue value = resolve(context, attr);
        return value != null && value.data != 0;
    }

    /** The colour of a theme attribute, passed through the switcher when it names a colour resource. */
    public static int getThemeAttrColor(Context context, int attr) {
        TypedValue value = resolve(context, attr);
        if (value == null) {
            return 0;
        }
        if (value.resourceId != 0) {
            return getColorById(context, value.resourceId);
        }
        return value.data;
    }
}
