package com.panoramagl;

import android.graphics.Bitmap;

/**
 * Stand-in for PanoramaGL (not served), a 360-degree panorama renderer that is not rebuilt here. A panorama's picture.
 */
public class PLImage {

    final Bitmap bitmap;

    public PLImage(Bitmap bitmap, boolean copy) {
        this.bitmap = copy ? bitmap.copy(bitmap.getConfig(), false) : bitmap;
    }
}
