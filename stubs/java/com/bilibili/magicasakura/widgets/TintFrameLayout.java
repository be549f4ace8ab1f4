/*
 * Stand-in for TintFrameLayout of MagicaSakura (com.bilibili.magicasakura), which no package registry serves:
 * a FrameLayout whose colour resources named in the layout follow the current theme.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TintFrameLayout extends FrameLayout implements Tintable {

    private ThemedColors themedColors;

    public TintFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        themedColors = new ThemedColors(this, attrs);
    }

    @Override
    public void tint() {
        themedColors.tint();
    }
}
