/*
 * Pages through the comments addressed to the current user and feeds them to a RefreshableView.
 * refresh loads page 1, replaces the cached list, clears the "cmt" unread marker and its
 * notification, and sets the next page to 2. loadMore loads currentPage, appends only the new
 * comments and advances the page. Both go through requestComments, which makes the call on the IO
 * scheduler and delivers on the main scheduler. The comments list is the cache that both paths
 * read and write.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.bean.response.QueryStatusCommentResponse;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.ui.view.RefreshableView;
import com.norvitix.emore.helper.UnreadMessageHelper;

import java.util.ArrayList;
import java.util.List;

public class CommentPresenter extends BasePresenter implements AddressContract {

    /**
     * The next page for loadMore. It stays 0 until a successful refresh sets it to 2, so a
     * loadMore before any refresh asks for page 0.
     */
    private int currentPage;
    private List<Comment> comments;
    /**
     * Used only to mark unread messages after a refresh. The request itself always asks for
     * comments to the current user, not comments on this status.
     */
    private long statusId;
    private RefreshableView<Comment> view;
    private CommentApi commentRepository;
    private UnreadMessageApi unreadMessageApi;
    private UnReadMessageDataSource unReadMessageDataSource;
    private Context context;

    public CommentPresenter(Context context, long statusId,
            CommentApi commentRepository, UnreadMessageApi unreadMessageApi,
                            UnReadMessageDataSource unReadMessageDataSource,
                            RefreshableView<Comment> view) {
        this.statusId = statusId;
        this.commentRepository = commentRepository;
        this.view = view;
        this.unreadMessageApi = unreadMessageApi;
        this.unReadMessageDataSource = unReadMessageDataSource;
        this.comments = new ArrayList<>();
        this.context = context;
    }

    @Override
    public void start() {

    }

    public void onRefresh() {
        refresh();
    }

    @Override
    public void loadMore() {
        addDisposable(requestComments(currentPage, false)
                .subscribeWith(new ErrorMessages<List<Comment>>(view) {
                    public void onCommentsLoaded(List<Comment> comments) {
                        CommentPresenter.this.comments.addAll(comments);
                        // The new items are appended first, so the changed range starts at the old
                        // size. With 20 cached and 5 arriving, the view is told about positions 20
                        // to 24 of a 25-item list.
                        CommentPresenter.this.view.showListRange(CommentPresenter.this.comments, CommentPresenter.this.comments.size()- comments.size(), comments.size());
                        // setRefreshing gets whether this page returned anything, so an empty page
                        // passes false.
                        CommentPresenter.this.view.setRefreshing(comments.size() > 0);
                        // The page advances only on success, so a failed loadMore asks for the
                        // same page next time.
                        currentPage++;
                    }

                    @Override
                    public void onNext(List<Comment> o) {
                        onCommentsLoaded(o);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // A failed page passes true to setRefreshing, the same value a non-empty
                        // page gives. The cache and currentPage stay unchanged.
                        CommentPresenter.this.view.setRefreshing(true);
                    }
                }));
    }

    @Override
    public void refresh() {
        addDisposable(requestComments(1, true)
            .subscribeWith(new ErrorMessages<List<Comment>>(view) {
                public void onCommentsLoaded(List<Comment> comments) {
                    CommentPresenter.this.comments.clear();
                    CommentPresenter.this.comments.addAll(comments);
                    CommentPresenter.this.view.showList(CommentPresenter.this.comments);
                    CommentPresenter.this.view.onRefreshFinished();
                    CommentPresenter.this.view.setRefreshing(comments.size() > 0);
                    // This runs only after a successful refresh, so a failed refresh leaves the
                    // unread marker and the notification in place.
                    UnreadMessageHelper.markUnreadAndRefresh("cmt", statusId,
                            unreadMessageApi, unReadMessageDataSource);
                    UnreadMessageHelper.cancelNotification(context, "cmt");
                    // Page 1 has just been loaded, so the following loadMore asks for page 2.
                    currentPage = 2;
                }

                @Override
                public void onNext(List<Comment> o) {
                    onCommentsLoaded(o);
                }

                @Override
                protected void onFailure(Throwable throwable) {
                    CommentPresenter.this.view.onRefreshFinished();
                }
            }));

    }

    private Observable<List<Comment>> requestComments(int page, final boolean refresh) {
        // Every request asks for 20 comments with both id bounds at 0, so only the page number
        // changes between calls.
        return commentRepository.getCommentsToMe(0L, 0L, 20, page)
                .compose(new IoScheduler<QueryStatusCommentResponse>())
                .flatMap(new Function<QueryStatusCommentResponse, ObservableSource<Comment>>() {
                    @Override
                    public Observable<Comment> apply(QueryStatusCommentResponse response) {
                        // The response is split into single comments so the filter can judge each
                        // one. toList then rebuilds a single list per request.
                        return Observable.fromIterable(response.comments);
                    }
                })
                .filter(new Predicate<Comment>() {
                    @Override
                    public boolean test(Comment comment) throws Exception {
                        // On loadMore, comments already in the cache are dropped so overlapping
                        // pages add no duplicates. On refresh, every comment passes because the
                        // cache is about to be cleared. contains depends on Comment's equals.
                        return !comments.contains(comment) || refresh;
                    }
                })
                .toList()
                .toObservable()
                .compose(new MainScheduler<List<Comment>>());
    }
}
