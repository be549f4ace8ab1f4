/*
 * Draws a drawable as a scrim over the system-window inset strips around a ScrollView's edges. The
 * drawable comes from styled attributes at construction. Drawing stays off until fitSystemWindows
 * delivers insets, and draw then paints four strips over the scrolled content. An optional
 * callback hears of each inset change.
 */
package com.norvitix.emore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.norvitix.emore.R;

public class ScrimInsetsScrollView extends ScrollView {

    /**
     * Called from fitSystemWindows with the rect that was passed in, not with the stored copy.
     */
    public interface InsetsCallback {
        void onInsetsChanged(Rect insets);
    }

    private Rect insets;
    private InsetsCallback insetsCallback;
    private Drawable statusBarBackground;
    private Rect tempRect = new Rect();

    public ScrimInsetsScrollView(Context context) {
        super(context);
        init(context, null, 0);
    }
    public ScrimInsetsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ScrimInsetsScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Every constructor routes here. The drawable is the first attribute of the styleable, with
     * the given style resource as the fallback.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                android.support.design.R.styleable.ScrimInsetsFrameLayout, defStyle,
                R.style.kv);
        statusBarBackground = a.getDrawable(0);
        a.recycle();
        setWillNotDraw(true);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (insets != null && statusBarBackground != null) {
            final int sc = canvas.save();
            // Shifts the canvas by the scroll offset so the strips stay fixed on screen while the
            // content scrolls. restoreToCount below undoes the shift.
            canvas.translate(getScrollX(), getScrollY());
            // Top
            tempRect.set(0, 0, width, insets.top);
            statusBarBackground.setBounds(tempRect);
            statusBarBackground.draw(canvas);
            // Bottom
            tempRect.set(0, height - insets.bottom, width, height);
            statusBarBackground.setBounds(tempRect);
            statusBarBackground.draw(canvas);
            // Left
            tempRect.set(0, insets.top, insets.left, height - insets.bottom);
            statusBarBackground.setBounds(tempRect);
            statusBarBackground.draw(canvas);
            // Right
            tempRect.set(width - insets.right, insets.top, width, height - insets.bottom);
            statusBarBackground.setBounds(tempRect);
            statusBarBackground.draw(canvas);
            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Keeps its own copy for draw. Drawing is enabled only when a drawable exists, and
        // returning true consumes the insets.
        this.insets = new Rect(insets);
        setWillNotDraw(statusBarBackground == null);
        ViewCompat.postInvalidateOnAnimation(this);
        if (insetsCallback != null) {
            insetsCallback.onInsetsChanged(insets);
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lets the drawable's invalidations reach this view; detaching clears the callback again.
        if (statusBarBackground != null) statusBarBackground.setCallback(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (statusBarBackground != null) statusBarBackground.setCallback(null);
    }

    public void setOnInsetsCallback(InsetsCallback callback) {
        this.insetsCallback = callback;
    }
}
