package com.norvitix.emore.bean;

import com.norvitix.emore.bean.response.WeiboResponse;

/**
 * The reply to a short-link expansion; its callers read no field of it.
 */
public class ShortUrlExpandResponse extends WeiboResponse {
}
