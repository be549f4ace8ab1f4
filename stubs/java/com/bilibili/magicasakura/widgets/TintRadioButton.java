/*
 * Stand-in for TintRadioButton of MagicaSakura (com.bilibili.magicasakura), which no package registry serves:
 * its check mark takes a colour resource that follows the current theme when checked.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class TintRadioButton extends AppCompatRadioButton implements Tintable {

    private ThemedColors themedColors;
    private int buttonTintColorId;

    public TintRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        themedColors = new ThemedColors(this, attrs);
    }

    public void setCompoundButtonTintList(int colorId) {
        buttonTintColorId = colorId;
        tint();
    }

    @Override
    public void tint() {
        themedColors.tint();
        if (buttonTintColorId != 0) {
            CompoundButtonCompat.setButtonTintList(this, ThemedColors.checkedTint(getContext(), buttonTintColorId));
        }
    }
}
