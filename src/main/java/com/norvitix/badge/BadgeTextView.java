/*
 * TextView with a GradientDrawable background whose corner radius is far larger than the view, so
 * it draws as a pill, or a circle when square, behind centred white text.
 */
package com.norvitix.badge;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A count on a round badge of one colour.
 */
public class BadgeTextView extends TextView {

    private final GradientDrawable badge = new GradientDrawable();

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is limited to half the shorter side, so 1000 rounds the ends fully.
        badge.setCornerRadius(1000);
        // Default fill until setBadgeColor replaces it.
        badge.setColor(0xFFF44336);
        setBackground(badge);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
    }

    public void setBadgeColor(int color) {
        // Changes the same drawable that is set as the background, so the badge redraws in the new
        // colour.
        badge.setColor(color);
    }
}
