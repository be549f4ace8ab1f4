package com.norvitix.emore.api2;

import b.b.h_2;

import com.norvitix.emore.bean.MessageImage;
import com.norvitix.emore.bean.RecentContactResponse;
import com.norvitix.emore.bean.response.UserMessageResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.DirectMessage;
import com.norvitix.emore.database.bean.MessageAttachInfo;

public interface MessageApi {


    /**
     * Pages recent contacts by page number, and sinceId can narrow the results further.
     */
    h_2<RecentContactResponse> getRecentContacts(int page, long sinceId);

    h_2<DirectMessage> sendDirectMessage(String text, long uid, String friendship, String atts);

    h_2<UserMessageResponse> getPublicMessages(long count, long since_id, int page, int cid);

    /**
     * Unlike getPublicMessages, this call takes both since_id and max_id along with groupId.
     */
    h_2<UserMessageResponse> getMessageHistory(long groupId, long count, long since_id, long max_id, int page, int cid);

    /**
     * Removes direct messages in bulk, selected by cid and not by message ids.
     */
    h_2<WeiboResponse> batchDestroyDirectMessages(long cid);

    h_2<DirectMessage> getDirectMessage(String error_msg, long message_id);

    h_2<MessageAttachInfo> queryAttachInfo(long aid);

    h_2<MessageImage> updateRemark(long version, String type);
}
