package com.norvitix.emore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Facts about picture files: their format, their size and their shape.
 */
public class BitmapTinter {

    /**
     * The format of the picture in file, read from its first bytes: "gif", "png", "jpeg", "webp",
     * "bmp", or "*" for another.
     */
    public static String getImageType(File file) throws IOException {
        byte[] head = new byte[12];
        int read;
        try (InputStream in = new FileInputStream(file)) {
            read = in.read(head);
        }
        String ascii = read < 12 ? "" : new String(head, "ISO-8859-1");
        if (ascii.startsWith("GIF8")) {
            return "gif";
        } else if (ascii.startsWith("\u0089PNG")) {
            return "png";
        } else if (read >= 3 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
            return "jpeg";
        } else if (ascii.startsWith("RIFF") && ascii.substring(8).equals("WEBP")) {
            return "webp";
        } else if (ascii.startsWith("BM")) {
            return "bmp";
        }
        return "*";
    }

    /**
     * A long picture: more than three times as tall as it is wide, so it is read from its top.
     */
    public static boolean isLongImage(int width, int height) {
        return width > 0 && height > width * 3;
    }

    public static boolean isTallImage(int width, int height) {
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

    /**
     * The width and height of the picture in file, its pixels not decoded; null when it is no
     * picture.
     */
    public static BitmapFactory.Options decodeBounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return options.outWidth > 0 && options.outHeight > 0 ? options : null;
    }

    /**
     * A new name for a picture saved in format, from the time: "IMG_20240131_235959_123.jpeg".
     */
    public static String createFileName(String format) {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + "." + format;
    }

    /**
     * The size of a picture in pixels.
     */
    public static class ImageSize {
        public int width;
        public int height;
    }

    /**
     * The size of the picture in file, read without decoding it; 0 by 0 when it is no picture.
     */
    public static ImageSize getImageSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        ImageSize size = new ImageSize();
        size.width = Math.max(options.outWidth, 0);
        size.height = Math.max(options.outHeight, 0);
        return size;
    }

    /**
     * Writes to out a JPEG of the picture in file, scaled down by powers of two until it fits in
     * width by height.
     */
    public static void compress(File file, File out, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        options.inSampleSize = 1;
        while ((options.outWidth + options.inSampleSize - 1) / options.inSampleSize > width
                || (options.outHeight + options.inSampleSize - 1) / options.inSampleSize > height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + file);
        }
        try (java.io.FileOutputStream stream = new java.io.FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
    }
}
