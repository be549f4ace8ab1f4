/*
 * ImageView whose measured size is reshaped by a ratio read from the RatioView attributes or given
 * to setRatio. The view first measures as a normal image view, then recomputes one side from the
 * other according to the type. A ratio of zero or less, including the default -1, keeps the normal
 * measurement.
 */
package com.norvitix.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.norvitix.lib.LibResources;

public class RatioImageView extends AppCompatImageView {

    private float ratio;
    private int ratioType = 1;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attributeSet, int defStyle) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, LibResources.StyleableRes.RatioView, defStyle, 0);
        // -1 marks "no ratio"; the type defaults to 1.
        ratio = ta.getFloat(LibResources.StyleableRes.RatioView_ratio, -1);
        ratioType = ta.getInt(LibResources.StyleableRes.RatioView_type, 1);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(ratio > 0) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // type 1: height follows width, type 2: width follows height
            if (ratioType == 1) {
                // Example: measured width 200 and ratio 1.5 give height 300; the derived side is
                // set directly, unchecked against the parent's spec, and types other than 1 or 2
                // keep the normal size.
                setMeasuredDimension(width, (int) (ratio * width));
            } else if (ratioType == 2) {
                setMeasuredDimension((int) (ratio * height), height);
            }
        }
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }
}
