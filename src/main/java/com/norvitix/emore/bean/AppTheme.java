package com.norvitix.emore.bean;

import android.util.SparseIntArray;

/**
 * One theme of ThemeManager: the style applied to each screen, and the colours it puts in place of
 * colour resources, keyed by resource id.
 */
public class AppTheme {

    public int mStyle;
    public SparseIntArray mColorSparseIntArray;

    public AppTheme(int style, SparseIntArray colorSparseIntArray) {
        this.mStyle = style;
        this.mColorSparseIntArray = colorSparseIntArray;
    }
}
