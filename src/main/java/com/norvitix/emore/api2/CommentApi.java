/*
 * Declares the comment operations, each returning an RxJava Observable: listing, posting,
 * replying, deleting and liking comments, plus checking whether a status allows comments. The list
 * calls page by sinceId and maxId together with page and count.
 */
package com.norvitix.emore.api2;

import io.reactivex.Observable;

import com.norvitix.emore.bean.Attitude;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.bean.response.CheckCommentAllowedResponse;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.bean.response.FloorCommentResponse;
import com.norvitix.emore.bean.response.QueryStatusCommentResponse;
import com.norvitix.emore.bean.response.WeiboResponse;

public interface CommentApi {

    Observable<Comment> destroyComment(long id);

    Observable<QueryStatusCommentResponse> getHotCommentTimeline(long id, int page, int count);

    Observable<QueryStatusCommentResponse> getCommentMentions(long sinceId, long maxId, int page, int count);

    Observable<QueryStatusCommentResponse> showComments(long id, long sinceId, long maxId, int page, int count);

    /**
     * max_id is boxed, so null may be passed. The implementation forwards the values with two
     * fixed extras added.
     */
    Observable<FloorCommentResponse> buildFloorComments(long id, Long max_id, long isHot, int tag, long filterTag, int froms, int mobileRead, int aiFlag, int loadLength, int orderType);

    /**
     * fid names an uploaded picture to attach, or is empty for none. cpt may be null, and only its
     * non-empty fields are sent.
     */
    Observable<Comment> replyComment(boolean isLongText, String text, long id, long cid, String fid, Cpt cpt);

    Observable<Comment> createComment(boolean isLongText, String text, long id, String fid, boolean isRepost, Cpt cpt);

    Observable<CheckCommentAllowedResponse> getCommentAllowed(long id);

    Observable<QueryStatusCommentResponse> getCommentsByMe(long sinceId, long maxId, int page, int count);

    Observable<Attitude> updateLike(long id);

    Observable<QueryStatusCommentResponse> getCommentsToMe(long sinceId, long maxId, int page, int count);

    Observable<WeiboResponse> destroyLike(long id);

}
