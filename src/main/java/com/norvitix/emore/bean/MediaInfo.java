package com.norvitix.emore.bean;

/**
 * One uploaded picture attached to a comment, sent as JSON in the media field.
 */
public class MediaInfo {

    public String fid;
    public String bypass;
    public String createtype;
    public int picStatus;
    public String type;
}
