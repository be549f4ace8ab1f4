/*
 * Stand-in for TintImageView of MagicaSakura (com.bilibili.magicasakura), which no package registry serves:
 * an AppCompatImageView whose colour resources named in the layout follow the current theme.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class TintImageView extends AppCompatImageView implements Tintable {

    private ThemedColors themedColors;

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        themedColors = new ThemedColors(this, attrs);
    }

    @Override
    public void tint() {
        themedColors.tint();
    }
}
