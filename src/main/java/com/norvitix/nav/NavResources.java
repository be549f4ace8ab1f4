/*
 * Each field takes the value of the same-named field of the app's generated R class, grouped by
 * resource kind, so the navigation code refers to these names rather than to R directly.
 */
package com.norvitix.nav;

import com.norvitix.emore.R;

/**
 * The resources of the bottom navigation, under the names it uses.
 */
public final class NavResources {

    public static final class StyleableRes {
        /**
         * The attribute array of BottomNavigationLayout; each int field below it is an index into
         * a TypedArray obtained with this array, one per XML attribute.
         */
        public static final int[] BottomNavigationLayout = R.styleable.BottomNavigationLayout;
        public static final int BottomNavigationLayout_tabItemBadgeTextSize = R.styleable.BottomNavigationLayout_tabItemBadgeTextSize;
        public static final int BottomNavigationLayout_tabItemImageSize = R.styleable.BottomNavigationLayout_tabItemImageSize;
        public static final int BottomNavigationLayout_tabItemTextSize = R.styleable.BottomNavigationLayout_tabItemTextSize;
        public static final int BottomNavigationLayout_tabItemBadgeColor = R.styleable.BottomNavigationLayout_tabItemBadgeColor;
        public static final int BottomNavigationLayout_isShowText = R.styleable.BottomNavigationLayout_isShowText;
    }

    public static final class DimenRes {
        public static final int nav_item_badge_text_size = R.dimen.nav_item_badge_text_size;
        public static final int nav_item_icon_width = R.dimen.nav_item_icon_width;
        public static final int nav_item_label_text_size = R.dimen.nav_item_label_text_size;
    }

    public static final class ColorRes {
        public static final int default_badge_color = R.color.default_badge_color;
    }
}
