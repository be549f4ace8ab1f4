package com.norvitix.emore.util;

import android.graphics.BitmapFactory;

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
}
