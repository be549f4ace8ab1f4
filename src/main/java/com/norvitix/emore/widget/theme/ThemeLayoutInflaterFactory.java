/*
 * Inflater factory that swaps plain TextView, FrameLayout, LinearLayout, RelativeLayout and
 * support CardView tags for their tintable counterparts. Any other tag goes first to the optional
 * CustomViewCreator and, if that returns null, to the wrapped Factory2. When both give null, the
 * inflater falls back to creating the view itself.
 */
package com.norvitix.emore.widget.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.bilibili.magicasakura.widgets.TintFrameLayout;
import com.bilibili.magicasakura.widgets.TintLinearLayout;
import com.bilibili.magicasakura.widgets.TintRelativeLayout;
import com.bilibili.magicasakura.widgets.TintTextView;

public class ThemeLayoutInflaterFactory implements LayoutInflater.Factory2 {

    private LayoutInflater.Factory2 delegate;
    private CustomViewCreator customViewCreator;

    public ThemeLayoutInflaterFactory(LayoutInflater.Factory2 delegate, CustomViewCreator customViewCreator) {
        this.delegate = delegate;
        this.customViewCreator = customViewCreator;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = null;
        // Names are matched exactly, so a tag written with its full package, such as
        // android.widget.TextView, falls through to the creator and delegate.
        if ("TextView".equals(name)) {
            view = new TintTextView(context, attrs);
        } else if ("FrameLayout".equals(name)) {
            view = new TintFrameLayout(context, attrs);
        } else if ("LinearLayout".equals(name)) {
            view = new TintLinearLayout(context, attrs);
        } else if ("RelativeLayout".equals(name)) {
            view = new TintRelativeLayout(context, attrs);
        }  else if ("android.support.v7.widget.CardView".equals(name)){
            view = new TintCardView(context, attrs);
        }else {
            if (customViewCreator != null) {
                view = customViewCreator.createView(name, context, attrs);
                if (view != null) {
                    return view;
                }
            }
            if (delegate != null) {
                view = delegate.onCreateView(parent, name, context, attrs);
            }
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The parentless form shares the same mapping, passing null as parent.
        return onCreateView(null, name, context, attrs);
    }

    public interface CustomViewCreator {

        /**
         * Returns the view for a tag name, or null to let the wrapped factory handle it.
         */
        View createView(String name, Context context, AttributeSet attrs);
    }
}
