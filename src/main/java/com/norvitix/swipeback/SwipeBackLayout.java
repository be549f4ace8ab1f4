/*
 * A sliding-pane layout that lets the user drag the page sideways to go back, with a tinted shadow
 * view whose alpha fades as the pane slides. It is its own panel-slide listener: it passes slide
 * start, progress, open and close on to registered SwipeListeners and tracks whether a drag is
 * running. Touch interception records the down point, and on later moves it may hand the parent a
 * cancel event instead, depending on edgeSlop, the open state and canScroll.
 */
package com.norvitix.swipeback;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends SlidePaneLayout implements SlidePaneLayout.PanelSlideListener {

    private View shadowView;
    private int backgroundColor;
    private List<SwipeListener> listeners;
    private float initialX;
    private float initialY;
    private float edgeSlop;
    private boolean isDragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUp();
    }

    /**
     * Adds the shadow view as a child, makes the slider fade colour transparent, and sets 0.3 as
     * the swipe-back threshold.
     */
    private void setUp() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        edgeSlop = configuration.getScaledEdgeSlop();
        setSliderFadeColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        shadowView = LayoutInflater.from(getContext()).inflate(R.layout.layout_shadow, this, false);
        backgroundColor = ContextCompat.getColor(getContext(), R.color.pre_page_background);
        shadowView.setBackgroundColor(backgroundColor);
        addView(shadowView);
        setPanelSlideListener(this);
        setSwipeBackThreshold(0.3F);
        setShadowDrawableLeft(ContextCompat.getDrawable(getContext(), R.drawable.bga_sbl_shadow));
    }

    @Override
    public void onPanelSlide(View view, float v) {
        if (listeners != null && !listeners.isEmpty()) {
            for (SwipeListener swipeListener : listeners) {
                swipeListener.onSlide(view, v);
            }
        }

        // Scales the colour's alpha by 1 - v. An alpha of 153 gives 76 at v = 0.5 and 0 at v = 1.
        // The unsigned shift stops the sign bit from spreading into the result.
        int alpha = (int) (((backgroundColor & 0xFF000000) >>> 24) * (1 - v));
        // This local hides the field, so the original colour stays unchanged as the base for each
        // later slide.
        int backgroundColor = (alpha << 24) | (this.backgroundColor & 0xFFFFFF);
        shadowView.setBackgroundColor(backgroundColor);
    }

    /**
     * The list is created on first use. The same listener added twice is notified twice.
     */
    public void addSwipeListener(SwipeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    @Override
    public void onPanelOpened(View view) {
        Log.d("SwipeBackLayout", "onPanelOpened: ");
        isDragging = false;
        if (listeners != null && !listeners.isEmpty()) {
            for (SwipeListener swipeListener : listeners) {
                // An opened panel is reported to listeners as onClose, and a closed panel as
                // onReset.
                swipeListener.onClose(view);
            }
        }
    }

    @Override
    public void onPanelClosed(View view) {
        Log.d("SwipeBackLayout", "onPanelClosed: ");
        isDragging = false;
        if (listeners != null && !listeners.isEmpty()) {
            for (SwipeListener swipeListener : listeners) {
                swipeListener.onReset(view);
            }
        }
    }

    @Override
    public void onPanelSlideStart(View view) {
        isDragging = true;
        if (listeners != null && !listeners.isEmpty()) {
            for (SwipeListener swipeListener : listeners) {
                swipeListener.onStart(view);
            }
        }
    }

    /**
     * True from onPanelSlideStart until the next open or close callback.
     */
    public boolean isDragging() {
        return isDragging;
    }

    public interface SwipeListener {
        void onSlide(View view, float v);

        void onClose(View view);

        void onReset(View view);

        void onStart(View view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float y = ev.getY();
                final int dx = Math.round(x - initialX);
                final int lastX = Math.round(x);
                final int lastY = Math.round(y);
                // Applies when the down point was more than edgeSlop from the left edge, the pane
                // is not open and canScroll accepts dx at the current point. The parent then
                // receives an ACTION_CANCEL copy in place of this move and its result is returned.
                if (initialX > edgeSlop && !isOpen() && canScroll(this,
                        false, dx, lastX, lastY)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    final boolean intercepted = super.onInterceptTouchEvent(cancel);
                    // The copy came from MotionEvent.obtain, so it is recycled once the parent has
                    // seen it.
                    cancel.recycle();
                    return intercepted;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any exception from the parent's touch handling is dropped, and the event is reported as
        // handled.
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Replaces the system's scaled edge slop set in setUp. The value is in pixels and is compared
     * with the down x position.
     */
    public void setEdgeSlop(float edgeSlop) {
        this.edgeSlop = edgeSlop;
    }
}
