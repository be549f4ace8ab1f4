/*
 * Drives the reply-to-comment screen in three steps: start() asks the comment API whether the
 * status accepts comments and passes the answer to the view, saveDraft() stores the typed reply as
 * a Draft and announces it on the event bus, and send() packs the reply into a PublishBean and
 * hands it to EMService without waiting for the outcome. The status id and comment id fixed at
 * construction are copied into both drafts and publish requests, so a saved draft and a sent reply
 * point at the same target.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import com.norvitix.emore.EventTracker;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.bean.response.CheckCommentAllowedResponse;
import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.service.EMService;
import com.norvitix.emore.ui.view.RefreshView;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.List;

/**
 * Presenter for replying to a comment of a status. It checks whether commenting is allowed, saves
 * drafts and hands publishing to the background service.
 */
public class PublishCommentPresenter extends BasePresenter
        implements PublishContract {

    /**
     * Client used only for the comment-permission check made in start().
     */
    private CommentApi commentService;
    private long extendId;
    private long extendId2;
    private RefreshView view;
    private Context context;
    private DraftDataSource draftRepository;

    public PublishCommentPresenter(Context context, long statusId, long commentId,
                                   CommentApi service, DraftDataSource draftRepository,
                                   RefreshView view) {
        this.commentService = service;
        // extendId holds the status id and extendId2 the comment's id. Drafts and publish requests
        // both carry them in that pairing.
        this.extendId2 = commentId;
        this.extendId = statusId;
        this.view = view;
        this.context = context;
        this.draftRepository = draftRepository;
    }

    @Override
    public void start() {
        // Only the status id is sent, so the comment id plays no part in the permission check.
        commentService.getCommentAllowed(extendId)
                .compose(IoScheduler.<CheckCommentAllowedResponse>get())
                .compose(MainScheduler.<CheckCommentAllowedResponse>get())
                .subscribe(new ErrorMessages<CheckCommentAllowedResponse>(view) {
                    public void onSuccess(CheckCommentAllowedResponse checkCommentAllowedResponse) {
                        // The response's pic_cmt_in value goes straight to setRefreshing, whatever
                        // the allow_comment outcome.
                        PublishCommentPresenter.this.view.setRefreshing(checkCommentAllowedResponse.pic_cmt_in);
                        // The restriction notice asks the user to follow the author first. It
                        // appears only when comments are disallowed and comment_privilege equals
                        // 3; any other refusal shows no message here.
                        if (!checkCommentAllowedResponse.allow_comment &&
                                checkCommentAllowedResponse.comment_privilege == 3) {
                            PublishCommentPresenter.this.view.showError("对方限制了评论，请先关注博主才可以评论");
                        }
                    }

                    @Override
                    public void onNext(CheckCommentAllowedResponse o) {
                        // onNext forwards each emitted response to onSuccess, so the handling
                        // above runs once per emission.
                        onSuccess(o);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {

                    }
                });
    }

    @Override
    public void saveDraft(final long id, final String content, final List<String> images) {
        // Building and inserting the draft happens inside the supplier, so the database write runs
        // only when the stream is subscribed, which happens immediately below.
        RxUtils.fromSupplier(new RxUtils.Supplier<Draft>() {
            @Override
            public Draft get() throws Exception {
                return createDraft();
            }

            public Draft createDraft() throws Exception {
                Draft draft = new Draft();
                draft.setImages(images);
                draft.setCreate_at(System.currentTimeMillis());
                draft.setId(id);
                draft.setContent(content);
                // Type 3 is the same value send() sets on its request.
                draft.setType(3);
                draft.setStatus(2);
                draft.setImages(images);
                draft.setExtentId(extendId);
                draft.setExtentId2(extendId2);
                // The draft is inserted before it is returned, so the event posted below refers to
                // a draft already stored.
                draftRepository.insert(draft);

                return draft;
            }
        })
                .compose(MainScheduler.<Draft>get()).subscribe(new SubscriberAdapter<Draft>() {
            public void onSuccess(Draft draft) {
                // Listeners of event_draft_update receive the Draft object itself, carrying the
                // caller's id and both target ids.
                EventBusImpl.getInstance().post("event_draft_update", draft);
            }

            @Override
            public void onNext(Draft o) {
                onSuccess(o);
            }
        });
    }

    @Override
    public void send(final long id, String content, List<String> images) {
        // The reply is counted for tracking before anything is queued, so the event fires even if
        // the background publish later fails.
        EventTracker.trackReplyComment(context);

        PublishBean publishBean = new PublishBean("event_publish");
        publishBean.setId(id);
        publishBean.setType(3);
        publishBean.setExtendId(extendId);
        publishBean.setExtendId2(extendId2);
        publishBean.setText(content);
        publishBean.setPics(images);

        // EMService receives the bean together with its key; the presenter keeps no reference to
        // it and is never told the result.
        EMService.start(context, publishBean.getKey(), publishBean);

        // The background-sending notice and onRefreshed are issued right away, so the view
        // finishes its state before the publish has actually completed.
        view.showError("后台发送中");
        view.onRefreshed();
    }
}
