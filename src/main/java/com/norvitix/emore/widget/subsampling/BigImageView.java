/*
 * Wraps a SubsamplingScaleImageView in a FrameLayout, passes its image events on to an optional
 * listener and applies an initial scale in onReady. When drag-back is on, a mostly vertical
 * single-finger move is taken from the image view, and the whole view then follows the finger,
 * shrinking slightly and reporting a falling alpha. On release it either animates back to rest or
 * calls the transform-out listener. The dragging flag, the down point and alpha are shared between
 * onInterceptTouchEvent, onTouchEvent and animateBack.
 */
package com.norvitix.emore.widget.subsampling;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.norvitix.emore.R;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class BigImageView extends FrameLayout implements SubsamplingScaleImageView.OnImageEventListener{

    private SubsamplingScaleImageView imageView;
    /**
     * Initial fit applied in onReady: 1 fits the whole image inside the view, 2 fills the view and
     * may crop, and 4 fits the width with the image top at the view top. Any other value leaves
     * the image view's own starting scale. init sets it to 1.
     */
    private int initScaleType;
    private SubsamplingScaleImageView.OnImageEventListener imageEventListener;
    // 视图是否回收了
    private boolean recycleWhenLoaded;

    // 滑动关闭
    private int downX;
    /**
     * Point that move distances are measured from, in this view's coordinates; downX is kept with
     * it, and both are reset on each down and when a drag is intercepted.
     */
    private int downY;
    private boolean enableDragBack;
    /**
     * True while the view is following the finger. The first accepted move in onTouchEvent sets
     * it, and down, up or cancel clears it; onInterceptTouchEvent reads it so a running drag keeps
     * its events.
     */
    private boolean dragging;
    /**
     * Last alpha (0 to 255) reported while dragging; animateBack starts its fade back to 255 from
     * this value.
     */
    private int alpha;

    private AlphaChangeListener alphaListener;
    private TransformOutListener transformOutListener;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The inflated layout must contain the SubsamplingScaleImageView with this id. EXIF
     * orientation is honoured, and the custom minimum scale type lets onReady pick the starting
     * scale.
     */
    private void init(Context context) {
        inflate(context, R.layout.f6, this);
        imageView = (SubsamplingScaleImageView) findViewById(R.id.lm);
        imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        imageView.setOnImageEventListener(this);
        setInitScaleType(1);
    }

    /**
     * Fraction of the view height that the view has been pulled up or down; a top of 200 in a view
     * 800 high gives 0.25.
     */
    private float getDragProgress() {
        return Math.abs(getTop()) * 1.0f / getHeight();
    }

    /**
     * Runs the vertical and horizontal translation, scale and alpha back to rest together, over
     * 300 ms with ease-in-out timing.
     */
    private void animateBack() {
        ValueAnimator animTranslateV = ValueAnimator.ofInt(getTop(), 0);
        animTranslateV.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // offsetTopAndBottom moves relative to the current position, so each frame shifts by
            // the change since the previous frame. lastTop starts at 0, so the first frame, which
            // equals the start value, is only recorded.
            int lastTop = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int top = (Integer) valueAnimator.getAnimatedValue();
                if (lastTop != 0) {
                    offsetTopAndBottom(top - lastTop);
                }
                lastTop = top;
            }
        });

        ValueAnimator animTranslateH = ValueAnimator.ofInt(getLeft(), 0);
        animTranslateH.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int lastLeft = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int left = (Integer) valueAnimator.getAnimatedValue();
                if (lastLeft != 0) {
                    offsetLeftAndRight(left - lastLeft);
                }
                lastLeft = left;
            }
        });

        // The alpha goes only to the listener; this view's own alpha is never changed here.
        ValueAnimator animAlpha = ValueAnimator.ofInt(alpha, 255);
        animAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (alphaListener != null) alphaListener.onAlphaChanged((Integer) valueAnimator.getAnimatedValue());
            }
        });

        ValueAnimator animScale = ValueAnimator.ofFloat(getScaleX(), 1.0f);
        animScale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float scale = (Float) valueAnimator.getAnimatedValue();
                setScaleX(scale);
                setScaleY(scale);
            }
        });

        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(300);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.playTogether(animTranslateV, animTranslateH, animScale, animAlpha);
        animSet.start();
    }

    /**
     * Marks the view as recycled, frees the inner image and detaches this view as its event
     * listener, so later image events are no longer forwarded.
     */
    public void recycle() {
        recycleWhenLoaded = true;
        imageView.recycle();
        imageView.setOnImageEventListener(null);
    }

    @Override
    public void onImageLoadError(Exception e) {
        if (imageEventListener != null) {
            imageEventListener.onImageLoadError(e);
        }
    }

    @Override
    public void onImageLoaded() {
        if (imageEventListener != null) {
            imageEventListener.onImageLoaded();
        }
        // Once the view has been marked recycled, an image that finishes loading is freed instead
        // of kept.
        if (recycleWhenLoaded) {
            imageView.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (!enableDragBack) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // The down point is recorded on every gesture so later moves measure from it; if a
                // drag is still running, the gesture is taken at once.
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                if (dragging) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only single-finger moves count, so two-finger pinch zoom stays with the image
                // view.
                if (ev.getPointerCount() == 1) {
                    int diffX = (int) ev.getX() - downX;
                    int diffY = (int) ev.getY() - downY;

                    // Intercepts once the move is mostly vertical and at least 10 px long. The
                    // horizontal distance must be under the vertical distance divided by 1.3:
                    // diffY 13 with diffX 9 intercepts (13 / 1.3 = 10), but diffX 10 does not. The
                    // down point then moves to the current point, so onTouchEvent measures from
                    // where the drag took over.
                    if (!dragging) {
                        // 手势向下拉动的时候，拦截事件
                        if (Math.abs(diffX) < (Math.abs(diffY) / 1.3)
                                && Math.abs(diffY) >= 10
                                && ev.getPointerCount() == 1) {// 斜向上带再做该限制,否则双指缩放的时候该值不固定
                            downX = (int) ev.getX();
                            downY = (int) ev.getY();
                            return true;
                        }
                    } else {
                        return true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            // Up or cancel during a drag is taken so that onTouchEvent can finish the drag.
            case MotionEvent.ACTION_CANCEL: {
                if (dragging) {
                    return true;
                }
                break;
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onPreviewLoadError(Exception e) {
        if (imageEventListener != null) {
            imageEventListener.onPreviewLoadError(e);
        }
    }

    @Override
    public void onPreviewReleased() {
        if (imageEventListener != null) {
            imageEventListener.onPreviewReleased();
        }
    }

    @Override
    public void onReady() {
        if (initScaleType == 4) {
            // fit width, aligned to the top
            float scale = 1.0f * getWidth() / imageView.getSWidth();
            // With a view 1080 wide and a source 2160 wide the scale is 0.5, centred on the
            // source's horizontal middle and its top edge.
            imageView.setScaleAndCenter(scale, new PointF(imageView.getSWidth() / 2, 0));
        } else if (initScaleType == 2) {
            // fill the view
            float scale = Math.max(1.0f * getWidth() / imageView.getSWidth(), 1.0f * getHeight() / imageView.getSHeight());
            // Fill uses the larger ratio: a 1080x1920 view and a 2160x2160 image give max(0.5,
            // 0.889) = 0.889, so the height fits and the sides are cropped.
            imageView.setScaleAndCenter(scale, new PointF(imageView.getSWidth() / 2, imageView.getSHeight() / 2));
        } else if (initScaleType == 1) {
            // fit inside the view
            float scale = Math.min(1.0f * getWidth() / imageView.getSWidth(), 1.0f * getHeight() / imageView.getSHeight());
            // Fit uses the smaller ratio; the same sizes give min(0.5, 0.889) = 0.5, which leaves
            // space above and below the image.
            imageView.setScaleAndCenter(scale, new PointF(imageView.getSWidth() / 2, imageView.getSHeight() / 2));
        }
        // Maximum zoom is twice the larger of 1 and the width ratio: an image 540 px wide in a
        // 1080 px view allows 4x, while one 2160 px wide allows 2x.
        float scaleMin = 1.0f * getWidth() / imageView.getSWidth();
        imageView.setMaxScale(Math.max(1, scaleMin) * 2);
    }

    @Override
    public void onTileLoadError(Exception e) {
        if (imageEventListener != null) {
            imageEventListener.onTileLoadError(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableDragBack) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Returning true on down asks for the rest of the gesture, and each new gesture
                // starts with dragging cleared.
                downX = (int) event.getX();
                downY = (int) event.getY();
                dragging = false;
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                int diffX = (int) event.getX() - downX;
                int diffY = (int) event.getY() - downY;

                // Event coordinates are relative to this view, and the view is moved by the same
                // diff, so the finger stays over the down point and each move applies only the
                // travel since the last one. Here any move with more vertical than horizontal
                // travel qualifies, a looser test than the 1.3 ratio used when intercepting.
                if (dragging || (Math.abs(diffX) < Math.abs(diffY) && Math.abs(diffY) >= 10 && event.getPointerCount() == 1)) {// 斜向上带再做该限制,否则双指缩放的时候该值不固定
                    offsetLeftAndRight(diffX);
                    offsetTopAndBottom(diffY);
                    float progress = getDragProgress();
                    // Shrinks by up to 10 percent as the pull grows; progress 0.5 gives scale
                    // 0.95.
                    float scale = 1.0f - 0.1f * progress;
                    setScaleY(scale);
                    setScaleX(scale);
                    // Alpha falls linearly with progress, so 0.5 gives 127; a pull past the full
                    // height would go negative and is clamped to 0 below.
                    alpha = (int) ((1.0f - progress * 1.0f) * 255);
                    invalidate();
                    if (alpha < 0) alpha = 0;
                    if (alphaListener != null) alphaListener.onAlphaChanged(alpha);
                    dragging = true;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (dragging) {
                    // Release within a quarter of the height springs back (a top of 200 in a view
                    // 800 high). A longer pull goes to the transform-out listener, and the view is
                    // left where it is.
                    if (getDragProgress() <= 0.25f) {
                        animateBack();
                    } else {
                        if (transformOutListener != null) {
                            transformOutListener.onTransformOut();
                        }
                    }
                    dragging = false;
                    return true;
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setAlphaChangeListener(AlphaChangeListener alphaListener) {
        this.alphaListener = alphaListener;
    }

    public void setDebug(boolean debug) {
        imageView.setDebug(debug);
    }

    public void setEnableDragBack(boolean enableDragBack) {
        this.enableDragBack = enableDragBack;
    }

    public void setImage(String uri) {
        imageView.setImage(ImageSource.uri(uri));
    }

    /**
     * Read only in onReady, so a change takes effect the next time the image becomes ready.
     */
    public void setInitScaleType(int initScaleType) {
        this.initScaleType = initScaleType;
        invalidate();
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Clicks are attached to the inner image view, which receives the touches, and are
        // reported with this view as the source.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(BigImageView.this);
                }
            }
        });
    }

    public void setOnImageEventListener(SubsamplingScaleImageView.OnImageEventListener listener) {
        this.imageEventListener = listener;
    }

    @Override
    public void setOnLongClickListener(final OnLongClickListener listener) {
        // Always returns true, which consumes the long click even when no listener is set.
        imageView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick(BigImageView.this);
                }
                return true;
            }
        });
    }

    public void setTransformOutListener(TransformOutListener transformOutListener) {
        this.transformOutListener = transformOutListener;
    }

    /**
     * Receives an alpha from 0 to 255 while dragging and while animating back.
     */
    public interface AlphaChangeListener {
        void onAlphaChanged(int alpha);
    }

    /**
     * Called when a drag is released further than a quarter of the view height.
     */
    public interface TransformOutListener {
        void onTransformOut();
    }
}
