/*
 * Animates a picture between a thumbnail's screen rectangle and its own full bounds, using
 * translation and scale with a top-left pivot. transform drives both directions and sets the
 * animating flag, which blocks drags while it runs. onTouchEvent turns a one-finger downward drag
 * into a vertical translation and reports a fading alpha through reportAlpha. On release it either
 * hands off to the transform-out listener or springs back to zero, reporting alpha again on every
 * frame.
 */
package com.norvitix.emore.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A picture view that grows out of the rectangle of the thumbnail it was opened from and shrinks
 * back into it. A downward drag moves it away, fading the background with it; let go past a fifth
 * of its height, it reports the drag-out, otherwise it springs back.
 */
public class SmoothImageView extends PhotoView {

    public enum TransformState {
        STATE_IN, STATE_OUT
    }

    public interface AnimationEndListener {
        void onAnimationEnd(TransformState state);
    }

    public interface TransformOutListener {
        void onTransformOut();
    }

    public interface AlphaChangeListener {
        void onAlphaChanged(int alpha);
    }

    /**
     * Set by the host before animateIn or animateOut; while it is null, transform skips the
     * animation and ends at once.
     */
    private Rect thumbRect;
    /**
     * True only between the start and end of a transform animation. The spring-back animation does
     * not set it.
     */
    private boolean animating;
    private TransformOutListener transformOutListener;
    private AlphaChangeListener alphaChangeListener;
    private float downY;
    /**
     * Becomes true once a move passes the touch slop downward. It then stays true until up or
     * cancel, even if the finger moves back above the start point.
     */
    private boolean dragging;
    private final int touchSlop;

    public SmoothImageView(Context context) {
        this(context, null);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The thumbnail's rectangle on the screen. */
    public void setThumbRect(Rect rect) {
        thumbRect = rect;
    }

    public void setTransformOutListener(TransformOutListener listener) {
        transformOutListener = listener;
    }

    public void setAlphaChangeListener(AlphaChangeListener listener) {
        alphaChangeListener = listener;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void animateIn(AnimationEndListener listener) {
        transform(1f, 0f, TransformState.STATE_IN, listener);
    }

    public void animateOut(AnimationEndListener listener) {
        transform(0f, 1f, TransformState.STATE_OUT, listener);
    }

    /**
     * Moves from (fraction from) the thumbnail's rectangle to (fraction to) it: 1 is the
     * thumbnail, 0 the whole view.
     */
    private void transform(float from, float to, final TransformState state, final AnimationEndListener listener) {
        // The view's own position on the screen, used to turn the thumbnail's screen coordinates
        // into an offset from the view.
        int[] location = new int[2];
        getLocationOnScreen(location);
        final Rect thumb = thumbRect;
        // With no thumbnail rectangle, or before layout gives the view a size, the listener hears
        // the end straight away; listener must not be null.
        if (thumb == null || getWidth() == 0 || getHeight() == 0) {
            listener.onAnimationEnd(state);
            return;
        }
        final float dx = thumb.left - location[0];
        final float dy = thumb.top - location[1];
        // Scale that shrinks the view to the thumbnail. For example, a 100×100 thumbnail over a
        // 1000×2000 view gives sx 0.1 and sy 0.05.
        final float sx = thumb.width() * 1f / getWidth();
        final float sy = thumb.height() * 1f / getHeight();
        // The current drag offset is kept as the base, so animateOut after a drag starts from
        // where the finger left the picture, not from the top.
        final float startY = getTranslationY();
        // A pivot at the top-left corner makes the scaled view's corner land exactly on the
        // translated point, so the dx and dy offsets line up with the thumbnail.
        setPivotX(0);
        setPivotY(0);
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                setTranslationX(dx * f);
                setTranslationY(startY + dy * f);
                setScaleX(1 + (sx - 1) * f);
                setScaleY(1 + (sy - 1) * f);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the listener runs, so the listener can start another transform
                // and see isAnimating as false.
                animating = false;
                listener.onAnimationEnd(state);
            }
        });
        animating = true;
        animator.setDuration(300).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = event.getRawY() - downY;
                // Only a single pointer counts, so a two-finger pinch is left to PhotoView. An
                // upward move never starts a drag, because distance must exceed the positive slop.
                if (!animating && event.getPointerCount() == 1 && (dragging || distance > touchSlop)) {
                    dragging = true;
                    // Clamped at zero, so dragging back above the start point rests the picture in
                    // place instead of moving it up.
                    setTranslationY(Math.max(0, distance));
                    reportAlpha();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The threshold is a fifth of the height, so a 2000 px tall view needs more
                    // than 400 px of drag. Without a transform-out listener, the picture springs
                    // back however far it was dragged.
                    if (getTranslationY() > getHeight() / 5f && transformOutListener != null) {
                        transformOutListener.onTransformOut();
                    } else {
                        springBack();
                    }
                    // Returning true here keeps the release of a drag from reaching PhotoView as a
                    // tap or fling.
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void springBack() {
        // Animates from the current offset to zero over 200 ms, reporting alpha on each frame so
        // the background fades back in step.
        ValueAnimator animator = ValueAnimator.ofFloat(getTranslationY(), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslationY((Float) animation.getAnimatedValue());
                reportAlpha();
            }
        });
        animator.setDuration(200).start();
    }

    /** 255 in place, less as the view is dragged down, 0 a view's height away. */
    private void reportAlpha() {
        if (alphaChangeListener != null && getHeight() > 0) {
            // For example, at 500 px down in a 2000 px view the alpha is 255 × 0.75, which
            // truncates to 191; at or past the full height it is 0.
            alphaChangeListener.onAlphaChanged((int) (255 * Math.max(0, 1 - getTranslationY() / getHeight())));
        }
    }
}
