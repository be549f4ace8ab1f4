package com.norvitix.emore.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the camera puts a new picture.
 */
public class ImageUtils {

    /**
     * A new file of the device's camera folder, named for the time it is taken.
     */
    public static String createCameraImagePath(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
