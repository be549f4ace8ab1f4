package com.norvitix.emore.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * A screen hosting list pages that hears when one of them scrolls.
 */
public interface ItemClickListener {

    void onRecyclerScrolled(RecyclerView recyclerView, int dx, int dy);
}
