/*
 * Draws a ring arc that starts at the top of the view and sweeps clockwise by the current
 * progress. The colour, ring width and maximum are read from styled attributes once, in the
 * constructor. setProgress clamps to the maximum and requests a redraw through postInvalidate, so
 * it can be called from any thread. The getters and setters are synchronized on the view.
 */
package com.norvitix.emore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norvitix.emore.R;

public class RoundProgressBar extends View {

    /**
     * 第一颜色
     */
    private int firstColor;
    /**
     * 第二颜色
     */
    private int secondColor;
    /**
     * 字体颜色
     */
    private int textColor;
    /**
     * 字体大小
     */
    private float textSize;
    /**
     * 圆环厚度
     */
    private float roundWidth;
    /**
     * 最大进度
     */
    private int max;
    /**
     * 当前进度
     */
    private int progress;

    private final RectF rectF;

    private Paint paint = new Paint();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        // Attributes are read by index within the RoundProgressBar styleable; the ring width
        // defaults to 5 and the maximum to 360.
        firstColor = ta.getColor(0, 0xffff0000);
        secondColor = ta.getColor(1, 0xff00ff00);
        textColor = ta.getColor(3, 0xff00ff00);
        textSize = ta.getDimension(4, 15);
        roundWidth = ta.getDimension(2, 5);
        max = ta.getInteger(5, 360);
        ta.recycle();

        paint.setColor(firstColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(roundWidth);
        // The second colour is set last, so it is the colour the arc is drawn in.
        paint.setColor(secondColor);

        rectF = new RectF();
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centre = getWidth() / 2;
        int dec = centre;
        // The box is inset by half the stroke so the ring stays inside the view. For a width of
        // 200 and a ring width of 10, centre is 100, disX is 95 and the box runs from 5 to 195.
        // Only the width is used, so on a view that is taller than wide the ring sits in the top
        // square.
        int disX = (int) (dec - roundWidth / 2);
        rectF.set(centre - disX, centre - disX, centre + disX, centre + disX);

        paint.setStyle(Paint.Style.STROKE);
        // The sweep angle is progress in degrees: progress 90 draws a quarter ring, and with the
        // default maximum of 360 a full bar is a full circle.
        canvas.drawArc(rectF, -90, progress, false, paint);
    }

    public synchronized void setMax(int max) {
        if (max < 0) throw new IllegalArgumentException("max not less than 0");
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) throw new IllegalArgumentException("progress not less than 0");
        // Example: with max 360, setProgress(400) stores 360 and redraws, while a negative value
        // throws before anything changes.
        if (progress > max) progress = max;
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }
}
