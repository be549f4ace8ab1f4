/*
 * Vertical strip of index letters that reports which letter a finger is over. dispatchTouchEvent
 * runs a small state machine. A press sets touching and switches the background and text color,
 * and each press or move maps the y position to a letter for the listener. Release or cancel
 * restores the colors and sends onTouchEnded. onDraw splits the actual height evenly among the
 * letters and, while a press is active, draws a marker at the last y, while onMeasure asks for a
 * fixed height per letter, capped by the parent.
 */
package com.norvitix.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvitix.lib.LibResources;
import com.norvitix.lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LetterIndexView extends View {
    /**
     * Preferred row height, 14dp converted to pixels, used only by onMeasure; onDraw derives its
     * own row height from the real view height.
     */
    private int itemHeight;

    private List<String> letters = null;
    private Paint paint = new Paint();
    /**
     * Last y from a press or move, in view coordinates; the marker is centered on it.
     */
    private float touchY = 0;
    private boolean touching = false;

    private int normalColor = 0xff888888;
    private int selectedColor = 0xffffffff;

    private OnTouchingLetterChangedListener listener;

    private Drawable hitPoint;

    public interface OnTouchingLetterChangedListener {
        void onTouchEnded();
        void onLetterChanged(String asc);
    }

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        hitPoint = context.getResources().getDrawable(LibResources.DrawableRes.nim_contact_letter_view_hit_point);
        // Bounds start at the origin so that, after the canvas translate in onDraw, the marker's
        // top-left lands on the translated point.
        hitPoint.setBounds(0, 0, hitPoint.getIntrinsicWidth(), hitPoint.getIntrinsicHeight());
        this.paint.setAntiAlias(true);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setColor(normalColor);
        this.letters = new ArrayList<>();
        itemHeight = (int) DensityUtils.dp2px(getContext(), 14F);
    }

    private void resetState() {
        touching = false;
        setBackgroundColor(0);
        paint.setColor(normalColor);
        refreshDrawableState();
        if (listener != null) {
            listener.onTouchEnded();
        }
    }

    private void updateTouchPosition(float touchY) {
        this.touchY = touchY;
        // Nothing is reported unless a press is active, a listener is set and the list has at
        // least one letter.
        if (touching && listener != null && !letters.isEmpty()) {

            // map the touch position to a letter, clamped to the list bounds
            int index = (int) (touchY / getHeight() * letters.size());
            index = Math.max(index, 0);
            index = Math.min(index, letters.size() - 1);

            String s = letters.get(index);
            listener.onLetterChanged(s);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // touching must be set before updateTouchPosition runs, or the first letter under
                // the finger would not be reported.
                touching = true;
                setBackgroundColor(getResources().getColor(LibResources.ColorRes.contact_letter_idx_bg));
                paint.setColor(selectedColor);
                updateTouchPosition(event.getY());
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetState();
                break;

            case MotionEvent.ACTION_MOVE:
                updateTouchPosition(event.getY());
                break;
        }
        // Every action redraws, so color changes and the marker follow the finger and clear on
        // release.
        invalidate();
        // Returning true for every action keeps the rest of the gesture, including moves and the
        // release, coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: 600px tall with 20 letters gives 30px rows, text size 25, and baselines at 25,
        // 55, 85 and so on.
        float itemHeight = (float) getHeight() / letters.size();
        float x = getWidth();

        float textSize = 5 * itemHeight / 6;
        paint.setTextSize(textSize);

        for (int i = 0; i < letters.size(); i++) {
            String letter = letters.get(i);
            // Baseline is the row top plus the text size, leaving a sixth of each row below the
            // baseline.
            float y = i * itemHeight + textSize;
            canvas.drawText(letter, x / 2, y, paint);
        }

        if (touching) {

            // Integer division centers the marker horizontally; vertically its center sits on the
            // touch point.
            float hitX = getWidth() / 2 - hitPoint.getIntrinsicWidth() / 2;
            float hitY = touchY - hitPoint.getIntrinsicHeight() / 2;

            canvas.save();
            canvas.translate(hitX, hitY);
            hitPoint.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example: 14dp at density 2 is 28px, 28*6/5 = 33.6 truncates to 33, and 26 letters ask
        // for 858px before the cap by the spec size.
        int height = (int) (itemHeight * 6F / 5F) * letters.size();
        height = Math.min(maxHeight, height);
        // Width is taken from the spec size whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    public void setLetters(List<String> letters) {
        // The list is kept by reference, and a new layout is requested because the measured height
        // depends on its size.
        this.letters = letters;
        requestLayout();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Applied to the paint at once; a later press replaces it with selectedColor until
        // release.
        this.paint.setColor(normalColor);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }
}
