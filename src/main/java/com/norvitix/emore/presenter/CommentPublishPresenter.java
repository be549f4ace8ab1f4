/*
 * Drives the comment composer for the target id given as cid. start asks the comment API, off the
 * main thread and back, whether commenting is allowed and passes the answer to the view. saveDraft
 * builds a Draft, inserts it through the draft store and announces it on the event bus. send hands
 * a PublishBean to EMService and tells the view at once. The only shared state is the constructor
 * arguments, and extendId is reused by all three paths.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import com.norvitix.emore.EventTracker;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.bean.response.CheckCommentAllowedResponse;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.service.EMService;
import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.ui.view.RefreshView;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.List;

public class CommentPublishPresenter extends BasePresenter implements CommentPublishContract {

    private Context context;
    private CommentApi repository;
    /**
     * The cid passed to the constructor. It is the id checked in start and the extent id written
     * into every draft and every publish bean.
     */
    private long extendId;
    private RefreshView view;
    private DraftDataSource draftStore;

    public CommentPublishPresenter(Context context, long cid,
                                   CommentApi repository,
                                   DraftDataSource draftStore,
                                   RefreshView view) {
        this.extendId = cid;
        this.repository = repository;
        this.view = view;
        this.context = context;
        this.draftStore = draftStore;
    }

    @Override
    public void start() {
        repository.getCommentAllowed(extendId).compose(IoScheduler.get())
                .compose(MainScheduler.get())
                .subscribe(new ErrorMessages(view) {

                    public void onSuccess(CheckCommentAllowedResponse response) {
                        // Forwards the response's pic_cmt_in flag unchanged to setRefreshing.
                        CommentPublishPresenter.this.view.setRefreshing(response.pic_cmt_in);
                        // The restriction message appears only when comments are disallowed and
                        // the privilege value is exactly 3; any other disallowed case shows
                        // nothing here.
                        if (!response.allow_comment && response.comment_privilege == 3) {
                            CommentPublishPresenter.this.view.showError("对方限制了评论，请先关注博主才可以评论");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((CheckCommentAllowedResponse) o);
                    }

                    @Override
                    protected void onFailure(Throwable t) {

                    }
                });
    }

    @Override
    public void saveDraft(final long id, final String content, final List<String> images) {
        RxUtils.fromSupplier(new RxUtils.Supplier() {
            @Override
            public Object get() throws Exception {
                return createDraft();
            }

            // The draft is returned only after insert returns, so onNext receives a draft that has
            // already been handed to the store.
            public Draft createDraft() throws Exception {
                Draft draft = new Draft();
                draft.setImages(images);
                draft.setCreate_at(System.currentTimeMillis());
                draft.setId(id);
                draft.setContent(content);
                draft.setType(2);
                draft.setStatus(2);
                draft.setImages(images);
                draft.setExtentId(extendId);

                draftStore.insert(draft);
                return draft;
            }
        })
                .compose(MainScheduler.get())
                .subscribe(new SubscriberAdapter() {
                    public void onDraftSaved(Draft draft) {
                        // Listeners on "event_draft_update" receive the same Draft object that was
                        // inserted.
                        EventBusImpl.getInstance().post("event_draft_update", draft);
                    }

                    @Override
                    public void onNext(Object o) {
                        onDraftSaved((Draft) o);
                    }
                });

    }

    /**
     * Sends the comment alone, without reposting the status.
     */
    @Override
    public void send(long id, String content, List<String> images) {
        publish(id, content, images, false);
    }

    /**
     * Records the tracking event, then packs the text, images, ids and repost flag into a
     * PublishBean keyed "event_publish" and starts EMService with the bean's key. The view is told
     * that sending runs in the background and is marked refreshed immediately, without waiting for
     * the send result. send always passes false for commentAndRepost.
     */
    public void publish(long id, String content, List<String> images, boolean commentAndRepost) {

        EventTracker.trackComment(context, commentAndRepost);

        PublishBean publishBean = new PublishBean("event_publish");
        publishBean.setId(id);
        publishBean.setType(2);
        publishBean.setExtendId(extendId);
        publishBean.setText(content);
        publishBean.setCommentAndRepost(commentAndRepost);

        publishBean.setPics(images);

        EMService.start(context, publishBean.getKey(), publishBean);
        view.showError("后台发送中");
        view.onRefreshed();
    }
}
