/*
 * Each field takes the value of the same-named field of the app's generated R class, grouped by
 * resource kind, so widget code refers to these names rather than to R.
 */
package com.norvitix.lib;

import com.norvitix.emore.R;

/**
 * The resources of the lib widgets, under the names the widgets use.
 */
public final class LibResources {

    public static final class StyleableRes {
        /**
         * The attribute array of RatioView; RatioView_ratio and RatioView_type are indexes into
         * the TypedArray obtained with it.
         */
        public static final int[] RatioView = R.styleable.RatioView;
        public static final int RatioView_ratio = R.styleable.RatioView_ratio;
        public static final int RatioView_type = R.styleable.RatioView_type;
    }

    public static final class DrawableRes {
        public static final int nim_contact_letter_view_hit_point = R.drawable.nim_contact_letter_view_hit_point;
    }

    public static final class ColorRes {
        public static final int contact_letter_idx_bg = R.color.contact_letter_idx_bg;
    }
}
