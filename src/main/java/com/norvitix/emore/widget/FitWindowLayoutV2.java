/*
 * LinearLayout that, inside an Activity on Lollipop or later and when it fits system windows,
 * draws the status bar background itself. The constructor makes the window's status bar
 * transparent, asks for layout behind it, and listens for insets. Each new insets value is stored
 * through setInsets, which also decides whether the view draws. onDraw paints a strip in the
 * theme's status bar color as tall as the top inset, and tint rebuilds that color when the theme
 * changes.
 */
package com.norvitix.emore.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.Tintable;
import com.norvitix.emore.helper.ThemeManager;

public class FitWindowLayoutV2 extends LinearLayout implements Tintable {

    /**
     * Held as Object so the class doesn't name WindowInsets in a field; onDraw only casts it on
     * Lollipop and later.
     */
    private Object insets;
    private boolean hasInsetBackground;
    private ColorDrawable statusBarBackground;

    public FitWindowLayoutV2(Context context) {
        this(context, null);
    }

    public FitWindowLayoutV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitWindowLayoutV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without an Activity context the window can't be changed, so the constructor sets nothing
        // up.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Set up only when ViewCompat.getFitsSystemWindows(this) holds; otherwise the window is left as it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ViewCompat.getFitsSystemWindows(this)) {
                setOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                        // A top inset above zero means the status bar overlaps this view, so the
                        // strip should be drawn. Returning the view's own onApplyWindowInsets
                        // result keeps the normal fitsSystemWindows handling.
                        setInsets(insets, insets.getSystemWindowInsetTop() > 0);
                        return FitWindowLayoutV2.this.onApplyWindowInsets(insets);
                    }
                });

                int statusColorId = ThemeManager.getInstance().getStatusBarColorRes();
                int color = ThemeUtils.getColorById(getContext(), statusColorId);

                statusBarBackground = new ColorDrawable(color);
                // The real bar is made transparent so the strip drawn in onDraw shows through it.
                activity.getWindow().setStatusBarColor(
                        ContextCompat.getColor(context, android.R.color.transparent));

                // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE
                // keeps the reported insets the same when the system bars hide.
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                setSystemUiVisibility(flags);
            }
        }
    }

    public void setInsets(Object insets, boolean hasInsetBackground) {
        this.insets = insets;
        this.hasInsetBackground = hasInsetBackground;
        // A view skips onDraw while willNotDraw is set, so drawing is enabled whenever either a
        // strip or a background has to be painted.
        setWillNotDraw(!hasInsetBackground && getBackground() == null);
        requestLayout();
    }

    @Override
    public void tint() {
        // The color is only rebuilt while a strip is being drawn; otherwise the drawable from
        // construction stays until the next tint.
        if (hasInsetBackground) {
            int statusColorId = ThemeManager.getInstance().getStatusBarColorRes();
            int color = ThemeUtils.getColorById(getContext(), statusColorId);

            statusBarBackground = new ColorDrawable(color);
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If no insets have arrived by attachment, they are requested again so the strip can
        // appear.
        if (insets == null && ViewCompat.getFitsSystemWindows(this)) {
            ViewCompat.requestApplyInsets(this);
        }
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);

        if (!hasInsetBackground) {
            return;
        }

        if (statusBarBackground == null) {
            return;
        }

        // Example: with a top inset of 63 and a width of 1080, the strip covers the rectangle from
        // (0,0) to (1080,63). A zero inset or no stored insets draws nothing.
        int inset = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            inset = insets != null ? ((WindowInsets) insets).getSystemWindowInsetTop() : 0;
        }

        if (inset > 0) {
            statusBarBackground.setBounds(0, 0, getWidth(), inset);
            statusBarBackground.draw(c);
        }
    }
}
