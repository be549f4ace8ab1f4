package com.yqritc.recyclerviewflexibledivider;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for the RecyclerView-FlexibleDivider library (not served): the base of its dividers,
 * with the colour callback the app calls.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }
}
