/*
 * Response that lists upload endpoints for each media kind (image, panorama image, live photo,
 * video) plus a watermark string. Success is checked through the WeiboResponse fields it inherits.
 */
package com.norvitix.emore.bean;

import com.norvitix.emore.bean.response.WeiboResponse;

public class UploadAddress extends WeiboResponse{

    public Data image;
    public Data panorama_image;
    public Data livephoto;
    public Data video;
    public String watermark;

    /**
     * Endpoint set for one media kind. A kind missing from the response leaves its field null.
     */
    public static class Data {
        public String upload_url;
        public String init_url;
        public String bypass;
        public String check_url;
    }
}
