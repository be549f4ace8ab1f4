/*
 * Declares reading the unread counts for uid and marking count items of a given type as read.
 */
package com.norvitix.emore.api2;

import io.reactivex.Observable;

import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.UnReadMessage;

public interface UnreadMessageApi {

    Observable<UnReadMessage> getUnreadMessage(long uid);

    Observable<WeiboResponse> markRead(long uid, String type, int count);

}
