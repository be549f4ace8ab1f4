package com.norvitix.emore.bean.response;

/**
 * The reply to a sign-in: gsid is the session that api.weibo.cn requests carry, valid for
 * expires_in seconds, for the user uid.
 */
public class WeiCoLoginResponse extends WeiboResponse {

    public String gsid;
    public long uid;
    public Long expires_in;
}
