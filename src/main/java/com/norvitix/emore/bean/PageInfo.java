package com.norvitix.emore.bean;

import java.io.Serializable;

/**
 * The card attached to a status; media_info holds its video URLs.
 */
public class PageInfo implements Serializable {

    public MediaInfo media_info;

    public static class MediaInfo implements Serializable {
        public String mp4_sd_url;
        public String mp4_hd_url;
        public String stream_url;
        public String stream_url_hd;
    }
}
