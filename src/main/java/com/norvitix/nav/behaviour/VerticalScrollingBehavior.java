/*
 * Turns CoordinatorLayout nested-scroll callbacks into signed directions for subclasses: 1 for a
 * positive delta or velocity and -1 otherwise. Only vertical nested scrolls are accepted. Scrolls,
 * pre-scrolls and flings each go to their own abstract hook. A zero scroll delta calls no hook,
 * and the last direction of each kind is kept in a field.
 */
package com.norvitix.nav.behaviour;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

abstract public class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Each holds the sign of the last nonzero delta of its kind and stays 0 until one arrives.
     */
    private int unconsumedDirection = 0;
    private int nestedDirection = 0;
    private int scrollDirection = 0;

    public VerticalScrollingBehavior() {
    }

    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void onVerticalScroll(CoordinatorLayout coordinatorLayout, V child, int direction, int dy);

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Scroll distance the target could not use. Its sign goes to onVerticalScrollState, and
        // dyConsumed, not dyUnconsumed, is passed as the last argument.
        if (dyUnconsumed > 0) {
            unconsumedDirection = 1;
            onVerticalScrollState(coordinatorLayout, child, unconsumedDirection, dyConsumed);
        } else if (dyUnconsumed < 0) {
            unconsumedDirection = -1;
            onVerticalScrollState(coordinatorLayout, child, unconsumedDirection, dyConsumed);
        }

        // With dyConsumed 12 this calls onVerticalScroll(1, 12), and with -5 it calls (-1, -5).
        // With 0 there is no call.
        if (dyConsumed > 0) {
            scrollDirection = 1;
            onVerticalScroll(coordinatorLayout, child, scrollDirection, dyConsumed);
        } else if (dyConsumed < 0) {
            scrollDirection = -1;
            onVerticalScroll(coordinatorLayout, child, scrollDirection, dyConsumed);
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        if (dy > 0) {
            nestedDirection = 1;
            onNestedPreScrollVertical(coordinatorLayout, child, target, dx, dy, consumed, nestedDirection);
        } else if (dy < 0) {
            nestedDirection = -1;
            onNestedPreScrollVertical(coordinatorLayout, child, target, dx, dy, consumed, nestedDirection);
        }
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        // Only velocityY strictly above zero maps to 1, so a zero velocity is reported as -1.
        return onScrollFling(coordinatorLayout, child, target, velocityX, velocityY, consumed, velocityY > 0.0F ? 1 : -1);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // 2 is the vertical nested scroll axis flag
        return (nestedScrollAxes & 2) != 0;
    }

    /**
     * Called only for a nonzero dyUnconsumed. The last argument receives dyConsumed.
     */
    public abstract void onVerticalScrollState(CoordinatorLayout coordinatorLayout, V child, int direction, int firstTouchDirection);
    public abstract void onNestedPreScrollVertical(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int direction);
    protected abstract boolean onScrollFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed, int direction) ;
}
