/*
 * Pages through the comments returned by getCommentsByMe, keeps them in a local list that the view
 * shows, and deletes single comments on request. fetchComments flattens each response into single
 * comments. When loading more, it drops comments already held, then collects the rest back into
 * one list delivered on the main scheduler. refresh loads page 1 and sets the next page to 2.
 * loadMore uses page and advances it only after a successful load.
 */
package com.norvitix.emore.presenter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.norvitix.emore.R;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.net.rx.ResponseCheckTransformer;
import com.norvitix.emore.bean.Comment;
import com.norvitix.emore.bean.response.QueryStatusCommentResponse;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.ui.view.CommentView;

import java.util.ArrayList;
import java.util.List;

public class CommentListPresenter2 extends BasePresenter implements AddressContract {

    private CommentApi service;
    private CommentView view;
    /**
     * Next page for loadMore. It starts at zero, becomes 2 after a refresh, and goes up by one
     * after each successful loadMore.
     */
    private int page;
    /**
     * Backs the view. refresh replaces it, loadMore extends it, and the duplicate filter in
     * fetchComments consults it.
     */
    private List<Comment> comments;

    public CommentListPresenter2(CommentApi service, CommentView view) {
        this.service = service;
        this.view = view;
        this.comments = new ArrayList<>();
    }

    @Override
    public void release() {

    }

    private Observable<List<Comment>> fetchComments(final int doPage, final boolean refresh) {
        return service.getCommentsByMe(0, 0, 20, doPage)
                .compose(new IoScheduler<QueryStatusCommentResponse>())
                .flatMap(new Function<QueryStatusCommentResponse, ObservableSource<Comment>>() {
                    @Override
                    public Observable<Comment> apply(QueryStatusCommentResponse commentResponse) {
                        // fromIterable followed by the later toList splits the response into
                        // single comments so the filter can judge each one, then rejoins them into
                        // one list.
                        return Observable.fromIterable(commentResponse.comments);
                    }
                })
                .filter(new Predicate<Comment>() {
                    @Override
                    public boolean test(Comment comment) throws Exception {
                        // During a refresh every comment passes. During a load-more, a comment
                        // already held is dropped by contains, which uses Comment.equals, so
                        // overlapping pages add no duplicates.
                        return !comments.contains(comment) || refresh;
                    }
                })
                .toList()
                .toObservable()
                .compose(new MainScheduler<List<Comment>>());
    }

    @Override
    public void refresh() {
        addDisposable(fetchComments(1, true)
        .subscribeWith(new ErrorMessages<List<Comment>>(view) {
            public void refreshComments(List<Comment> comments) {
                CommentListPresenter2.this.comments.clear();
                CommentListPresenter2.this.comments.addAll(comments);
                CommentListPresenter2.this.view.showList(CommentListPresenter2.this.comments);
                CommentListPresenter2.this.view.onRefreshFinished();

                // setRefreshing gets true when this page had comments and false when it came back
                // empty.
                CommentListPresenter2.this.view.setRefreshing(comments.size() > 0);
                // Page 1 has just been loaded, so the next loadMore asks for page 2.
                page = 2;
            }

            @Override
            public void onNext(List<Comment> o1) {
                refreshComments(o1);
            }

            @Override
            protected void onFailure(Throwable e) {
                CommentListPresenter2.this.view.onRefreshFinished();
            }
        }));
    }

    public void reload() {
        refresh();
    }

    @Override
    public void loadMore() {
        addDisposable(fetchComments(page, false)
        .subscribeWith(new ErrorMessages<List<Comment>>(view) {
            public void appendComments(List<Comment> comments) {
                CommentListPresenter2.this.comments.addAll(comments);
                // The view is given the start and count of the appended block. For example, 20
                // comments held plus 5 new gives start 20 and count 5.
                CommentListPresenter2.this.view.showListRange(CommentListPresenter2.this.comments,
                        CommentListPresenter2.this.comments.size() -  comments.size(), comments.size());
                CommentListPresenter2.this.view.setRefreshing(comments.size() > 0);
                page = page + 1;
            }

            @Override
            public void onNext(List<Comment> o1) {
                appendComments(o1);
            }

            @Override
            protected void onFailure(Throwable e) {
                // page is not advanced on failure, so the next loadMore asks for the same page
                // again. setRefreshing is called with true.
                CommentListPresenter2.this.view.setRefreshing(true);
            }
        }));
    }

    /**
     * Destroys the comment by id, checks the response, and shows a loading state while the call
     * runs. On success the view gets the comment and position passed in here, not the comment
     * returned by the API.
     */
    public void deleteComment(final Comment comment, final int position) {

        addDisposable(service.destroyComment(comment.id)
                .compose(new ResponseCheckTransformer<Comment>())
                .compose(new IoScheduler<Comment>())
                .compose(new MainScheduler<Comment>())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.setLoadingState(true, R.string.bi);
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        view.setLoadingState(false, R.string.bi);
                    }
                })
                .subscribeWith(new ErrorMessages<Comment>(view) {
                           public void onDeleted(Comment comment1) {
                               CommentListPresenter2.this.view.showComment(comment, position);
                           }

                           @Override
                           public void onNext(Comment o1) {
                               onDeleted(o1);
                           }

                           @Override
                           protected void onFailure(Throwable e) {
                           }
                       }));

    }
}
