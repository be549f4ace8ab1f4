/*
 * Adapts CommentApi onto WeiboCnApi. Most methods forward directly, some adding fixed arguments
 * that callers cannot set. replyComment and createComment first turn an optional picture id and an
 * optional Cpt into two string maps, which are sent with the request. Both posting methods build
 * those maps in the same way, so a change to one format should be made in the other as well.
 * Comment likes reuse the generic like calls with the type string fixed.
 */
package com.norvitix.emore.api.impl;

import android.text.TextUtils;

import io.reactivex.Observable;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.bean.Attitude;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.bean.MediaInfo;
import com.norvitix.emore.bean.response.CheckCommentAllowedResponse;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.bean.response.FloorCommentResponse;
import com.norvitix.emore.bean.response.QueryStatusCommentResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentApiImpl implements CommentApi {

    private WeiboCnApi api;
    private DirectMessageApi directMessageApi;

    public CommentApiImpl(WeiboCnApi api, DirectMessageApi directMessageApi) {
        this.api = api;
        this.directMessageApi = directMessageApi;
    }


    @Override
    public Observable<Comment> destroyComment(long id) {
        return api.destroyComment(id);
    }

    @Override
    public Observable<QueryStatusCommentResponse> getHotCommentTimeline(long id, int page, int count) {
        return api.getHotCommentTimeline(id, page, count);
    }

    @Override
    public Observable<QueryStatusCommentResponse> getCommentMentions(long sinceId, long maxId, int page, int count) {
        return api.getCommentMentions(sinceId, maxId, page, count);
    }

    @Override
    public Observable<QueryStatusCommentResponse> showComments(long id, long sinceId, long maxId, int page, int count) {
        // A fixed trailing 43 is appended. The other values keep the interface's order.
        return  api.showComments(id, sinceId, maxId, page, count, 43);
    }

    @Override
    public Observable<FloorCommentResponse> buildFloorComments(long id, Long max_id, long isHot, int tag, long filterTag, int froms, int mobileRead, int aiFlag, int loadLength, int orderType) {
        // The fixed values 2 and 43 are inserted between loadLength and orderType. max_id is a
        // boxed Long and is passed on unchanged, including null.
        return api.buildFloorComments(id, max_id, isHot, tag, filterTag, froms, mobileRead, aiFlag, loadLength, 2, 43, orderType);
    }

    @Override
    public Observable<Comment> replyComment(boolean isLongText, String text, long id, long cid, String fid, Cpt cpt) {

        // The media map starts empty. When fid is null or empty nothing is added, so the client
        // still receives a map, just an empty one.
        Map<String, String> mediaParams = new HashMap<>(1);
        if (!TextUtils.isEmpty(fid)) {
            // The picture is sent as a one-element list serialized to JSON under the key media.
            // The single object carries fid with the fixed bypass, createtype, picStatus 0 and
            // type pic values.
            List<MediaInfo> mediaInfoList = new ArrayList<>();
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.fid = fid;
            mediaInfo.bypass = "unistore.image";
            mediaInfo.createtype = "localfile";
            mediaInfo.picStatus = 0;
            mediaInfo.type = "pic";
            mediaInfoList.add(mediaInfo);
            String json = GsonUtils.toJson(mediaInfoList);
            mediaParams.put("media", json);
        }

        // Each cpt field is copied only when it is non-empty. For example, a Cpt with only code
        // set yields a single cptcode entry, and a null cpt leaves the map empty.
        Map<String, String> cptParams = new HashMap<>(3);
        if (cpt != null) {
            if (!TextUtils.isEmpty(cpt.cpt)) {
                cptParams.put("cpt", cpt.cpt);
            }

            if (!TextUtils.isEmpty(cpt.code)) {
                cptParams.put("cptcode", cpt.code);
            }

            if (!TextUtils.isEmpty(cpt.entry)) {
                cptParams.put("entry", cpt.entry);
            }
        }

        // The reply names both the status id and the comment cid it answers.
        return api.replyComment(id, cid, text, mediaParams, cptParams);
    }

    @Override
    public Observable<Comment> createComment(boolean isLongText, String text, long id, String fid, boolean isRepost, Cpt cpt) {
        // Builds the media and cpt maps exactly as replyComment does.
        Map<String, String> mediaParams = new HashMap<>(1);
        if (!TextUtils.isEmpty(fid)) {
            List<MediaInfo> mediaInfoList = new ArrayList<>();
            MediaInfo mediaInfo = new MediaInfo();
            mediaInfo.fid = fid;
            mediaInfo.bypass = "unistore.image";
            mediaInfo.createtype = "localfile";
            mediaInfo.picStatus = 0;
            mediaInfo.type = "pic";
            mediaInfoList.add(mediaInfo);
            String json = GsonUtils.toJson(mediaInfoList);
            mediaParams.put("media", json);
        }

        Map<String, String> cptParams = new HashMap<>(3);
        if (cpt != null) {
            if (!TextUtils.isEmpty(cpt.cpt)) {
                cptParams.put("cpt", cpt.cpt);
            }

            if (!TextUtils.isEmpty(cpt.code)) {
                cptParams.put("cptcode", cpt.code);
            }

            if (!TextUtils.isEmpty(cpt.entry)) {
                cptParams.put("entry", cpt.entry);
            }
        }

        // isRepost is sent as the integer 1 or 0.
        return api.createComment(text, id, isRepost ? 1 : 0, mediaParams, cptParams);
    }

    @Override
    public Observable<CheckCommentAllowedResponse> getCommentAllowed(long id) {
        return api.checkCommentAllowed(id);
    }

    @Override
    public Observable<QueryStatusCommentResponse> getCommentsByMe(long sinceId, long maxId, int page, int count) {
        return api.getCommentsByMe(sinceId, maxId, page, count);
    }

    @Override
    public Observable<QueryStatusCommentResponse> getCommentsToMe(long sinceId, long maxId, int page, int count) {
        return api.getCommentsToMe(sinceId, maxId, page, count);
    }

    @Override
    public Observable<Attitude> updateLike(long id) {
        // Uses the generic like call with the type string fixed to comment, so callers pass only
        // the comment id.
        return api.updateLike("comment", id);
    }

    @Override
    public Observable<WeiboResponse> destroyLike(long id) {
        return api.destroyLike("comment", id);
    }

}
