package com.norvitix.emore.api.impl;

import io.reactivex.Observable;

import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.UnReadMessage;

/**
 * Forwards to WeiboCnApi.
 */
public class UnreadMessageApiImpl implements UnreadMessageApi {

    private final WeiboCnApi api;

    public UnreadMessageApiImpl(WeiboCnApi api) {
        this.api = api;
    }

    /**
     * The counts include the likes on comments.
     */
    @Override
    public Observable<UnReadMessage> getUnreadMessage(long uid) {
        return api.getUnreadCount(uid, 1);
    }

    /**
     * Sets the unread count of type to count; the server knows the user, so uid is not sent.
     */
    @Override
    public Observable<WeiboResponse> markRead(long uid, String type, int count) {
        return api.setRemindCount(type, count);
    }
}
