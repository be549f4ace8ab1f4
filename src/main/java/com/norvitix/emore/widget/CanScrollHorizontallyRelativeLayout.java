/*
 * RelativeLayout whose canScrollHorizontally returns a stored flag, set through
 * setCanScrollHorizontally, instead of checking its content. The direction argument is ignored, so
 * left and right always get the same answer. A parent that asks its children whether they can
 * scroll, such as a ViewPager, can be made to leave drags to this view or take them by toggling
 * the flag.
 */
package com.norvitix.emore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CanScrollHorizontallyRelativeLayout extends RelativeLayout {

    /**
     * Starts true, so by default the layout reports that it can scroll either way.
     */
    private boolean canScroll = true;

    public CanScrollHorizontallyRelativeLayout(Context context) {
        super(context);
    }

    public CanScrollHorizontallyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanScrollHorizontallyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CanScrollHorizontallyRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return canScroll;
    }

    public void setCanScrollHorizontally(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
