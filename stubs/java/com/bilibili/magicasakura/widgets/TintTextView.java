/*
 * Stand-in for TintTextView of MagicaSakura (com.bilibili.magicasakura), which no package registry serves:
 * an AppCompatTextView whose colour resources named in the layout follow the current theme.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TintTextView extends AppCompatTextView implements Tintable {

    private ThemedColors themedColors;

    public TintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        themedColors = new ThemedColors(this, attrs);
    }

    @Override
    public void tint() {
        themedColors.tint();
    }
}
