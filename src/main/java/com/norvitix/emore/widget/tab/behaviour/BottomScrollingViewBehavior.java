/*
 * Scrolling-view behavior that makes any BottomNavigationLayout sibling a dependency of the
 * scrolling child. When that navigation does not auto-hide, a match_parent or wrap_content child
 * is measured with the navigation's height taken off the parent's available height, so the content
 * ends above the navigation. All other measuring and layout is left to
 * AppBarLayout.ScrollingViewBehavior.
 */
package com.norvitix.emore.widget.tab.behaviour;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norvitix.nav.BottomNavigationLayout;

import java.util.List;

public class BottomScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    public BottomScrollingViewBehavior() {
    }

    public BottomScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // leave room for a bottom navigation that does not auto hide
        int childLpHeight = child.getLayoutParams().height;
        // Children with a fixed height are measured unchanged.
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            BottomNavigationLayout bottomNavigationView = null;
            // getDependencies lists the siblings for which layoutDependsOn returns true, which is
            // how the navigation reaches this list; the first one found is used.
            List<View> childs = parent.getDependencies(child);
            for (View view :
                    childs) {
                if (view instanceof BottomNavigationLayout) {
                    bottomNavigationView = (BottomNavigationLayout) view;
                    break;
                }
            }

            if (bottomNavigationView != null && !bottomNavigationView.isAutoHideEnabled()) {
                // getHeight is the navigation's laid-out height, 0 before it has been laid out. A
                // 1920 px parent with a 168 px navigation gives the child 1752 px in the same
                // measure mode.
                int navigationViewHeight = bottomNavigationView.getHeight();
                parentHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(parentHeightMeasureSpec) - navigationViewHeight,
                        View.MeasureSpec.getMode(parentHeightMeasureSpec));
            }
        }
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Making the navigation a dependency also puts it ahead of this child in the coordinator's
        // dependency order.
        if (dependency instanceof BottomNavigationLayout) {
            return true;
        } else {
            return super.layoutDependsOn(parent, child, dependency);
        }
    }
}
