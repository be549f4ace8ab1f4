package com.norvitix.emore.bean;

import com.norvitix.emore.bean.response.WeiboResponse;

import java.util.Map;

/**
 * Cookies keyed by domain; expire is in seconds.
 */
public class Cookie extends WeiboResponse {

    public Map<String, String> cookie;
    public long expire;
}
