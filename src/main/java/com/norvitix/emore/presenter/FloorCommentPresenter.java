/*
 * Loads the replies under one root comment, optionally opened at a target comment. requestFloor
 * fetches up to 20 replies and stores the max_id cursor that loadMore sends next; on a refresh it
 * also shows the total count and the root comment, and keeps the status. When a response includes
 * top_hot_structs, a TYPE_MID_LOAD marker marks a gap and callBackStruct holds that gap's cursor;
 * loadPrevious fetches the gap and splices it in where the marker was. start listens for newly
 * posted comments under this root and prepends them, stop unregisters that stream, and likes on
 * the root comment are applied to the header locally.
 */
package com.norvitix.emore.presenter;

import io.reactivex.functions.Predicate;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.bean.response.FloorCommentResponse;
import com.norvitix.emore.bean.wrap.CommentWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.keys.CommentSuccessEvent;
import com.norvitix.emore.keys.StatusEvent;
import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.ui.view.CommentWrapView;
import com.norvitix.emore.util.event.EventBusImpl;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FloorCommentPresenter extends AbstractCommentListPresenter implements
        FloorCommentContract {

    private long rootId;
    /**
     * Zero means no target, and requestFloor then sends null. Every refresh after the first one
     * sets it back to zero.
     */
    private long targetCommentId;

    private Observable<StatusEvent> commentEvents;

    private int sortType = 0;
    /**
     * Cursor from the latest response, read by loadMore and by setRefreshing(maxId > 0); a refresh
     * always starts again from zero.
     */
    private long maxId;
    private int maxIdType;

    /**
     * Cursor for the gap behind the marker. It is null when no gap is pending, and then
     * loadPrevious does nothing.
     */
    private FloorCommentResponse.CallBackStruct callBackStruct;
    /**
     * Position where the marker stood when loadPrevious removed it, and where the comments fetched
     * for that gap are inserted.
     */
    private int hotInsertIndex;

    /**
     * Wrap of the root comment shown above the list; onLiked and onUnliked update it when the
     * liked id equals rootId.
     */
    private CommentWrap likedWrap;

    private Status status;
    private CommentWrapView floorView;

    /**
     * Stays true until the first refresh succeeds. Only that refresh scrolls to the target and
     * keeps targetCommentId.
     */
    private boolean firstLoad = true;

    public FloorCommentPresenter(long rootId, long targetCommentId, int sortType,
                                 CommentApi repository, CommentWrapView view) {
        super(repository, view);
        this.rootId = rootId;
        this.sortType = sortType;
        floorView = view;
        this.targetCommentId = targetCommentId;
    }

    private Observable<List<CommentWrap>> requestFloor(long maxId, final boolean refresh, int maxType) {
        return repository.buildFloorComments(rootId, targetCommentId == 0 ? null : targetCommentId,
                0L, 0, maxId, maxType, 20, 1, 1, sortType)
                .compose(IoScheduler.get())
                .compose(MainScheduler.get())
                .map(new Function<FloorCommentResponse, List<CommentWrap>>() {
                    @Override
                    public List<CommentWrap> apply(FloorCommentResponse floorCommentResponse) {
                        // The cursor is stored before the list is built, so onSuccess already sees
                        // the new maxId.
                        FloorCommentPresenter.this.maxId = floorCommentResponse.max_id;
                        FloorCommentPresenter.this.maxIdType = floorCommentResponse.max_id_type;

                        // Only a refresh replaces the count, the root comment and the status;
                        // loadMore leaves them as they are.
                        if (refresh) {
                            showTotalNumber(floorCommentResponse.total_number);
                            showRootComment(floorCommentResponse.rootComment);
                            FloorCommentPresenter.this.status = floorCommentResponse.status;
                        }

                        List<Comment> comments = floorCommentResponse.comments;
                        List<CommentWrap> commentWraps = new ArrayList<CommentWrap>(comments.size() + 1);
                        // A local index that shadows the field. It stays -1, so no marker is
                        // placed, unless a target is set and the response has top_hot_structs.
                        int hotInsertIndex = -1;
                        if (targetCommentId > 0 && floorCommentResponse.top_hot_structs != null) {
                            // The first marker already in the current list is removed before the
                            // new insert position is read.
                            for (Iterator<CommentWrap> iterator = FloorCommentPresenter.this.comments.iterator(); iterator.hasNext(); ) {
                                CommentWrap commentWrap = iterator.next();
                                if (commentWrap.type == CommentWrap.TYPE_MID_LOAD) {
                                    iterator.remove();
                                    break;
                                }
                            }
                            hotInsertIndex = floorCommentResponse.top_hot_structs.insert_position;
                            FloorCommentPresenter.this.callBackStruct = floorCommentResponse.top_hot_structs.call_back_struct;
                        }
                        // the loop runs one past the end so a marker can also go after the last comment
                        for (int i = 0; i <= comments.size(); i++) {
                            // Example: with 3 comments and insert_position 1, the result is c0,
                            // marker, c1, c2. Position 3 puts the marker last, and a negative or
                            // larger position adds no marker.
                            if (hotInsertIndex == i) {
                                commentWraps.add(new CommentWrap(CommentWrap.TYPE_MID_LOAD));
                            }
                            if (i < comments.size()) {
                                Comment comment = comments.get(i);
                                // Comments without a user are skipped, so the marker index counts
                                // positions in the response, not in the returned list.
                                if (comment.user != null) {
                                    commentWraps.add(CommentAttitudePresenter.wrap(comment));
                                }
                            }
                        }

                        return commentWraps;
                    }
                });

    }

    private void showTotalNumber(int totalNumber) {
        // The count is wrapped in an Observable only to deliver it to the view through
        // MainScheduler.
        addDisposable(Observable.just(totalNumber)
                .compose(MainScheduler.get())
                .subscribeWith(new SubscriberAdapter() {
                    public void onCountLoaded(Integer count) {
                        floorView.showCommentCount(count);
                    }

                    @Override
                    public void onNext(Object o) {
                        onCountLoaded((Integer) o);
                    }
                }));
    }

    private void showRootComment(Comment rootComment) {
        // When the root comment or its user is null, nothing is shown and likedWrap keeps its
        // previous value.
        if (rootComment != null && rootComment.user != null) {
            addDisposable(Observable.just(rootComment)
                    .compose(new CommentAttitudePresenter.CommentWrapTransformer())
                    .compose(MainScheduler.get())
                    .subscribeWith(new SubscriberAdapter() {
                        public void onWrap(CommentWrap wrap) {
                            likedWrap = wrap;
                            floorView.showCommentWrap(wrap);
                        }

                        @Override
                        public void onNext(Object o) {
                            onWrap((CommentWrap) o);
                        }
                    }));
        }
    }

    @Override
    public void start() {
        super.start();
        // The stream is kept in a field so stop can unregister this same object.
        commentEvents = EventBusImpl.getInstance().observe("event_comment_weibo_success");
        addDisposable(commentEvents
                .map(new Function<StatusEvent, Comment>() {
                    @Override
                    public Comment apply(StatusEvent statusEvent) {
                        // Every event on this key is cast to CommentSuccessEvent, and its comment
                        // is what gets wrapped.
                        return ((CommentSuccessEvent) statusEvent).comment;
                    }
                })
                .filter(new Predicate<Comment>() {
                    @Override
                    public boolean test(Comment comment) throws Exception {
                        // Only comments whose rootid matches this floor are added; comments posted
                        // under other roots are ignored.
                        return comment.rootid == rootId;
                    }
                })
                .compose(new CommentAttitudePresenter.CommentWrapTransformer())
                .compose(MainScheduler.get())
                .subscribeWith(new SubscriberAdapter() {
                    public void onNewComment(CommentWrap commentWrap) {
                        // New comments go to the top of the list, and only that first row is
                        // refreshed in the view.
                        comments.add(0, commentWrap);
                        floorView.showListRange(comments, 0, 1);
                        floorView.onCommentsEnd();
                    }

                    @Override
                    public void onNext(Object o) {
                        onNewComment((CommentWrap) o);
                    }
                })
        );
    }

    @Override
    public void setSortType(int sortType) {
        // Only the sort order and the visible list change here. Nothing is fetched until the next
        // refresh or loadMore, and those send the new sortType.
        this.sortType = sortType;
        this.comments.clear();
        floorView.showList(comments);
    }

    @Override
    public void stop() {
        super.stop();
        // Unregisters the same Observable that start stored; super.stop runs first.
        EventBusImpl.getInstance().unregister("event_comment_weibo_success", commentEvents);
    }

    @Override
    public void loadPrevious() {
        // Runs only when a target was given and a gap cursor exists; otherwise the call does
        // nothing.
        if (targetCommentId > 0 && callBackStruct != null) {
            // Sends the since and max cursors saved in callBackStruct instead of the cursor that
            // loadMore uses.
            addDisposable(repository.buildFloorComments(rootId, targetCommentId, callBackStruct.since_id,
                    callBackStruct.since_id_type, callBackStruct.max_id,
                    callBackStruct.max_id_type, 20, 1, 1, sortType)
                            .compose(IoScheduler.get())
                            .compose(MainScheduler.get())
                            .map(new Function<FloorCommentResponse, List<CommentWrap>>() {
                                @Override
                                public List<CommentWrap> apply(FloorCommentResponse floorCommentResponse) {
                                    // Finds and removes the first marker and records its position.
                                    // If there is no marker, index ends at comments.size() and the
                                    // new rows are appended.
                                    int index = 0;
                                    for (Iterator<CommentWrap> iterable = comments.iterator(); iterable.hasNext(); ) {
                                        CommentWrap commentWrap = iterable.next();
                                        if (commentWrap.type == CommentWrap.TYPE_MID_LOAD) {
                                            iterable.remove();
                                            break;
                                        }
                                        index++;
                                    }
                                    hotInsertIndex = index;

                                    List<Comment> comments = floorCommentResponse.comments;
                                    List<CommentWrap> commentWraps = new ArrayList<CommentWrap>(comments.size() + 1);
                                    int hotInsertIndex = -1;
                                    // A further gap in this response replaces callBackStruct.
                                    // Without one it becomes null, so later loadPrevious calls
                                    // stop.
                                    if (floorCommentResponse.top_hot_structs != null) {
                                        hotInsertIndex = floorCommentResponse.top_hot_structs.insert_position;
                                        callBackStruct = floorCommentResponse.top_hot_structs.call_back_struct;
                                    } else {
                                        callBackStruct = null;
                                    }

                                    for (int i = 0; i <= comments.size(); i++) {
                                        if (hotInsertIndex == i) {
                                            commentWraps.add(new CommentWrap(CommentWrap.TYPE_MID_LOAD));
                                        }

                                        if (i < comments.size()) {
                                            Comment comment = comments.get(i);
                                            if (comment.user != null) {
                                                commentWraps.add(CommentAttitudePresenter.wrap(comment));
                                            }
                                        }
                                    }

                                    return commentWraps;
                                }
                            })
                            .subscribeWith(new ErrorMessages(floorView) {

                                public void onSuccess(List<CommentWrap> commentWraps) {
                                    // Example: [a, b, M, c] loses M at index 2 in map, giving [a,
                                    // b, c]; the fetched [x, y] are then inserted at 2, giving [a,
                                    // b, x, y, c].
                                    comments.addAll(hotInsertIndex, commentWraps);
                                    floorView.showList(comments);
                                }

                                @Override
                                public void onNext(Object o) {
                                    onSuccess((List) o);
                                }

                                @Override
                                protected void onFailure(Throwable t) {
                                    // When the request itself fails, map never ran, so the marker
                                    // is still in the list. Its status is set to 0 and only its
                                    // row is redrawn.
                                    int index = 0;
                                    for (CommentWrap wrap: comments) {
                                        if (wrap.type == CommentWrap.TYPE_MID_LOAD) {
                                            wrap.status = 0;
                                            break;
                                        }
                                        index++;
                                    }
                                    floorView.showListAt(comments, index);
                                }
                            }));
        }

    }

    @Override
    public void onFirstVisible() {

    }

    @Override
    protected void onLiked(long commentId) {
        // A like on the root comment updates the header wrap locally: liked is set and the count
        // goes up by one. Any other id is left to the base class.
        if (commentId == rootId && likedWrap != null) {
            likedWrap.comment.liked = true;
            likedWrap.comment.like_counts += 1;
            floorView.appendCommentWrap(likedWrap);
        } else {
            super.onLiked(commentId);
        }
    }

    @Override
    public void loadMore() {
        // Continues from the cursor saved by the previous response and appends whatever comes
        // back.
        addDisposable(requestFloor(maxId, false, maxIdType)
            .subscribeWith(new ErrorMessages(floorView) {
                public void onSuccess(List<CommentWrap> commentWraps) {
                    comments.addAll(commentWraps);
                    floorView.showList(comments);
                    floorView.setRefreshing(maxId > 0);
                }

                @Override
                public void onNext(Object o) {
                    onSuccess((List) o);
                }

                @Override
                protected void onFailure(Throwable t) {
                    floorView.setRefreshing(true);
                }
            }));
    }

    @Override
    public void refresh() {
        // After the first load the target is dropped, so later refreshes load the floor from the
        // top and place no gap marker.
        if (!firstLoad) {
            targetCommentId = 0;
        }

        addDisposable(requestFloor(0, true, 0)
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        floorView.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages(floorView) {
                    public void onSuccess(List<CommentWrap> commentWraps) {
                        comments.clear();
                        comments.addAll(commentWraps);
                        floorView.showList(comments);
                        floorView.setRefreshing(maxId > 0);

                        // Only on the first successful load is the row holding the target comment
                        // found and passed to setCommentRange with 0. Rows without a comment, such
                        // as the marker, are skipped.
                        if (targetCommentId > 0 && firstLoad) {
                            for (int i = 0; i < comments.size(); i++) {
                                CommentWrap commentWrap = comments.get(i);
                                if (commentWrap.comment != null && commentWrap.comment.id == targetCommentId) {
                                    floorView.setCommentRange(i, 0);
                                    break;
                                }
                            }
                        }

                        // Cleared only on success, so a failed first refresh keeps the target for
                        // the retry.
                        firstLoad = false;
                    }

                    @Override
                    public void onNext(Object o) {
                        onSuccess((List) o);
                    }

                    @Override
                    protected void onFailure(Throwable t) {

                    }
                }));
    }

    @Override
    protected void onUnliked(long commentId) {
        // Mirror of onLiked for the root comment only: it clears liked and lowers the count by
        // one.
        if (commentId == rootId && likedWrap != null) {
            likedWrap.comment.liked = false;
            likedWrap.comment.like_counts -= 1;
            floorView.appendCommentWrap(likedWrap);
        } else {
            super.onUnliked(commentId);
        }
    }

    @Override
    public Status getStatus() {
        // Null until a refresh has succeeded, because only the refresh branch of requestFloor
        // stores it.
        return status;
    }
}
