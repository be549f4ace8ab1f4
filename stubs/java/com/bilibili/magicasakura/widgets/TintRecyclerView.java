/*
 * Stand-in for TintRecyclerView of MagicaSakura (com.bilibili.magicasakura), which no package registry serves:
 * a RecyclerView whose colour resources named in the layout follow the current theme.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class TintRecyclerView extends RecyclerView implements Tintable {

    private ThemedColors themedColors;

    public TintRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        themedColors = new ThemedColors(this, attrs);
    }

    @Override
    public void tint() {
        themedColors.tint();
    }
}
