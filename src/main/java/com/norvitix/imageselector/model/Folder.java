package com.norvitix.imageselector.model;

/**
 * A folder of pictures on the device, by the media store's bucket; a null bucket stands for all
 * the pictures.
 */
public class Folder {

    public final String bucketId;
    public final String name;
    public int count;

    public Folder(String bucketId, String name) {
        this.bucketId = bucketId;
        this.name = name;
    }
}
