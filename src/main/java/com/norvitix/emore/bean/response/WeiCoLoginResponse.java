package com.norvitix.emore.bean.response;

/**
 * The reply to a sign-in: gsid is the session that api.weibo.cn requests carry.
 */
public class WeiCoLoginResponse extends WeiboResponse {

    public String gsid;
}
