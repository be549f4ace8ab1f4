/*
 * Image view that draws a small badge bitmap at its bottom-right corner over the normal image when
 * its type is 1 or 2. Each badge bitmap is decoded from resources on the first draw that needs it
 * and reused afterwards.
 */
package com.norvitix.emore.widget.weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.norvitix.emore.R;

public class ItemImageView extends AppCompatImageView {

    private Bitmap firstBadge;
    private Bitmap secondBadge;
    private Paint badgePaint;
    /**
     * 0 draws no badge; any value other than 1 or 2 is treated the same way.
     */
    private int type;

    public ItemImageView(Context context) {
        super(context);
        initBadges();
    }

    public ItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBadges();
    }

    public ItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBadges();
    }

    private void initBadges() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (type == 1) {
            //如果是GIF图片
            if (firstBadge == null) {
                firstBadge = BitmapFactory.decodeResource(getResources(), R.drawable.le);
                // One paint serves both badges and is created whenever either bitmap is first
                // decoded.
                badgePaint = new Paint();
            }
            // Drawing at width minus badge width and height minus badge height lines the bitmap's
            // bottom-right up with the view's.
            canvas.drawBitmap(firstBadge, getWidth() - firstBadge.getWidth(), getHeight()
                    - firstBadge.getHeight(), badgePaint);
        } else if (type == 2) {
            //如果是长图
            if (secondBadge == null) {
                secondBadge = BitmapFactory.decodeResource(getResources(), R.drawable.k3);
                badgePaint = new Paint();
            }
            canvas.drawBitmap(secondBadge, getWidth() - secondBadge.getWidth(), getHeight()
                    - secondBadge.getHeight(), badgePaint);
        }
    }

    public void setType(int type) {
        // No redraw is requested here; the new badge shows at the next onDraw.
        this.type = type;
    }
}
