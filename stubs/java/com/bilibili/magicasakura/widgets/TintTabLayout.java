/*
 * Stand-in for TintTabLayout of MagicaSakura (com.bilibili.magicasakura), which no package registry serves:
 * a TabLayout whose colour resources named in the layout follow the current theme.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class TintTabLayout extends TabLayout implements Tintable {

    private ThemedColors themedColors;

    public TintTabLayout(Context context) {
        this(context, null);
    }

    public TintTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        themedColors = new ThemedColors(this, attrs);
    }

    public TintTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        themedColors = new ThemedColors(this, attrs);
    }

    @Override
    public void tint() {
        themedColors.tint();
    }
}
