/*
 * Toolbar that recolors its navigation icon and its children with the theme color R.color.bc.
 * Image views get a SRC_IN filter, and text views get that text color plus a filtered left
 * compound drawable. Children are tinted as they are added and action menu items again on every
 * layout. When tint() runs it clears the cached filter and retints the whole tree. Existing
 * filters are read back per API level, so views that already match are left alone.
 */
package com.norvitix.emore.widget.theme;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ActionMenuView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.TintToolbar;
import com.norvitix.emore.R;
import com.norvitix.emore.util.ActivityThreadReflector;
import com.norvitix.lib.util.DrawableUtil;
import com.norvitix.lib.util.Logger;

public class ThemeActionToolBar extends TintToolbar {

    /**
     * Cached SRC_IN filter built from the theme color on first use; tint() clears it so the next
     * pass rebuilds it from the current theme.
     */
    private PorterDuffColorFilter tintFilter;
    /**
     * Set when an ActionMenuView is added, so onLayout can retint the menu's items; null until
     * then.
     */
    private View actionMenuView;

    public ThemeActionToolBar(Context context) {
        super(context);
    }

    public ThemeActionToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeActionToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An ActionMenuView is unpacked one level so each of its item views is tinted; any other view
     * is tinted directly.
     */
    private void tintViewHierarchy(View v){
        if (v instanceof ActionMenuView){
            ActionMenuView toolbar = (ActionMenuView) v;
            for (int i = 0; i< toolbar.getChildCount(); i++) {
                View innerView = toolbar.getChildAt(i);
                tintView(innerView);
            }
        } else {
            tintView(v);
        }
    }

    private void tintView(View v){
        if (v == null){
            return;
        }

        if (tintFilter == null) {
            int color = ThemeUtils.getColorById(getContext(), R.color.bc);
            tintFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        if (v instanceof ImageView) {
            ImageView imageView = (ImageView) v;
            ColorFilter colorFilter = imageView.getColorFilter();
            // Only views without an equal filter are changed, so repeated layout passes don't
            // reset the filter and log each time.
            if (colorFilter == null || !colorFilter.equals(tintFilter)) {
                ((ImageView) v).setColorFilter(ThemeUtils.getColorById(getContext(), R.color.bc), PorterDuff.Mode.SRC_IN);
                Logger.log(this, "view setColorFilter ");
            }
        } else if (v instanceof TextView) {
            TextView tv = (TextView) v;
            int color = ThemeUtils.getColorById(getContext(), R.color.bc);
            int currentTextColor = tv.getCurrentTextColor();
            if (currentTextColor != color) {
                tv.setTextColor(ThemeUtils.getColorById(getContext(), R.color.bc));
                Logger.log(this, "view setTextColor ");
            }
            // Only the left compound drawable (index 0) is checked and filtered; the other three
            // are passed back unchanged.
            Drawable[] drawables = tv.getCompoundDrawables();
            if (drawables[0] != null) {
                ColorFilter colorFilter = getDrawableColorFilter(drawables[0]);
                if (colorFilter == null || !colorFilter.equals(tintFilter)) {
                    // mutate() gives this view its own drawable state, so setting the filter
                    // doesn't spread to other users of the same drawable.
                    drawables[0] = drawables[0].mutate();
                    drawables[0].setColorFilter(tintFilter);
                    tv.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
                    Logger.log(this, "view setColorFilter ");
                }
            }
        }
    }

    private void setTintNavigationIcon(Drawable drawable){
        if(drawable != null){
            int color = ThemeUtils.getColorById(this.getContext(), R.color.bc);
            // Both setNavigationIcon overloads end here: a non-null icon is tinted through
            // DrawableUtil before reaching the toolbar, and a null one clears the icon.
            drawable = DrawableUtil.tintDrawable(this.getContext(), drawable, color);
            super.setNavigationIcon(drawable);
        } else {
            super.setNavigationIcon(null);
        }
    }

    public ColorFilter getDrawableColorFilter(Drawable drawable) {

        ColorFilter colorFilter = null;
        // From Lollipop on, Drawable.getColorFilter is used except for VectorDrawableCompat.
        // Before Lollipop only BitmapDrawable (through its paint) and VectorDrawableCompat are
        // read. Other types yield null, so tintView refilters them on every pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (drawable instanceof android.support.graphics.drawable.VectorDrawableCompat) {
                colorFilter = getLegacyColorFilter(drawable);
            } else {
                colorFilter = drawable.getColorFilter();
            }
        } else {
            if (drawable instanceof BitmapDrawable) {
                colorFilter = ((BitmapDrawable) drawable).getPaint().getColorFilter();
            } else if (drawable instanceof android.support.graphics.drawable.VectorDrawableCompat) {
                colorFilter = getLegacyColorFilter(drawable);
            }
        }
        return colorFilter;
    }

    @Override
    public void tint() {
        super.tint();
        // The cached filter is dropped before retinting so the new theme color replaces the old
        // one.
        tintFilter = null;
        tintAllChildren();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Each child is tinted when it joins the toolbar; for an ActionMenuView only the items it
        // holds at that moment are covered.
        tintViewHierarchy(child);
        if (child instanceof ActionMenuView) {
            actionMenuView = child;
        }
    }

    public ColorFilter getLegacyColorFilter(Drawable drawable) {
        ColorFilter colorFilter = null;
        if (drawable instanceof android.support.graphics.drawable.VectorDrawableCompat) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                colorFilter = drawable.getColorFilter();
            } else {

                // Before API 24 the filter is only reachable through the private field
                try {
                    colorFilter =  (ColorFilter)  ActivityThreadReflector.getField(android.support.graphics.drawable.VectorDrawableCompat.class, drawable, "mColorFilter");
                } catch (Exception e) {
                    // field not readable: treat as no filter
                }

            }
        }
        return colorFilter;
    }

    protected void tintAllChildren() {
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            tintViewHierarchy(child);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Items added to the menu after it joined the toolbar are caught here; if no
        // ActionMenuView was added, tintView returns on null.
        tintViewHierarchy(actionMenuView);
    }

    @Override
    public void setNavigationIcon(int resId) {
        setTintNavigationIcon(ContextCompat.getDrawable(getContext(), resId));
    }

    @Override
    public void setNavigationIcon(Drawable icon) {
        setTintNavigationIcon(icon);
    }
}
