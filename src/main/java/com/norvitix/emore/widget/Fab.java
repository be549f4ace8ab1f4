/*
 * Floating action button that hides by sliding down instead of changing visibility, and recolors
 * itself for the theme. hide moves it down by its height plus its bottom margin, either animated
 * over 500 ms or at once, and show moves it back to zero. The hidden flag records the last call,
 * not whether the motion has finished. tint applies a theme color to the icon and a theme
 * attribute color to the background.
 */
package com.norvitix.emore.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.Tintable;
import com.norvitix.emore.R;
import com.norvitix.lib.util.DrawableUtil;

public class Fab extends FloatingActionButton implements Tintable {

    private boolean hidden;

    public Fab(Context context) {
        super(context);
    }

    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Fab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void animateTranslation(float translationX, float translationY) {
        animate()
                .setDuration(500)
                .translationX(translationX)
                .translationY(translationY);
    }

    public void show(boolean animate) {
        hidden = false;
        if (animate) {
            // The animated path also resets translationX, while the instant path only resets
            // translationY.
            animateTranslation(0,0);
        } else {
            setTranslationY(0);
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void tint() {
        Drawable drawable = getDrawable();
        int color = ThemeUtils.getColorById(getContext(), R.color.bc);

        if (drawable != null) {
            setImageDrawable(DrawableUtil.tintDrawable(getContext(), drawable, color));
        }
        setBackgroundTintList(ColorStateList.valueOf(ThemeUtils.getThemeAttrColor(getContext(), R.attr.ck)));
    }

    public void hide(boolean animate) {
        hidden = true;
        // The layout params must be MarginLayoutParams or this cast throws. Example: a height of
        // 56 and a bottom margin of 16 give a translationY of 72.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                getLayoutParams();

        if (animate) {
            animateTranslation(0, getHeight() + params.bottomMargin);
        } else {
            setTranslationY(getHeight() + params.bottomMargin);
        }
    }
}
