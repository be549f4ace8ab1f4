package com.norvitix.emore.util;

import android.view.View;
import android.view.animation.BounceInterpolator;

/**
 * Short animations on a view's size: it grows from the first scale to the second and returns to
 * the third.
 */
public class AnimUtils {

    private static final long DURATION = 300;

    public static void scale(View view, int from, float to, int end) {
        animate(view, from, to, end, false);
    }

    /**
     * As scale, with a bounce at the end.
     */
    public static void bounce(View view, int from, float to, int end) {
        animate(view, from, to, end, true);
    }

    private static void animate(final View view, int from, float to, final int end, boolean bounce) {
        view.setScaleX(from);
        view.setScaleY(from);
        view.animate().scaleX(to).scaleY(to).setDuration(DURATION / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().scaleX(end).scaleY(end).setDuration(DURATION / 2).start();
            }
        }).setInterpolator(bounce ? new BounceInterpolator() : null).start();
    }
}
