/*
 * RelativeLayout that replaces both incoming specs with exact ones when its ratio is zero or more,
 * the height derived from the width, so children are laid out in a box of that shape. A negative
 * ratio, the default -1 when the attribute is missing, hands the original specs to RelativeLayout
 * untouched.
 */
package com.norvitix.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.norvitix.lib.LibResources;

/**
 * Height is width times ratio once a ratio is set, and both are passed on as exact specs. Width 400 with ratio
 * 0.75 gives height 300.
 */
public class RatioRelativeLayout extends RelativeLayout {

    private float ratio;

    public RatioRelativeLayout(Context context) {
        this(context, null);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private int resolveWidth(int widthMode, int widthSize) {
        // The spec size is returned whatever the mode, so even an AT_MOST width becomes the exact
        // width.
        return widthSize;
    }

    private void init(Context context, AttributeSet attributeSet, int defStyle) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, LibResources.StyleableRes.RatioView, defStyle, 0);
        ratio = ta.getFloat(LibResources.StyleableRes.RatioView_ratio, -1);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The ratio is tested before the width is read; ratio 0 passes and yields an exact height
        // of 0.
        if (ratio < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int trueWidth = resolveWidth(widthMode, width);
        // The product is truncated: width 333 with ratio 0.75 gives 249.75, so height 249.
        int height = (int) (trueWidth * ratio);

        int widthMeasure = MeasureSpec.makeMeasureSpec(trueWidth, MeasureSpec.EXACTLY);
        int heightMeasure = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasure, heightMeasure);
    }

    /**
     * An int ratio is stored into the float field, so only whole-number ratios can be set from
     * code.
     */
    public void setRatio(int ratio) {
        this.ratio = ratio;
        requestLayout();
    }

}
