package com.norvitix.emore.bean;

/**
 * A picture's address and its size in pixels (0 when not known).
 */
public class ImageInfo {

    public String url;
    public int width;
    public int height;
}
