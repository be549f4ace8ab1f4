/*
 * getSize widens the line metrics so the drawable fits centered on the font's middle, and draw
 * translates the drawable to that same middle; both read the drawable's current bounds.
 */
package com.norvitix.lib.widget.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

/**
 * Image span that is drawn vertically centered on the text line.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, Bitmap b) {
        super(context, b, DynamicDrawableSpan.ALIGN_BASELINE);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        int fontHeight = fmPaint.descent - fmPaint.ascent;
        // The middle measured from the baseline y: with y 100, ascent -40 and descent 10, centerY
        // is 100 + 10 - 25 = 85, and a 60px drawable is translated to 55.
        int centerY = y + fmPaint.descent - fontHeight / 2;
        int transY = centerY - (b.getBounds().bottom-b.getBounds().top) / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // fm is null when only the width is wanted, so the metrics are left alone.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = fmPaint.ascent + fontHeight / 2;

            // Example: ascent -40 and descent 10 give fontHeight 50 and centerY -15; a 60px
            // drawable sets ascent and top to -45 and descent and bottom to 15.
            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }

        // Width is the bounds' right edge, which equals the drawable width when the bounds start
        // at 0.
        return rect.right;
    }
}
