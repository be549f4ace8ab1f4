/*
 * Stand-in for TintCheckedTextView of MagicaSakura (com.bilibili.magicasakura), which no package
 * registry serves: a checked row whose check mark is tinted with a colour that follows the theme.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class TintCheckedTextView extends CheckedTextView implements Tintable {

    private ThemedColors themedColors;
    private int checkMarkTintId;

    public TintCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        themedColors = new ThemedColors(this, attrs);
    }

    /** Sets the check mark (0 keeps the current one) and tints it with the given colour resource. */
    public void tintCheckTextView(int checkMarkResId, int tintColorId) {
        if (checkMarkResId != 0) {
            setCheckMarkDrawable(ContextCompat.getDrawable(getContext(), checkMarkResId));
        }
        checkMarkTintId = tintColorId;
        tint();
    }

    @Override
    public void tint() {
        themedColors.tint();
        Drawable checkMark = getCheckMarkDrawable();
        if (checkMarkTintId != 0 && checkMark != null) {
            checkMark = DrawableCompat.wrap(checkMark.mutate());
            DrawableCompat.setTintList(checkMark, ThemedColors.checkedTint(getContext(), checkMarkTintId));
            setCheckMarkDrawable(checkMark);
        }
    }
}
