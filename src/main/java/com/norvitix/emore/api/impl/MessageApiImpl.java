package com.norvitix.emore.api.impl;

import io.reactivex.Observable;

import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.bean.MessageImage;
import com.norvitix.emore.bean.RecentContactResponse;
import com.norvitix.emore.bean.response.UserMessageResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.DirectMessage;
import com.norvitix.emore.database.bean.MessageAttachInfo;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Direct messages: sent and listed through DirectMessageApi, conversations read from WeiboCnApi.
 */
public class MessageApiImpl implements MessageApi {

    private final WeiboCnApi api;
    private final DirectMessageApi directMessageApi;

    public MessageApiImpl(WeiboCnApi api, DirectMessageApi directMessageApi) {
        this.api = api;
        this.directMessageApi = directMessageApi;
    }

    /**
     * Pages of 20; the endpoint counts its cursor in contacts, so sinceId narrows nothing there.
     */
    @Override
    public Observable<RecentContactResponse> getRecentContacts(int page, long sinceId) {
        return directMessageApi.getRecentContacts(20, (page - 1) * 20L);
    }

    /**
     * friendship is the recipient's screen name and atts the uploaded pictures (fids).
     */
    @Override
    public Observable<DirectMessage> sendDirectMessage(String text, long uid, String friendship, String atts) {
        return directMessageApi.sendDirectMessage(text, uid, friendship, atts);
    }

    @Override
    public Observable<UserMessageResponse> getDirectMessages(long sinceId, long maxId, int count, int page) {
        return directMessageApi.getPublicMessages(sinceId, maxId, count, page);
    }

    /**
     * The conversation with uid; the server knows the signed-in user, recipientId, so it is not
     * sent.
     */
    @Override
    public Observable<UserMessageResponse> getUserMessages(long uid, long recipientId, long sinceId, long maxId, int count, int page) {
        return api.getConversation(uid, sinceId, maxId, count, page);
    }

    @Override
    public Observable<WeiboResponse> batchDestroyDirectMessages(long cid) {
        return directMessageApi.batchDestroyDirectMessages(cid);
    }

    @Override
    public Observable<DirectMessage> getDirectMessage(String error_msg, long message_id) {
        return ApiImpls.noEndpoint("getDirectMessage");
    }

    @Override
    public Observable<MessageAttachInfo> getAttachInfo(long aid) {
        return directMessageApi.queryAttachInfo(aid);
    }

    /**
     * Uploads the picture at path for a message to the user version; the reply's fid names it
     * in the message. The session's parameters are added to the upload as to every one.
     */
    @Override
    public Observable<MessageImage> updateRemark(long version, String type) {
        File file = new File(type);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return directMessageApi.uploadMessageImage(null, null, null, version, part);
    }
}
