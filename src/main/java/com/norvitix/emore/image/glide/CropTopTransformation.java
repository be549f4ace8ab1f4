/*
 * Glide bitmap transformation that scales an image uniformly until it covers the requested size,
 * then draws it from the top-left corner. Any overflow on the right or bottom is cut off. Its
 * identity is the fixed ID string, which feeds both the disk cache key and the hash code. Every
 * instance equals every other, so Glide treats results from different instances as
 * interchangeable.
 */
package com.norvitix.emore.image.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.norvitix.lib.util.Logger;

import java.security.MessageDigest;

public class CropTopTransformation extends BitmapTransformation {

    /**
     * Static and shared; the filter flag smooths the scaled drawing and the dither flag reduces
     * banding.
     */
    public static final Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * getConfig() can return null for some bitmaps, so ARGB_8888 is used as the fallback.
     */
    private static Bitmap.Config getSafeConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    // Scales the source to fill the target size and keeps it anchored at the top-left corner
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        final Bitmap result = pool.get(outWidth, outHeight, getSafeConfig(source));
        Matrix m = new Matrix();
        // Taking the larger ratio makes the scaled image cover both dimensions. Example: a 200x400
        // source into 100x100 gives max(0.5, 0.25) = 0.5. The source is drawn at 100x200, and its
        // lower 100 rows fall outside the result.
        float scale = Math.max(1.0f * outWidth / source.getWidth(), 1.0f * outHeight / source.getHeight());
        m.setScale(scale, scale);
        // A zero translation leaves the origin at the top-left, which is what anchors the crop
        // there.
        m.postTranslate(0, 0);
        // Copies the source's has-alpha setting onto the pooled result before drawing.
        TransformationUtils.setAlpha(source, result);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, m, paint);
        Logger.log(this, "width=%s height=%s", result.getWidth(), result.getHeight());
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the constant ID bytes enter the key, so every instance produces the same disk cache
        // key.
        messageDigest.update(idBytes);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CropTopTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    private static final String ID = "com.norvitix.emore.CropTopTransformation";
    /**
     * CHARSET is inherited from Glide's Key interface, so the key bytes are encoded the way Glide
     * expects.
     */
    private static final byte[] idBytes = ID.getBytes(CHARSET);
}
