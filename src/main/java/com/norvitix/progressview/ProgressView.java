/*
 * Draws a circular progress indicator: a stroked ring plus a filled pie wedge that sweeps
 * progress/max of 360 degrees from startAngle. Colours, stroke width, inset and start angle are
 * read from styled attributes when the view is built. onLayout computes the square bounds that
 * onDraw reuses for the wedge, and setProgress clamps the value and requests a redraw.
 */
package com.norvitix.progressview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norvitix.emore.R;

public class ProgressView extends View {

    private int max;
    private int progress;
    private Paint strokePaint;
    private Paint fillPaint;
    private int strokeWidth;
    private int inset;
    private float startAngle;

    private RectF arcBounds = new RectF();

    public ProgressView(Context context) {
        this(context , null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Indexes 0-4 below are positions in R.styleable.ProgressView and must follow
        // that array's order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressView,
                defStyleAttr, defStyleRes);

        int strokeColor = typedArray.getColor(0,
                getResources().getColor(R.color.b1));
        int fillColor = typedArray.getColor(3, getResources().getColor(R.color.b1));
        strokeWidth = typedArray.getDimensionPixelOffset(1,
                getResources().getDimensionPixelOffset(R.dimen.bg));
        inset = typedArray.getDimensionPixelOffset(2,
                getResources().getDimensionPixelOffset(R.dimen.cx));
        // The default of -90 starts the wedge at the top, because Canvas angles are measured
        // clockwise from the 3 o'clock position.
        startAngle = typedArray.getFloat(4, -90);
        typedArray.recycle();

        strokePaint = new Paint();
        strokePaint.setColor(strokeColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);

        fillPaint = new Paint();
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The ring radius is half the smaller side minus strokeWidth. In a 100x80 view with stroke
        // 4, the ring has radius 36 and is centred at (50, 40).
        canvas.drawCircle(width / 2.0F, height / 2.0F, Math.min(width , height) / 2.0F - strokeWidth, strokePaint);//画圆圈
        // max stays 0 until setMax is called, so nothing is drawn before then, and the check also
        // avoids dividing by zero.
        if (progress > 0 && this.max > 0) {
            float p = progress * 1.0F / this.max;
            float sweepAngle = p * 360;
            // useCenter true closes the arc to the centre, drawing a pie slice. Progress 25 of 100
            // gives a 90 degree sweep.
            canvas.drawArc(arcBounds, startAngle, sweepAngle, true, fillPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int diameter = Math.min(width, height);

        // The wedge square is inset from the largest centred square by stroke and inset on each
        // side. For 100x80 with stroke 4 and inset 2: diameter 80, side 68, left 16, top 6, giving
        // bounds (16,6)-(84,74).
        int outerWidth = diameter - strokeWidth * 2 - inset * 2;
        int outerLeft = (width-diameter) / 2 + strokeWidth + inset;
        int outerTop = (height-diameter) / 2 + strokeWidth + inset;

        arcBounds.set(outerLeft, outerTop, outerLeft + outerWidth, outerTop + outerWidth);
    }

    public void setMax(int max) {
        // A max of zero or below becomes 100.
        this.max = max <=0 ? 100 : max;
    }

    public void setProgress(int progress) {
        if (progress <= 0) {
            progress = 0;
        }
        // Clamps to [0, max]: 150 with max 100 becomes 100. If setMax was never called, max is 0
        // and every value becomes 0. postInvalidate may be called from any thread.
        progress = progress > this.max ? this.max : progress;
        this.progress = progress;
        postInvalidate();
    }
}
