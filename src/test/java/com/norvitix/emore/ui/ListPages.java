package com.norvitix.emore.ui;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvitix.emore.widget.recyclerview.XRecyclerView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Acts on the list of a list page (a BaseListFragment's view) as a user does.
 */
public final class ListPages {

    /**
     * Lays the list out and returns the item views' holder at position.
     */
    public static RecyclerView.ViewHolder item(View page, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ((XRecyclerView) page).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 400, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    public static void tap(View page, int position) {
        item(page, position).itemView.performClick();
    }
}
