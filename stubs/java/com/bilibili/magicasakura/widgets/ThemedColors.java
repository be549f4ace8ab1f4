/*
 * Part of the MagicaSakura stand-in (com.bilibili.magicasakura), which no package registry serves:
 * remembers which colour resources a view's layout attributes named (background, text colour) and
 * applies them again through ThemeUtils, so they follow the current theme.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bilibili.magicasakura.utils.ThemeUtils;

final class ThemedColors {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final View view;
    private int backgroundColorId;
    private int textColorId;

    ThemedColors(View view, AttributeSet attrs) {
        this.view = view;
        if (attrs != null) {
            backgroundColorId = colorId(view.getContext(), attrs.getAttributeResourceValue(ANDROID, "background", 0));
            textColorId = colorId(view.getContext(), attrs.getAttributeResourceValue(ANDROID, "textColor", 0));
        }
        tint();
    }

    private static int colorId(Context context, int resId) {
        if (resId == 0) {
            return 0;
        }
        try {
            return "color".equals(context.getResources().getResourceTypeName(resId)) ? resId : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    void setTextColorId(int colorId) {
        textColorId = colorId;
        tint();
    }

    void tint() {
        if (view.isInEditMode()) {
            return;
        }
        Context context = view.getContext();
        if (backgroundColorId != 0) {
            view.setBackgroundColor(ThemeUtils.getColorById(context, backgroundColorId));
        }
        if (textColorId != 0 && view instanceof TextView) {
            ((TextView) view).setTextColor(ThemeUtils.getColorById(context, textColorId));
        }
    }

    /** Checked states take the themed colour, the others the theme's secondary text colour. */
    static ColorStateList checkedTint(Context context, int colorId) {
        return new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
                new int[]{ThemeUtils.getColorById(context, colorId),
                        ThemeUtils.getThemeAttrColor(context, android.R.attr.textColorSecondary)});
    }
}
