package com.norvitix.emore.bean;

import com.norvitix.emore.bean.response.WeiboResponse;

import java.util.List;

/**
 * The reply about which of this account's groups hold a user; its entries have member unset.
 */
public class GroupAboutUserResponse extends WeiboResponse {

    public List<GroupAboutUser> lists;
}
