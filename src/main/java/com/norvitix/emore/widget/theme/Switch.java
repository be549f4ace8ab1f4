/*
 * Wraps a compat switch whose thumb color follows the theme and whose checked state can be changed
 * with or without firing the change listener. The listener given through
 * setOnCheckedChangeListener is kept in a field, so setCheckedSilently can detach it around
 * setChecked and then put it back.
 */
package com.norvitix.emore.widget.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.bilibili.magicasakura.widgets.Tintable;
import com.norvitix.emore.R;

public class Switch extends SwitchCompat implements Tintable {

    /**
     * Last listener set on this switch; setCheckedSilently reinstalls it at the end of every call,
     * so it stays the active listener.
     */
    private OnCheckedChangeListener checkedListener;

    public Switch(Context context) {
        super(context);
        tint();
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        tint();
    }

    public Switch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tint();
    }

    public void setCheckedSilently(boolean checked, boolean notifyListener){
        if (notifyListener){
            super.setOnCheckedChangeListener(checkedListener);
        }else{
            super.setOnCheckedChangeListener(null);
        }
        // With notifyListener false no listener is attached at this point, so the state changes
        // without a callback.
        setChecked(checked);
        super.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    public void tint() {
        // Colors are looked up at call time, checked state first, so a later tint() call picks up
        // the current theme's values.
        setThumbTintList( new ColorStateList(
                new int[][]{
                        new int[]{ android.R.attr.state_checked },
                        new int[]{ -android.R.attr.state_checked }
                },
                new int[]{
                        ThemeUtils.getColorById(getContext(), R.color.ga),
                        ThemeUtils.getColorById(getContext(), R.color.bg)
                }));
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
        this.checkedListener = listener;
    }
}
