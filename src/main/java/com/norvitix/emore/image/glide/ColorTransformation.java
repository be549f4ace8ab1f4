/*
 * Tints a loaded image with one colour while keeping each pixel's alpha, so a shape keeps its
 * outline in the new colour. The colour is read once, when the transformation is built. The cache
 * key, equals and hashCode all go by the resource id, so instances with the same id count as one
 * transformation and differently tinted copies are cached apart.
 */
package com.norvitix.emore.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Tints the image with the colour resource it is made with, keeping the image's alpha.
 */
public class ColorTransformation extends BitmapTransformation {

    private static final String ID = "com.norvitix.emore.ColorTransformation";

    private final int colorId;
    private final int color;

    public ColorTransformation(Context context, int colorId) {
        this.colorId = colorId;
        this.color = context.getResources().getColor(colorId);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // The result has the source's size; outWidth and outHeight are not used. ARGB_8888 leaves
        // room for the alpha the tint keeps.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // SRC_IN draws the filter colour only where the source has alpha, so a half-transparent
        // pixel stays half-transparent but takes the colour.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The ID bytes followed by colorId as four big-endian bytes make the disk cache key.
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(4).putInt(colorId).array());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ColorTransformation && ((ColorTransformation) obj).colorId == colorId;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + colorId;
    }
}
