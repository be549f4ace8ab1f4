/*
 * One page of users with previous and next cursors for paging.
 */
package com.norvitix.emore.bean.response;

import com.norvitix.emore.database.bean.User;

import java.util.List;

public class FriendshipResponse extends WeiboResponse {

    public long previous_cursor;
    public long next_cursor;
    public List<User> users;
}
