package com.norvitix.emore.bean;

import com.norvitix.emore.bean.response.WeiboResponse;

/**
 * The reply about which groups hold a user; its callers read no field of it.
 */
public class GroupAboutUserResponse extends WeiboResponse {
}
