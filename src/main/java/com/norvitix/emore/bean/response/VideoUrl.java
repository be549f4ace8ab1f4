/*
 * Video URL result: a ttl, a result code, and ResultData with the ssig type and URL.
 */
package com.norvitix.emore.bean.response;

public class VideoUrl extends WeiboResponse {

    public int ttl;
    public int result;
    public ResultData result_data;

    public static class ResultData {
        public String ssig_type;
        public String ssig_url;
    }
}
