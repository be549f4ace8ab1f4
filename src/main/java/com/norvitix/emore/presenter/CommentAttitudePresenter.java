/*
 * Wraps comment API calls for a screen and keeps like state shared between presenters through the
 * event bus. deleteComment shows a loading state around the request and reports success through
 * onCommentLoaded. likeComment and unlikeComment post an event on success, and start's
 * subscription turns each event into onLiked or onUnliked. The static wrap and toStatusImages
 * helpers turn a raw Comment into a CommentWrap with formatted text and an image list.
 * CommentWrapTransformer applies wrap as a map stage in a stream.
 */
package com.norvitix.emore.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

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
import com.norvitix.emore.keys.CommentAttitudeEvent;
import com.norvitix.emore.ui.view.BaseView;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.helper.RichTextHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps a comment's like state in step across screens. Like and unlike requests never touch the
 * view directly. They post on "event_comment_attitude_update", and every started presenter reacts
 * through onLiked or onUnliked.
 */
public abstract class CommentAttitudePresenter extends BasePresenter implements CommentAttitudeContract {

    protected CommentApi repository;
    private BaseView view;

    private Observable<CommentAttitudeEvent> subscription;

    public CommentAttitudePresenter(CommentApi repository, BaseView view) {
        this.repository = repository;
        this.view = view;
    }

    /**
     * Builds the display form of a comment: the text is run through RichTextHelper with its URL
     * and topic data, and the images come from toStatusImages, so the image list is null for a
     * comment without picture ids.
     */
    public static CommentWrap wrap(Comment comment) {
        return new CommentWrap(comment,
                RichTextHelper.format(comment.text, comment.url_struct, comment.topic_struct),
                toStatusImages(comment.pic_infos, comment.pic_ids));
    }

    /**
     * Walks the id list rather than the map, so images come out in pic_ids order. Each image is
     * the bmiddle size of its entry, and every id must have an entry with a non-null bmiddle. A
     * null or empty id list gives null, not an empty list.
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
                image = info.bmiddle;
                // The bmiddle object itself takes the original size, for example bmiddle 440x330
                // with original 1080x810 leaves the image reporting 1080x810. Without an original
                // the bmiddle size stays.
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
    public void start() {
        super.start();
        // stop hands this same subscription to unregister, so start has to run before stop.
        subscription = EventBusImpl.getInstance().observe("event_comment_attitude_update");
        addDisposable(subscription.subscribe(new Consumer<CommentAttitudeEvent>() {
            @Override
            public void accept(CommentAttitudeEvent event) {
                // One subscription serves both directions: the event's liked flag picks the hook,
                // and the comment id is passed through unchanged.
                if (event.liked) {
                    onLiked(event.commentId);
                } else {
                    onUnliked(event.commentId);
                }
            }
        }));
    }

    @Override
    public void deleteComment(final long commentId) {
        // The request runs on the IO scheduler and its result is delivered on the main thread.
        // Loading turns on at subscribe and off at terminate, so it is cleared after both success
        // and error.
        addDisposable(repository.destroyComment(commentId)
                .compose(IoScheduler.create())
                .compose(MainScheduler.create())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.setLoading(true);
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        view.setLoading(false);
                    }
                }).subscribeWith(new ErrorMessages(view) {
                    @Override
                    public void onNext(Object o) {
                        handleComment((Comment) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }

                    // The returned Comment is not read. The hook gets the id that was asked for.
                    public void handleComment(Comment comment) {
                        onCommentLoaded(commentId);
                    }
                }));
    }

    /**
     * The three hooks are the subclass's only way to react. onLiked and onUnliked arrive via the
     * bus, and onCommentLoaded arrives after a successful delete.
     */
    protected abstract void onLiked(long commentId);

    protected abstract void onCommentLoaded(long commentId);

    protected abstract void onUnliked(long commentId);

    @Override
    public void stop() {
        super.stop();
        // Uses the same key as start, so the observer registered there is the one removed.
        EventBusImpl.getInstance().unregister("event_comment_attitude_update", subscription);
    }

    @Override
    public void unlikeComment(final long commentId) {
        // Unlike deleteComment, no loading state is shown for this request.
        addDisposable(repository.destroyLike(commentId).compose(IoScheduler.create()).compose(MainScheduler.create())
                .subscribeWith(new ErrorMessages(view) {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((WeiboResponse) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }

                    public void handleResponse(WeiboResponse response) {
                        // Posting instead of calling onUnliked means this presenter is also
                        // updated through its own start subscription. On failure nothing is posted,
                        // so the like state stays as it was.
                        EventBusImpl.getInstance().post("event_comment_attitude_update",
                                new CommentAttitudeEvent(false, commentId));
                    }
                }));
    }

    @Override
    public void likeComment(final long commentId) {
        // The Attitude body is ignored. Only a successful response matters, and it leads to a
        // liked=true event for the requested id.
        addDisposable(repository.updateLike(commentId).compose(IoScheduler.create()).compose(MainScheduler.create())
                .subscribeWith(new ErrorMessages(view) {

                    @Override
                    public void onNext(Object o) {
                        handleAttitude((Attitude) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }

                    public void handleAttitude(Attitude attitude) {
                        EventBusImpl.getInstance().post("event_comment_attitude_update",
                                new CommentAttitudeEvent(true, commentId));
                    }

                }));

    }

    /**
     * Lets a stream use compose to turn Comments into CommentWraps. The raw apply hands its
     * upstream to the typed method, so each upstream item must be a Comment or the map stage fails
     * with a cast error.
     */
    public static class CommentWrapTransformer implements ObservableTransformer<Comment, CommentWrap> {

        public Observable<CommentWrap> toCommentWraps(Observable<Comment> upstream) {
            return upstream.map(new Function<Comment, CommentWrap>() {
                @Override
                public CommentWrap apply(Comment comment) {
                    return wrap(comment);
                }
            });
        }

        @Override
        public ObservableSource apply(Observable upstream) {
            return toCommentWraps(upstream);
        }
    }
}
