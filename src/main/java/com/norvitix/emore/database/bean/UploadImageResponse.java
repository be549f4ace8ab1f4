package com.norvitix.emore.database.bean;

import java.io.Serializable;

/**
 * The server's answer to a picture upload; imagePath is the local file, so a later post can reuse the upload.
 */
public class UploadImageResponse implements Serializable {

    private String pic_id;

    private String imagePath;

    /**
     * Stands for "no stored upload" where a stream cannot carry null.
     */
    public static final UploadImageResponse NULL = new UploadImageResponse();

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
