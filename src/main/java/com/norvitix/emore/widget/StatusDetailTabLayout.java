/*
 * Pushes the third tab of the layout right by giving it a left margin equal to the width the first
 * three tabs leave unused. Tab widths are only known after measurement, so the margin is set from
 * a global layout listener rather than at once. The listener stays registered, and is checked
 * again on every layout pass, until the tab strip has a measured width and at least three tabs
 * exist; it then removes itself after one adjustment attempt.
 */
package com.norvitix.emore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.bilibili.magicasakura.widgets.TintTabLayout;
import com.norvitix.lib.util.DensityUtils;
import com.norvitix.lib.util.Logger;

public class StatusDetailTabLayout extends TintTabLayout {

    public StatusDetailTabLayout(Context context) {
        super(context);
    }

    public StatusDetailTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusDetailTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes the first LinearLayout child as the tab strip. If there is none, the listener never
     * passes its check and stays attached for the life of the view tree.
     */
    public void adjustTabMargin() {
        LinearLayout tabStrip = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof LinearLayout) {
                tabStrip = (LinearLayout) child;
                break;
            }
        }

        final LinearLayout finalTabStrip = tabStrip;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                if (finalTabStrip != null && finalTabStrip.getMeasuredWidth() > 0 && getTabCount() >= 3) {
                    // Uses the screen width until this view has been measured. After that it uses
                    // the measured width minus padding, because the tabs sit in the content area.
                    int parentWidth = DensityUtils.getScreenWidth(getContext());
                    if (getMeasuredWidth() > 0) {
                        parentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                    }

                    // The third tab takes the width left over by the first three tabs as its left margin
                    int leftMargin = parentWidth - finalTabStrip.getChildAt(0).getMeasuredWidth() - finalTabStrip.getChildAt(1).getMeasuredWidth() - finalTabStrip.getChildAt(2).getMeasuredWidth();
                    Logger.log(StatusDetailTabLayout.this, "leftMargin %s view1 %s view2 %s parentWidth %s",
                            leftMargin, finalTabStrip.getChildAt(0).getMeasuredWidth(), finalTabStrip.getChildAt(1).getMeasuredWidth(), parentWidth
                    );
                    View view = finalTabStrip.getChildAt(2);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    // Writes the margin only when it is positive and differs from the current
                    // value, since setLayoutParams requests another layout. When the tabs already
                    // fill the width, nothing changes, but the listener is still removed below.
                    if (parentWidth > 0 && leftMargin > 0 && layoutParams.leftMargin != leftMargin) {
                        layoutParams.leftMargin = leftMargin;
                        view.setLayoutParams(layoutParams);
                    }
                    // Calling methods on an observer that is no longer alive throws
                    // IllegalStateException, hence the check.
                    if (getViewTreeObserver().isAlive()) {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }
}
