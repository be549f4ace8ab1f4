/*
 * SwipeRefreshLayout that won't take over a mostly horizontal gesture, and that defers
 * setRefreshing to a posted runnable. onInterceptTouchEvent records the down point. On moves, it
 * marks the gesture as a horizontal drag once horizontal travel passes the touch slop and exceeds
 * vertical travel. From then until up or cancel it returns false for every move, leaving those
 * events to the children.
 */
package com.norvitix.emore.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ESwipeRefreshLayout extends SwipeRefreshLayout {

    private float downY;
    private float downX;
    private boolean isBeingDragged;
    private final int touchSlop;

    public ESwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ESwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    float curY = ev.getY();
                    float curX = ev.getX();
                    float diffX = Math.abs(curX - downX);
                    float diffY = Math.abs(curY - downY);
                    // a mostly horizontal drag is left to the child views
                    if (diffX > touchSlop && diffX > diffY) {
                        isBeingDragged = true;
                        return false;
                    }
                } else {
                   return false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isBeingDragged = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        // Posting defers the change to the view's message queue, so the call returns before the
        // state changes and isRefreshing read right after may still give the old value.
        post(new Runnable() {
            @Override
            public void run() {
                ESwipeRefreshLayout.super.setRefreshing(refreshing);
            }
        });
    }
}
