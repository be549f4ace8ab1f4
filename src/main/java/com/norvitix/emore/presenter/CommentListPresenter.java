/*
 * Loads the comments of one status in pages of 20 and keeps them in the comments list inherited
 * from AbstractCommentListPresenter. loadComments builds the chain both paths share. It queries
 * the repository, flattens the response's comments, wraps each one through
 * CommentAttitudePresenter.CommentWrapTransformer, collects them into a list and delivers that
 * list on the main scheduler. refresh loads page 1 and replaces the list, while loadMore loads the
 * stored page and appends to it. getStatus reads the parent status from the first loaded comment.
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
import com.norvitix.emore.bean.response.QueryStatusCommentResponse;
import com.norvitix.emore.bean.wrap.CommentWrap;
import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.ui.view.RefreshableView;

import java.util.List;

public class CommentListPresenter extends AbstractCommentListPresenter {

    private long statusId;
    /**
     * The next page loadMore asks for. It is 0 until a refresh has finished and set it to 2.
     */
    private int page;
    private RefreshableView<CommentWrap> view;

    public CommentListPresenter(long id, CommentApi commentApi, RefreshableView<CommentWrap> commentView) {
        super(commentApi, commentView);
        this.statusId = id;
        this.view = commentView;
    }

    /**
     * Passes the fixed arguments 0, 0 and 20 together with the status id and the requested page.
     * The caller chooses the page: refresh passes 1, and loadMore passes the field.
     */
    private Observable<List<CommentWrap>> loadComments(int page) {
        return this.repository.showComments(statusId, 0, 0, 20, page)
                .compose(IoScheduler.get())
                .flatMap(new Function<QueryStatusCommentResponse, io.reactivex.ObservableSource<Comment>>() {
                    @Override
                    public Observable<Comment> apply(QueryStatusCommentResponse queryStatusCommentResponse) {
                        // The response's comments list is handed straight to fromIterable, so each
                        // comment is sent on as its own item before wrapping.
                        return Observable.fromIterable(queryStatusCommentResponse.comments);
                    }
                })
                .compose(new CommentAttitudePresenter.CommentWrapTransformer())
                .toList()
                .toObservable()
                .compose(MainScheduler.get());
    }

    @Override
    public void loadMore() {
        addDisposable(loadComments(page).subscribeWith(new ErrorMessages<List<CommentWrap>>(view) {

            // Appends and shows only the new range. With 40 held and 20 new, showListRange gets
            // start 40 and count 20. page moves on even if the page came back empty.
            public void onCommentsLoaded(List<CommentWrap> commentWraps) {
                comments.addAll(commentWraps);
                CommentListPresenter.this.view.showListRange(comments, comments.size() - commentWraps.size(), commentWraps.size());
                page ++;
                CommentListPresenter.this.view.setRefreshing(commentWraps.size() > 0);
            }

            @Override
            public void onNext(List<CommentWrap> o) {
                onCommentsLoaded(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }

    @Override
    public void refresh() {
        // doOnTerminate here makes onRefreshFinished run after a successful refresh and after a
        // failed one.
        addDisposable(loadComments(1)
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages<List<CommentWrap>>(view) {
            
            // The list object the view already holds is kept. page is set to 2 so the next
            // loadMore continues after the page just loaded.
            public void onRefreshed(List<CommentWrap> commentWraps) {
                comments.clear();
                comments.addAll(commentWraps);
                CommentListPresenter.this.view.showList(comments);
                page = 2;
                CommentListPresenter.this.view.setRefreshing(commentWraps.size() > 0);
            }

            @Override
            public void onNext(List<CommentWrap> o) {
                onRefreshed(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }

    @Override
    public Status getStatus() {
        // Returns null until at least one comment has been loaded. After that it returns the
        // status attached to the first comment in the list.
        return comments.size() > 0 ? comments.get(0).comment.status : null;
    }
}
