package com.norvitix.emore.bean;

import com.norvitix.emore.bean.response.WeiboResponse;

/**
 * The reply to a direct-message picture upload; its callers read no field of it.
 */
public class MessageImage extends WeiboResponse {
}
