/*
 * Makes a scrim-inset frame layout tintable by passing its background changes to a helper object
 * built from the view and a TintManager. The helper exists only outside edit mode, so every
 * override checks it for null. Without a helper, the background setters behave like the parent's,
 * and setBackgroundTintList does nothing.
 */
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.bilibili.magicasakura.utils.TintManager;
import com.norvitix.emore.widget.ScrimInsetsFrameLayout;

public class TintScrimInsetsFrameLayout extends ScrimInsetsFrameLayout implements Tintable {

    private a_2 tintHelper;

    public TintScrimInsetsFrameLayout(Context context) {
        this(context, null);
    }

    public TintScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Skipped in layout-editor previews, where tintHelper stays null for the life of the view.
        if (!isInEditMode()) {
            final TintManager tintManager = TintManager.get(context);
            tintHelper = new a_2(this, tintManager);
            tintHelper.a(attrs, defStyleAttr);
        }
    }

    @Override
    public void tint() {
        if (tintHelper != null) {
            tintHelper.a();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // The parent applies the colour first, and the helper is told of it afterwards.
        super.setBackgroundColor(color);
        if (tintHelper != null) {
            tintHelper.a(color);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        if (tintHelper != null) {
            tintHelper.a(d);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // With a helper, the resource id goes only to the helper and super is not called here.
        if (tintHelper != null) {
            tintHelper.b(resid);
        } else {
            super.setBackgroundResource(resid);
        }
    }

    /**
     * An int overload, not the platform's ColorStateList setter, and a no-op when no helper was
     * created.
     */
    public void setBackgroundTintList(int color) {
        if (tintHelper != null) {
            tintHelper.a(color, null);
        }
    }

}
