package com.norvitix.emore.bean;

import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.DirectMessage;
import com.norvitix.emore.database.bean.User;

public class RecentContactResponse extends WeiboResponse {

    public static class RecentContact {
        public User user;
        public DirectMessage direct_message;
        public int unread_count;
    }
}
