/*
 * Extends the drawer arrow icon with a toggleable badge dot, which is redrawn only when its
 * visibility actually changes.
 */
package com.norvitix.emore.widget.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.graphics.drawable.DrawerArrowDrawable;

import com.norvitix.lib.util.DensityUtils;

/**
 * Draws the DrawerArrowDrawable content, then a red dot of 6 dp diameter at the top-right corner when visible.
 */
public class BadgeDrawable extends DrawerArrowDrawable {

    Paint paint = new Paint();
    private int size;

    public BadgeDrawable(Context context) {
        super(context);
        paint.setColor(Color.RED);
        size = (int) DensityUtils.dp2px(context, 6.0F);
    }

    private boolean visible = false;

    public void setBadgeVisible(boolean visible) {
        if (visible != this.visible) {
            this.visible = visible;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (visible) {
            Rect rect = getBounds();
            // With size 12 px and bounds 0,0-48,48, the centre is (42,12) and the radius 6. The
            // dot then touches the right edge and sits 6 px below the top. An odd size loses a
            // pixel to integer division.
            int x = rect.right - (size/2);
            int y = rect.top + size;
            canvas.drawCircle(x, y, size/2, paint);
        }

    }
}
