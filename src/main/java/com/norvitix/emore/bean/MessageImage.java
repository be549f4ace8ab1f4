package com.norvitix.emore.bean;

import com.norvitix.emore.bean.response.WeiboResponse;

/**
 * The reply to a direct-message picture upload: the id the picture is sent under.
 */
public class MessageImage extends WeiboResponse {

    public String fid;
}
