package com.norvitix.emore.database.bean;

import java.io.Serializable;

/**
 * A picture attached to a direct message, keyed by its file id fid.
 */
public class MessageAttachInfo implements Serializable {

    public String fid;
    public String thumbnail;
    public String thumbnail_240;

    public String getThumbnail_240() {
        return thumbnail_240;
    }
}
