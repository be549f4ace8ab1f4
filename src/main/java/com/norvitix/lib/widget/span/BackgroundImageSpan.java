/*
 * Image span that paints a filled rectangle behind its image, covering the line from top to bottom
 * and as wide as the span. setSelected switches the fill between the transparent normal color and
 * the selected color, and the change shows the next time the span is drawn. getSize records the
 * width that draw later uses for the rectangle.
 */
package com.norvitix.lib.widget.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class BackgroundImageSpan extends VerticalImageSpan {

    private Paint bgPaint;

    protected int normalColor;
    /**
     * Stays 0 until setSelectedColor is called.
     */
    protected int selectedColor;

    private RectF bgRect;

    private int spanWidth;

    public BackgroundImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.TRANSPARENT);
        bgRect = new RectF();
        normalColor = Color.parseColor("#00000000");
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelected(boolean selected) {
        bgPaint.setColor(selected ? selectedColor : normalColor);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        spanWidth = super.getSize(paint, text, start, end, fm);
        return spanWidth;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        bgRect.set(x, top, x + spanWidth, bottom);
        // The background is painted first so the image lands on top of it.
        canvas.drawRect(bgRect, bgPaint);
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
}
