/*
 * Friend list change set made of SimpleUser entries: the full users, the added users, the deleted
 * users given only as strings, and a timestamp.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.database.bean.SimpleUser;

import java.util.List;

public class DynamicFriendResponse extends WeiboResponse {

    public List<SimpleUser> users;
    public List<SimpleUser> added_users;
    public List<String> deleted_users;
    public long timestamp;
}
