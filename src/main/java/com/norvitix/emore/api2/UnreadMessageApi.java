package com.norvitix.emore.api2;

import b.b.h_2;

import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.UnReadMessage;

public interface UnreadMessageApi {

    /**
     * uid names the user whose unread counts are fetched.
     */
    h_2<UnReadMessage> getUnreadMessage(long uid);

    /**
     * Clears unread state for one message type; count is passed as given.
     */
    h_2<WeiboResponse> markRead(long uid, String type, int count);

}
