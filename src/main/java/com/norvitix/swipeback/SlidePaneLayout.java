package com.norvitix.swipeback;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sliding pane for swipe-to-close: the first child stays behind, the second slides to the right.
 * On release the pane opens once it has slid past the threshold and springs back otherwise.
 * Listeners also hear when a slide starts. While not translucent the pane behind is hidden, since
 * the window below is not shown through it.
 */
public class SlidePaneLayout extends SlidingPaneLayout {

    public interface PanelSlideListener {

        void onPanelSlide(View panel, float slideOffset);

        void onPanelOpened(View panel);

        void onPanelClosed(View panel);

        void onPanelSlideStart(View panel);
    }

    private PanelSlideListener panelSlideListener;
    private float swipeBackThreshold = 0.5f;
    private float slideOffset;
    private boolean sliding;

    public SlidePaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float offset) {
                slideOffset = offset;
                if (panelSlideListener != null) {
                    if (!sliding) {
                        sliding = true;
                        panelSlideListener.onPanelSlideStart(panel);
                    }
                    panelSlideListener.onPanelSlide(panel, offset);
                }
            }

            @Override
            public void onPanelOpened(View panel) {
                sliding = false;
                if (panelSlideListener != null) {
                    panelSlideListener.onPanelOpened(panel);
                }
            }

            @Override
            public void onPanelClosed(View panel) {
                sliding = false;
                if (panelSlideListener != null) {
                    panelSlideListener.onPanelClosed(panel);
                }
            }
        });
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    /**
     * The share of the width, 0 to 1, that the pane must have slid when released to open.
     */
    public void setSwipeBackThreshold(float threshold) {
        swipeBackThreshold = threshold;
    }

    public void setTranslucent(boolean translucent) {
        if (getChildCount() > 0) {
            getChildAt(0).setVisibility(translucent ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (sliding && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            if (slideOffset >= swipeBackThreshold) {
                openPane();
            } else {
                closePane();
            }
        }
        return handled;
    }
}
