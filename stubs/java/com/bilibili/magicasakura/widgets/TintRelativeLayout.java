/*
 * Stand-in for TintRelativeLayout of MagicaSakura (com.bilibili.magicasakura), which no package registry serves:
 * a RelativeLayout whose colour resources named in the layout follow the current theme.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TintRelativeLayout extends RelativeLayout implements Tintable {

    private ThemedColors themedColors;

    public TintRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        themedColors = new ThemedColors(this, attrs);
    }

    @Override
    public void tint() {
        themedColors.tint();
    }
}
