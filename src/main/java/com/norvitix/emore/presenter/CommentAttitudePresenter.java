package com.norvitix.emore.presenter;

import b.b.h_2;
import b.b.k;
import b.b.l;
import b.b.b.b_2;
import b.b.d.a_2;
import b.b.d.d_2;
import b.b.d.e;

import com.norvitix.emore.bean.Attitude;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.bean.CommentImageInfo;
import com.norvitix.emore.bean.StatusImage;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.bean.wrap.CommentWrap;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.event.CommentAttitudeEvent;
import com.norvitix.emore.presenter.CommentAttitudeContract;
import com.norvitix.emore.ui.view.BaseView;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.helper.RichTextHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps a comment's like state in step across screens. Like and unlike requests never touch the
 * view directly. They post on "event_comment_attitude_update", and every bound presenter reacts
 * through onLiked or onUnliked.
 */
public abstract class CommentAttitudePresenter extends BasePresenter implements CommentAttitudeContract {

    protected CommentApi repository;
    private BaseView view;

    private h_2<CommentAttitudeEvent> subscription;

    public CommentAttitudePresenter(CommentApi repository, BaseView view) {
        this.repository = repository;
        this.view = view;
    }

    /**
     * Formats the text together with its url and topic structures. The image list comes from
     * toStatusImages and may be null.
     */
    public static CommentWrap wrap(Comment comment) {
        return new CommentWrap(comment,
                RichTextHelper.format(comment.text, comment.url_struct, comment.topic_struct),
                toStatusImages(comment.pic_infos, comment.pic_ids));
    }

    /**
     * Returns null, not an empty list, when pic_ids is null or empty. Order follows pic_ids, not
     * the map, and every id is expected to have an entry in pic_infos.
     */
    private static List<StatusImage> toStatusImages(LinkedHashMap<String, CommentImageInfo> map,
                                                    List<String> sizeMap) {
        List<StatusImage> statusImages = null;
        if (sizeMap != null && sizeMap.size() > 0) {
            statusImages = new ArrayList<>(sizeMap.size());
            StatusImage image;
            CommentImageInfo info;
            for (String key : sizeMap) {
                info = map.get(key);
                // The bmiddle instance itself is added. Copying the original's size therefore
                // writes into the object held by pic_infos; without an original, bmiddle keeps its
                // own size.
                image = info.bmiddle;
                if (info.original != null) {
                    image.width = info.original.width;
                    image.height = info.original.height;
                }
                statusImages.add(image);
            }
        }
        return statusImages;
    }

    @Override
    public void bind() {
        // unbind hands this same subscription to unregister, so bind has to run before unbind.
        subscription = EventBusImpl.getInstance().observe("event_comment_attitude_update");
        addDisposable(subscription.d(new d_2<CommentAttitudeEvent>() {
            @Override
            public void a(CommentAttitudeEvent event) {
                if (event.liked) {
                    onLiked(event.commentId);
                } else {
                    onUnliked(event.commentId);
                }
            }
        }));
    }

    @Override
    public void loadComment(final long commentId) {
        addDisposable(repository.loadComment(commentId)
                .a(IoScheduler.create())
                .a(MainScheduler.create())
                .c(new d_2<b_2>() {
                    @Override
                    public void a(b_2 disposable) throws Exception {
                        view.setLoading(true);
                    }
                })
                .a(new a_2() {
                    @Override
                    public void a() {
                        view.setLoading(false);
                    }
                }).c(new ErrorMessages(view) {
                    @Override
                    public void a_(Object o) {
                        handleComment((Comment) o);
                    }

                    @Override
                    protected void onFail(Throwable e) {

                    }

                    public void handleComment(Comment comment) {
                        // Subclasses get only the id; the loaded comment itself is not passed on.
                        onCommentLoaded(commentId);
                    }
                }));
    }

    protected abstract void onLiked(long commentId);

    protected abstract void onCommentLoaded(long commentId);

    protected abstract void onUnliked(long commentId);

    @Override
    public void unbind() {
        super.unbind();
        // Uses the same key as bind, so the observer registered there is the one removed.
        EventBusImpl.getInstance().unregister("event_comment_attitude_update", subscription);
    }

    @Override
    public void unattitudeComment(final long commentId) {
        addDisposable(repository.unattitudeComment(commentId).a(IoScheduler.create()).a(MainScheduler.create())
                .c(new ErrorMessages(view) {

                    @Override
                    public void a_(Object o) {
                        handleResponse((WeiboResponse) o);
                    }

                    @Override
                    protected void onFail(Throwable e) {

                    }

                    public void handleResponse(WeiboResponse response) {
                        // Posting instead of calling onUnliked means this presenter is also
                        // updated through its own bind subscription. On failure nothing is posted,
                        // so the like state stays as it was.
                        EventBusImpl.getInstance().post("event_comment_attitude_update",
                                new CommentAttitudeEvent(false, commentId));
                    }
                }));
    }

    @Override
    public void attitudeComment(final long commentId) {
        addDisposable(repository.attitudeComment(commentId).a(IoScheduler.create()).a(MainScheduler.create())
                .c(new ErrorMessages(view) {

                    @Override
                    public void a_(Object o) {
                        handleAttitude((Attitude) o);
                    }

                    @Override
                    protected void onFail(Throwable e) {

                    }

                    public void handleAttitude(Attitude attitude) {
                        // As with unlike, the state changes only after the request succeeds, and
                        // every screen showing this comment hears of it.
                        EventBusImpl.getInstance().post("event_comment_attitude_update",
                                new CommentAttitudeEvent(true, commentId));
                    }

                }));

    }

    /**
     * Turns each Comment into one CommentWrap through wrap.
     */
    public static class CommentWrapTransformer implements l<Comment, CommentWrap> {

        public h_2<CommentWrap> toCommentWraps(h_2<Comment> upstream) {
            return upstream.b(new e<Comment, CommentWrap>() {
                @Override
                public CommentWrap a(Comment comment) {
                    return wrap(comment);
                }
            });
        }

        @Override
        public k a(h_2 upstream) {
            return toCommentWraps(upstream);
        }
    }
}
