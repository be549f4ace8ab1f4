/*
 * ItemTouchHelper callback that reorders a BaseRecyclerAdapter while one of its holders is
 * dragged. Each move swaps two entries in the adapter's live list and notifies the adapter;
 * swiping is turned off.
 */
package com.norvitix.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;

/**
 * Moves an adapter's items by dragging, in any direction. A drag starts only when the screen asks
 * for it (ItemTouchHelper.startDrag), not on long press.
 */
public class DragItemTouchCallback extends ItemTouchHelper.Callback {

    private final BaseRecyclerAdapter<?, ?> adapter;

    public DragItemTouchCallback(BaseRecyclerAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe flags of 0 mean items can't be swiped away, so onSwiped has nothing to do.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A position of -1 (NO_POSITION) while a layout is pending, or one past the end, makes the
        // move refused.
        if (from < 0 || to < 0 || from >= adapter.getItemCount() || to >= adapter.getItemCount()) {
            return false;
        }
        // getEntities returns the adapter's own list, so the swap changes the data directly;
        // notifyItemMoved then brings the view in line.
        Collections.swap(adapter.getEntities(), from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press never starts a drag here, so it still reaches the item long-click listener.
        return false;
    }
}
