/*
 * Declares the direct-message calls: recent contacts, sending, listing messages and conversations,
 * fetching a single message, deleting by cid, and reading attachment details.
 */
package com.norvitix.emore.api2;

import io.reactivex.Observable;

import com.norvitix.emore.bean.MessageImage;
import com.norvitix.emore.bean.RecentContactResponse;
import com.norvitix.emore.bean.response.UserMessageResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.DirectMessage;
import com.norvitix.emore.database.bean.MessageAttachInfo;

public interface MessageApi {


    /**
     * Recent contacts page by page number and sinceId, with no maxId bound.
     */
    Observable<RecentContactResponse> getRecentContacts(int page, long sinceId);

    /**
     * Sends text to uid, together with the friendship and atts strings, and yields the resulting
     * DirectMessage.
     */
    Observable<DirectMessage> sendDirectMessage(String text, long uid, String friendship, String atts);

    /**
     * The messages of the message box (from people not followed).
     */
    Observable<UserMessageResponse> getDirectMessages(long sinceId, long maxId, int count, int page);

    /**
     * The conversation of uid with recipientId, paged like getDirectMessages.
     */
    Observable<UserMessageResponse> getUserMessages(long uid, long recipientId, long sinceId, long maxId, int count, int page);

    Observable<WeiboResponse> batchDestroyDirectMessages(long cid);

    /**
     * Fetches one message by message_id, with error_msg passed alongside as a string.
     */
    Observable<DirectMessage> getDirectMessage(String error_msg, long message_id);

    /**
     * Fetches the details of attachment aid as a MessageAttachInfo.
     */
    Observable<MessageAttachInfo> getAttachInfo(long aid);

    Observable<MessageImage> updateRemark(long version, String type);
}
