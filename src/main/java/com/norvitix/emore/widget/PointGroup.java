/*
 * Builds a horizontal row of round dots, one per page. The dot at the selected index takes the
 * theme's colour and every other dot a fixed colour. setup rebuilds the whole row and then marks
 * one dot; setSelectedPoint only recolours the existing dots.
 */
package com.norvitix.emore.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.norvitix.emore.R;

/**
 * A row of dots, one a page, the current page's dot in the theme's colour.
 */
public class PointGroup extends LinearLayout {

    public PointGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setup(int count, int selected) {
        removeAllViews();
        // Dots are 6 dp square, with half a dot of margin on each side; at density 2 that gives 12
        // px dots with 12 px between neighbours.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            point.setBackground(dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(point, params);
        }
        setSelectedPoint(selected);
    }

    public void setSelectedPoint(int selected) {
        // Relies on every child's background being the GradientDrawable that setup gave it. An
        // index outside the row, such as -1, leaves every dot in the unselected colour.
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == selected
                    ? ThemeUtils.getColorById(getContext(), R.color.gb) : getResources().getColor(R.color.by));
        }
    }
}
