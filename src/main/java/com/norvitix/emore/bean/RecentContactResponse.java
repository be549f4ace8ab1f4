package com.norvitix.emore.bean;

import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.DirectMessage;
import com.norvitix.emore.database.bean.User;

import java.util.List;

/**
 * A page of the people the user has talked with, latest conversation first; next_cursor is 0 on
 * the last page.
 */
public class RecentContactResponse extends WeiboResponse {

    public List<RecentContact> contacts;
    public long next_cursor;

    public static class RecentContact {
        public User user;
        public DirectMessage direct_message;
        public int unread_count;
    }
}
