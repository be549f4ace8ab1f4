package com.norvitix.emore.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * Keeps the last listener passed to setOnCheckedChangeListener beside the one the superclass
 * holds, so that a state can be set without the listener hearing it.
 */
public class CheckBox extends AppCompatCheckBox {

    private OnCheckedChangeListener onCheckedChangeListener;

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        // A null listener clears both.
        onCheckedChangeListener = listener;
    }

    /**
     * Sets the state; the listener hears the change only when notify is set.
     */
    public void setChecked(boolean checked, boolean notify) {
        if (!notify) {
            super.setOnCheckedChangeListener(null);
        }
        setChecked(checked);
        super.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
