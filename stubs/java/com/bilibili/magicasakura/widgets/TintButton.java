/*
 * Stand-in for TintButton of MagicaSakura (com.bilibili.magicasakura), which no package registry
 * serves: a button whose text colour resource follows the current theme.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class TintButton extends AppCompatButton implements Tintable {

    private ThemedColors themedColors;

    public TintButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        themedColors = new ThemedColors(this, attrs);
    }

    public void setTextColorById(int colorId) {
        themedColors.setTextColorId(colorId);
    }

    @Override
    public void tint() {
        themedColors.tint();
    }
}
