package com.norvitix.emore;

/**
 * Stand-in for the service's request signature (the "s" parameter of api.weibo.cn requests).
 * The signing scheme is not reproduced; the stand-in server on this machine does not check the
 * signature, so an empty one is sent.
 */
public class WeiboSecurity {

    private static final WeiboSecurity instance = new WeiboSecurity();

    public static WeiboSecurity getInstance() {
        return instance;
    }

    public String calculateSign(String uid) {
        return "";
    }
}
