/*
 * Holds a colour as hue, saturation and value plus a separate alpha. It draws a
 * saturation-by-value panel for the current hue and a hue strip to its right. onSizeChanged lays
 * out both rectangles and the fixed hue gradient. onDraw rebuilds the panel shader from the
 * current hue on each draw. A touch gesture edits either the hue or the saturation and value,
 * chosen at touch-down, and notifies the listener on every event.
 */
package com.norvitix.emore.widget.color;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a colour by touch: a saturation (left to right) and brightness (top to bottom) panel for
 * the current hue, and a hue strip on the right. The alpha given to setColor is kept.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {

        void onColorChanged(int color);
    }

    /**
     * Hue in degrees from 0 to below 360, with saturation and value each from 0 to 1; touches and
     * setColor write this array in place.
     */
    private final float[] hsv = new float[]{0f, 0f, 0f};
    /**
     * Only setColor changes alpha; touches keep it, so getColor always carries the last alpha that
     * was set.
     */
    private int alpha = 0xff;
    private OnColorChangedListener onColorChangedListener;

    private final Paint panelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF panelRect = new RectF();
    private final RectF hueRect = new RectF();
    private final float gap;
    private boolean trackingHue;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Base unit for the layout: 8 dp. It sets the gap between the panel and the strip, the
        // strip width (four gaps), the marker radius and a stroke of a quarter gap.
        gap = 8 * getResources().getDisplayMetrics().density;
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(gap / 4);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.onColorChangedListener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    /**
     * notify tells whether the listener hears of this change.
     */
    public void setColor(int color, boolean notify) {
        alpha = Color.alpha(color);
        Color.colorToHSV(color, hsv);
        invalidate();
        if (notify) {
            notifyColor();
        }
    }

    private void notifyColor() {
        if (onColorChangedListener != null) {
            onColorChangedListener.onColorChanged(getColor());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float hueWidth = gap * 4;
        // The panel takes all the padded width except the hue strip and one gap; a view narrower
        // than that gets an empty panel, which onDraw then skips.
        panelRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight() - hueWidth - gap, h - getPaddingBottom());
        hueRect.set(panelRect.right + gap, panelRect.top, w - getPaddingRight(), panelRect.bottom);
        // Seven stops at 0, 60 … 360 degrees make the strip run from red back to red, top to
        // bottom.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        huePaint.setShader(new LinearGradient(0, hueRect.top, 0, hueRect.bottom, hues, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (panelRect.width() <= 0 || panelRect.height() <= 0) {
            return;
        }
        int pureHue = Color.HSVToColor(new float[]{hsv[0], 1f, 1f});
        Shader saturation = new LinearGradient(panelRect.left, 0, panelRect.right, 0, Color.WHITE, pureHue, Shader.TileMode.CLAMP);
        Shader value = new LinearGradient(0, panelRect.top, 0, panelRect.bottom, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        // Multiplying the white-to-black vertical gradient by the white-to-hue horizontal gradient
        // gives each point the colour of its saturation (x) and value (y).
        panelPaint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(panelRect, panelPaint);
        canvas.drawRect(hueRect, huePaint);

        // The panel marker is black on bright colours (value above 0.5) and white on dark ones, so
        // it stays visible.
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        float x = panelRect.left + hsv[1] * panelRect.width();
        float y = panelRect.top + (1f - hsv[2]) * panelRect.height();
        canvas.drawCircle(x, y, gap, markerPaint);
        markerPaint.setColor(Color.BLACK);
        // The hue marker is a band half a gap tall, centred where the hue sits along the strip;
        // for example, hue 180 sits halfway down.
        float hueY = hueRect.top + hsv[0] / 360f * hueRect.height();
        canvas.drawRect(hueRect.left, hueY - gap / 4, hueRect.right, hueY + gap / 4, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The side is chosen once per gesture: a down at or right of the strip's left edge
            // edits hue until the next down, wherever the finger then moves.
            trackingHue = event.getX() >= hueRect.left;
            // Stops a scrolling parent from taking over the gesture while the finger drags inside
            // the picker.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (trackingHue) {
            // A touch at the bottom would give 360. It is held at 359.9 so the hue stays below
            // 360. For example, a touch three quarters down gives 270.
            hsv[0] = Math.min(359.9f, 360f * fraction(event.getY(), hueRect.top, hueRect.height()));
        } else {
            hsv[1] = fraction(event.getX(), panelRect.left, panelRect.width());
            hsv[2] = 1f - fraction(event.getY(), panelRect.top, panelRect.height());
        }
        invalidate();
        notifyColor();
        return true;
    }

    private static float fraction(float position, float start, float length) {
        // Clamps the position to 0 to 1 across the span; a zero or negative length gives 0 rather
        // than dividing by it.
        return length <= 0 ? 0f : Math.max(0f, Math.min(1f, (position - start) / length));
    }
}
