package com.norvitix.emore.bean;

import java.io.Serializable;

/**
 * A file to download: from url to the local path, of the given type; link is the app's own
 * address for what the finished file is for.
 */
public class DownInfo implements Serializable {

    public String url;
    public String path;
    public String mimeType;
    public String link;

    public DownInfo(String url, String path, String mimeType, String link) {
        this.url = url;
        this.path = path;
        this.mimeType = mimeType;
        this.link = link;
    }
}
