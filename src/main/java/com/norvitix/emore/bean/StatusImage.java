/*
 * Serializable description of one image: its type, cut type, URL, and pixel width and height.
 */
package com.norvitix.emore.bean;

import java.io.Serializable;

public class StatusImage implements Serializable {
    public String type;
    public int cut_type;
    public String url;
    public int width;
    public int height;
}
