/*
 * Link span that replaces the default link look with a chosen text color, no underline, and a
 * background picked by a pressed flag. The setters only store values, which take effect when
 * updateDrawState next runs.
 */
package com.norvitix.lib.widget.span;

import android.text.ParcelableSpan;
import android.text.TextPaint;
import android.text.style.URLSpan;

public abstract class ColoredUrlSpan extends URLSpan implements ParcelableSpan {
    protected int normalBgColor;
    protected int highlightBgColor;

    private int textColor;
    private boolean pressed;

    public ColoredUrlSpan(String url) {
        super(url);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setPressedState(boolean bool) {
        pressed = bool;
    }

    public void setHighlightBgColor(int color) {
        this.highlightBgColor = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.setUnderlineText(false);
        // highlightBgColor while pressed, normalBgColor otherwise.
        ds.bgColor = pressed ? highlightBgColor : normalBgColor;
    }
}
