/*
 * Result of an upload init call: a file token, a length, an upload URL and a URL tag, along with
 * the error fields inherited from WeiboResponse.
 */
package com.norvitix.emore.bean;

import com.norvitix.emore.bean.response.WeiboResponse;

public class UploadInitResponse extends WeiboResponse {

    public String fileToken;
    public long length;
    public String upload_url;
    public String urlTag;
}
