/*
 * Stand-in for TintLinearLayout of MagicaSakura (com.bilibili.magicasakura), which no package registry serves:
 * a LinearLayout whose colour resources named in the layout follow the current theme.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TintLinearLayout extends LinearLayout implements Tintable {

    private ThemedColors themedColors;

    public TintLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        themedColors = new ThemedColors(this, attrs);
    }

    @Override
    public void tint() {
        themedColors.tint();
    }
}
