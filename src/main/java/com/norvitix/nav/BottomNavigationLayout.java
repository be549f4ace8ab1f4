/*
 * Horizontal bar of equal-width tabs built from NavigationItem entries, with one selected tab and
 * a slide-away hide. Callers add items with addItem, then call inflateTabs to create one
 * BottomNavItemView per item in list order. Tab indices then match child indices, which selectTab,
 * getTab and the click handler rely on. A selection change unselects the old child, selects the
 * new one and, when asked, reports to the listener, while show and hide move the bar by
 * translationY, at once or through one reused animator.
 */
package com.norvitix.nav;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.norvitix.nav.behaviour.BottomVerticalScrollBehavior;

import java.util.ArrayList;

@CoordinatorLayout.DefaultBehavior(BottomVerticalScrollBehavior.class)
public class BottomNavigationLayout extends LinearLayout {

    private static final Interpolator scrollInterpolator = new LinearOutSlowInInterpolator();

    /**
     * Null until the first addItem; inflateTabs iterates it, so at least one item must be added
     * first.
     */
    private ArrayList<NavigationItem> items;
    private OnTabSelectedListener tabSelectedListener;
    /**
     * Starts at 0, so the first selection unselects child 0 before selecting the requested tab.
     */
    private int currentIndex;

    private ViewPropertyAnimatorCompat translationAnimator;
    private boolean hidden;
    private boolean autoHideEnabled = true;
    private int animDuration = 500;

    private int iconSize;
    private int labelTextSize;
    private int badgeTextSize;
    private int badgeColor;
    private boolean showText;


    public BottomNavigationLayout(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public BottomNavigationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public BottomNavigationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    public BottomNavigationLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Same index fires only onTabReselected; a different index fires onTabSelected for the new
     * tab, then onTabUnselected for the old one unless it is -1.
     */
    private void notifyTabChanged(int old, int newIndex) {
        if (this.tabSelectedListener != null) {
            if (old == newIndex) {
                this.tabSelectedListener.onTabReselected(newIndex);
            } else {
                this.tabSelectedListener.onTabSelected(newIndex);
                if (old != -1) {
                    this.tabSelectedListener.onTabUnselected(old);
                }
            }
        }
    }

    /**
     * Each dimension or color falls back to a library resource when the attribute is absent; sizes
     * are read as pixel offsets and showText defaults to true.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, NavResources.StyleableRes.BottomNavigationLayout, defStyleAttr, defStyleRes);

        badgeTextSize = array.getDimensionPixelOffset(NavResources.StyleableRes.BottomNavigationLayout_tabItemBadgeTextSize,
                getResources().getDimensionPixelOffset(NavResources.DimenRes.nav_item_badge_text_size));

        iconSize = array.getDimensionPixelOffset(NavResources.StyleableRes.BottomNavigationLayout_tabItemImageSize,
                getResources().getDimensionPixelOffset(NavResources.DimenRes.nav_item_icon_width));

        labelTextSize = array.getDimensionPixelOffset(NavResources.StyleableRes.BottomNavigationLayout_tabItemTextSize,
                getResources().getDimensionPixelOffset(NavResources.DimenRes.nav_item_label_text_size));

        badgeColor = array.getColor(NavResources.StyleableRes.BottomNavigationLayout_tabItemBadgeColor,
                getResources().getColor(NavResources.ColorRes.default_badge_color));

        showText = array.getBoolean(NavResources.StyleableRes.BottomNavigationLayout_isShowText, true);

        array.recycle();
    }

    private void addTab(BottomNavItemView tab, final NavigationItem item) {
        tab.bindItem(item);
        // Width 0 with weight 1 and height -1 (MATCH_PARENT) splits the bar evenly: five tabs in
        // 1080px get 216px each.
        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, -1);
        tabParams.weight = 1.0F;
        addView(tab, tabParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is looked up at click time; since NavigationItem does not override
                // equals, indexOf matches by identity and returns the first occurrence.
                int position = items.indexOf(item);
                BottomNavigationLayout.this.updateSelection(position, true);
            }
        });
    }

    private void animateTranslationY(final int translationY) {

        // The animator is built once with the duration and interpolator; later calls cancel the
        // running move so it cannot finish over the new target.
        if (translationAnimator == null) {
            translationAnimator = ViewCompat.animate(this);
            translationAnimator.setDuration(this.animDuration);
            translationAnimator.setInterpolator(scrollInterpolator);
        } else {
            translationAnimator.cancel();
        }

        translationAnimator.translationY((float) translationY).start();
    }

    /**
     * position must be a valid child index, since getChildAt's result is cast and used directly.
     */
    private void updateSelection(int position, boolean selectCallback) {
        int oldPosition = currentIndex;
        if (oldPosition != -1) {
            ((BottomNavItemView) getChildAt(oldPosition)).unselect();
        }

        ((BottomNavItemView) getChildAt(position)).select();
        currentIndex = position;
        // With selectCallback false the visual change happens without any listener call.
        if (selectCallback) {
            notifyTabChanged(oldPosition, currentIndex);
        }

    }

    private void translateTo(int translationY, boolean animated) {
        if (animated) {
            animateTranslationY(translationY);
        } else {
            // Cancelling first stops a running animation from overriding the direct jump.
            if (translationAnimator != null) {
                translationAnimator.cancel();
            }

            this.setTranslationY((float)translationY);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public BottomNavigationLayout addItem(NavigationItem item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        items.add(item);
        return this;
    }

    public BottomNavItemView getTab(int position) {
        return (BottomNavItemView) getChildAt(position);
    }

    public void inflateTabs() {

        for (NavigationItem item : items) {
            BottomNavItemView tab = new BottomNavItemView(this.getContext());
            // Sizes are applied in raw pixels because the attribute values were already read as
            // pixel offsets.
            tab.getLabelTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
            tab.getTvBadge().setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize);
            ViewGroup.LayoutParams layoutParams = tab.getIconImageView().getLayoutParams();
            layoutParams.height = iconSize;
            layoutParams.width = iconSize;
            tab.getIconImageView().setLayoutParams(layoutParams);
            tab.getTvBadge().setBackgroundColor(badgeColor);
            if (showText) {
                tab.getLabelTextView().setVisibility(View.VISIBLE);
            } else {
                tab.getLabelTextView().setVisibility(View.GONE);
            }
            this.addTab(tab, item);
            // Runs after each added tab without a callback, so tab 0 ends up selected silently.
            this.selectTab(0, false);
        }
    }

    public void selectTab(int position, boolean selectCallback) {
        updateSelection(position, selectCallback);
    }

    public void show(boolean animate) {
        hidden = false;
        translateTo(0, animate);
    }

    public void hide(boolean animate) {
        hidden = true;
        // Moves the bar down by its own height; before layout the height is 0, so it does not
        // move.
        translateTo(this.getHeight(), animate);
    }


    /**
     * Only stored and reported here; no method of this class reads it.
     */
    public boolean isAutoHideEnabled() {
        return this.autoHideEnabled;
    }

    public void showAnimated() {
        this.show(true);
    }

    public void hideAnimated() {
        this.hide(true);
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public void setAutoHideEnabled(boolean autoHideEnabled) {
        this.autoHideEnabled = autoHideEnabled;
    }

    public void setTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }
}
