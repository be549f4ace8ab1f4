/*
 * Like DynamicFriendResponse, but deleted users are full User objects too, and an is_all int sits
 * beside the timestamp.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.database.bean.User;

import java.util.List;

public class DynamicFriendshipResponse extends WeiboResponse {

    public int is_all;
    public List<User> added_users;
    public List<User> deleted_users;
    public List<User> users;
    public long timestamp;
}
