/*
 * Builds its views in code: a centred vertical column of icon and single-line label fills the
 * frame, and a white-text badge, hidden at first, lies over it at the top centre. bindItem must
 * come before select or unselect, since both read the bound NavigationItem's colours, and binding
 * leaves the tab unselected. A colour goes to the label text and as a tint to the icon's drawable.
 * The getters let the owning layout size and style these views and fill in the badge.
 */
package com.norvitix.nav;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the bottom navigation: its icon over its label, with a badge at the icon's corner.
 * The selected tab shows its item's active colour, the others the inactive one.
 */
public class BottomNavItemView extends FrameLayout {

    private final ImageView iconImageView;
    private final TextView labelTextView;
    private final TextView tvBadge;
    private NavigationItem item;

    public BottomNavItemView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        iconImageView = new ImageView(context);
        column.addView(iconImageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        labelTextView = new TextView(context);
        labelTextView.setSingleLine();
        column.addView(labelTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        tvBadge = new TextView(context);
        tvBadge.setTextColor(0xFFFFFFFF);
        tvBadge.setGravity(Gravity.CENTER);
        tvBadge.setVisibility(View.GONE);
        // Added after the column, so it is drawn on top of the icon.
        addView(tvBadge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void bindItem(NavigationItem item) {
        this.item = item;
        iconImageView.setImageDrawable(item.getIcon());
        labelTextView.setText(item.getTitle());
        unselect();
    }

    public void select() {
        // setSelected also passes the selected state on to the child views, so their state-based
        // drawables follow it.
        setSelected(true);
        applyColor(item.getActiveColor());
    }

    public void unselect() {
        setSelected(false);
        applyColor(item.getInactiveColor());
    }

    private void applyColor(int color) {
        labelTextView.setTextColor(color);
        if (iconImageView.getDrawable() != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            iconImageView.getDrawable().mutate().setTint(color);
        }
    }

    /**
     * The new icon is not recoloured here; a later select or unselect tints it.
     */
    public void setIcon(Drawable icon) {
        iconImageView.setImageDrawable(icon);
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public TextView getLabelTextView() {
        return labelTextView;
    }

    public TextView getTvBadge() {
        return tvBadge;
    }
}
