/*
 * CardView whose background comes from a color resource resolved through the theme, so tint() can
 * reapply it when the theme changes.
 */
package com.norvitix.emore.widget.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.Tintable;
import com.norvitix.emore.R;

public class TintCardView extends CardView implements Tintable{


    /**
     * Resource ID read from cardBackgroundColor, not the resolved color; 0 when the attribute is
     * absent or not a resource, and then the card keeps its normal background.
     */
    private int backgroundColorRes;

    public TintCardView(Context context) {
        this(context, null);
    }

    public TintCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute reading is skipped in the layout editor.
        if (!isInEditMode()) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CardView, defStyleAttr, R.style.e9);
            backgroundColorRes = ta.getResourceId(R.styleable.CardView_cardBackgroundColor, 0);
            if (backgroundColorRes != 0) {
                setCardBackgroundColor(ThemeUtils.getColorById(context, backgroundColorRes));
           }
           ta.recycle();
        }
    }

    @Override
    public void tint() {
        if (backgroundColorRes != 0) {
            setCardBackgroundColor(ThemeUtils.getColorById(getContext(), backgroundColorRes));
        }
    }
}
