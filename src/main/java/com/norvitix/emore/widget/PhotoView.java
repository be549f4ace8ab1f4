/*
 * Keeps one Matrix that is rebuilt from scratch on every change: the drawable is first fitted and
 * centred in the view, then scaled by scale about the last focus point. Setting a drawable resets
 * scale to 1, and a size change refits the picture. setScale clamps its target to the levels and
 * either applies it at once or reaches it through a 200 ms animator.
 */
package com.norvitix.emore.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view whose picture is fitted into it and can be scaled about a point, within the scale
 * levels set; a scale of 1 is the fitted picture.
 */
public class PhotoView extends AppCompatImageView {

    private final Matrix matrix = new Matrix();
    /**
     * These bounds limit only setScale's target; applyScale itself does not clamp.
     */
    private float minScale = 1f;
    private float maxScale = 3f;
    private float scale = 1f;
    private float focusX;
    private float focusY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setScaleLevels(float minimum, float medium, float maximum) {
        minScale = minimum;
        // The medium level is not kept on its own: only the larger of medium and maximum caps the
        // scale.
        maxScale = Math.max(medium, maximum);
    }

    /**
     * Scales the fitted picture by scale about (x, y) of the view, gradually when animate is set.
     */
    public void setScale(float scale, final float x, final float y, boolean animate) {
        final float target = Math.max(minScale, Math.min(maxScale, scale));
        if (!animate) {
            applyScale(target, x, y);
            return;
        }
        // The animation starts from the current scale, so a call made during an animation begins
        // where the picture is.
        ValueAnimator animator = ValueAnimator.ofFloat(this.scale, target);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyScale((Float) animation.getAnimatedValue(), x, y);
            }
        });
        animator.setDuration(200).start();
    }

    private void applyScale(float scale, float x, float y) {
        this.scale = scale;
        focusX = x;
        focusY = y;
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts fitted. focusX and focusY keep their old values but have no effect
        // at scale 1.
        scale = 1f;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        // With no drawable, no laid-out width, or no intrinsic width (a colour drawable reports
        // -1), there is nothing to fit; the next drawable or size change rebuilds the matrix.
        if (drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // postScale works in view coordinates: at scale 2 about (100, 50), a fitted point at (300,
        // 150) moves to (500, 250).
        matrix.postScale(scale, scale, focusX, focusY);
        setImageMatrix(matrix);
    }
}
