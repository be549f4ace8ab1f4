/*
 * Adjusts how an AppBarLayout reacts to nested flings. Each pre-scroll records whether the last
 * step moved down, and the following fling has its vertical sign corrected to match that
 * direction. For a RecyclerView, a negative fling is marked as consumed unless the list shows one
 * of its first two items. The result is then handed on to AppBarLayout.Behavior.
 */
package com.norvitix.emore.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {

    /**
     * Written by every onNestedPreScroll and read by the next onNestedFling, so only the most
     * recent pre-scroll step counts.
     */
    private boolean scrollingDown;

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the app bar can always be dragged
        setDragCallback(new DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                return true;
            }
        });
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, consumed);
        // Zero counts as not scrolling down, so after a zero step any positive fling velocity is
        // inverted to negative.
        scrollingDown = dyConsumed > 0;
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {

        // check if the scrolling direction and the fling direction matches and invert if not
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) velocityY *= -1;

        // a list that is not near its top consumes the downward fling itself
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            final int firstChildPosition = recyclerView.getChildAdapterPosition(firstChild);
            // Example: if the first attached child is at adapter position 5, consumed becomes
            // true; at position 0 or 1 it becomes false, whatever value the caller passed in.
            consumed = firstChildPosition > 1;
        }
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }
}
