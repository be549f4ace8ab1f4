package com.norvitix.imageselector.model;

import android.content.Context;

/**
 * A picture of the picker's grid, or the camera tile that takes a new one.
 */
public class ImageItem {

    private final String path;

    /**
     * path is the picture's file; null makes the camera tile.
     */
    public ImageItem(String path) {
        this.path = path;
    }

    public boolean isCamera() {
        return path == null;
    }

    /**
     * The picture's file on the device.
     */
    public String getPath(Context context) {
        return path;
    }
}
