/*
 * LinearLayout that, when its ratio is zero or more, rewrites the incoming width into an exact
 * width spec and a derived exact height spec before LinearLayout measures its children. A negative
 * ratio, including the default -1 when the attribute is absent, leaves measurement unchanged.
 * setRatio requests a layout so a new value applies on the next pass.
 */
package com.norvitix.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norvitix.lib.LibResources;

/**
 * Once a ratio is set, height is width times ratio, and both are forced exact. Width 300 with ratio 0.5 gives
 * height 150.
 */
public class RatioLineaLayout extends LinearLayout {

    private float ratio;

    public RatioLineaLayout(Context context) {
        this(context, null);
    }

    public RatioLineaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RatioLineaLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private int resolveWidth(int widthMode, int widthSize) {
        // Returns the spec size whatever the mode, so an AT_MOST or UNSPECIFIED width is treated
        // as exact; under UNSPECIFIED that size can be 0, which then gives height 0.
        return widthSize;
    }

    private void init(Context context, AttributeSet attributeSet, int defStyle) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, LibResources.StyleableRes.RatioView, defStyle, 0);
        ratio = ta.getFloat(LibResources.StyleableRes.RatioView_ratio, -1);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int trueWidth = resolveWidth(widthMode, width);
        // Only negative values skip the ratio path; a ratio of 0 still forces an exact height of
        // 0.
        if (ratio < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int height = (int) (trueWidth * ratio);

        int widthMeasure = MeasureSpec.makeMeasureSpec(trueWidth, MeasureSpec.EXACTLY);
        int heightMeasure = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasure, heightMeasure);
    }

    /**
     * The int argument is widened into the float field, so fractional ratios come only from the
     * attribute.
     */
    public void setRatio(int ratio) {
        this.ratio = ratio;
        requestLayout();
    }

}
