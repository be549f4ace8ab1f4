package com.norvitix.emore.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Picture helpers: tinting icons and telling long pictures, which are shown from their top, from
 * the others.
 */
public class BitmapTinter {

    /**
     * A long picture is more than three times as high as it is wide.
     */
    public static boolean isLongImage(int width, int height) {
        return width > 0 && height > width * 3;
    }

    public static boolean isTallImage(int width, int height) {
        return isLongImage(width, height);
    }

    /**
     * A picture shown from its top rather than its middle: a long one.
     */
    public static boolean shouldFitStart(int width, int height) {
        return isLongImage(width, height);
    }

    /**
     * A copy of bitmap painted in color where it is not transparent.
     */
    public static Bitmap tint(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
