package com.norvitix.emore.presenter;

import b.b.h_2;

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
    private int page;
    private List<Comment> comments;

    public CommentListPresenter2(CommentApi service, CommentView view) {
        this.service = service;
        this.view = view;
        this.comments = new ArrayList<>();
    }

    @Override
    public void release() {

    }

    /**
     * Each page requests 20 comments, and the result reaches subscribers as one List on the main
     * scheduler.
     */
    private h_2<List<Comment>> fetchComments(final int doPage, final boolean refresh) {
        return service.getComments(0, 0, 20, doPage)
                .a(new IoScheduler())
                .a(new b.b.d.e<QueryStatusCommentResponse, b.b.k<Comment>>() {
                    @Override
                    public h_2<Comment> a(QueryStatusCommentResponse commentResponse) {
                        return h_2.a(commentResponse.comments);
                    }
                })
                .a(new b.b.d.g<Comment>() {
                    @Override
                    public boolean a(Comment comment) throws Exception {
                        // On load-more, comments already held (compared by equals) are dropped, so
                        // overlapping pages add no duplicates. On refresh, every comment passes.
                        return !comments.contains(comment) || refresh;
                    }
                })
                .h()
                .x_()
                .a(new MainScheduler());
    }

    @Override
    public void refreshComments() {
        addDisposable(fetchComments(1, true)
        .c(new ErrorMessages(view) {
            public void refreshComments(List<Comment> comments) {
                CommentListPresenter2.this.comments.addAll(comments);
                CommentListPresenter2.this.view.showList(CommentListPresenter2.this.comments);
                CommentListPresenter2.this.view.onRefreshFinished();

                CommentListPresenter2.this.view.setRefreshing(comments.size() > 0);
                // After a refresh, the next load-more asks for page 2.
                page = 2;
            }

            @Override
            public void a_(Object o1) {
                refreshComments((List) o1);
            }

            @Override
            protected void handleError(Throwable e) {
                CommentListPresenter2.this.view.onRefreshFinished();
            }
        }));
    }

    @Override
    public void reload() {
        refreshComments();
    }

    @Override
    public void loadMoreComments() {
        addDisposable(fetchComments(page, false)
        .c(new ErrorMessages(view) {
            public void appendComments(List<Comment> comments) {
                CommentListPresenter2.this.comments.addAll(comments);
                CommentListPresenter2.this.view.showListRange(CommentListPresenter2.this.comments,
                        CommentListPresenter2.this.comments.size() -  comments.size(), comments.size());
                // An empty page passes false and a non-empty page passes true.
                CommentListPresenter2.this.view.setRefreshing(comments.size() > 0);
                page = page + 1;
            }

            @Override
            public void a_(Object o1) {
                appendComments((List) o1);
            }

            @Override
            protected void handleError(Throwable e) {
                // A failed load-more passes true and leaves page unchanged, so the same page is
                // requested next time.
                CommentListPresenter2.this.view.setRefreshing(true);
            }
        }));
    }

    public void deleteComment(final Comment comment, final int position) {

        addDisposable(service.deleteComment(comment.id)
                .a(new ResponseCheckTransformer())
                .c(new b.b.d.d_2<b.b.b.b_2>() {
                    @Override
                    public void a(b.b.b.b_2 disposable) throws Exception {
                        view.showLoading(true, R.string.bi);
                    }
                })
                .a(new b.b.d.a_2() {
                    @Override
                    public void a() {
                        view.showLoading(false, R.string.bi);
                    }
                })
                .c(new ErrorMessages(view) {
                           public void onDeleted(Comment comment1) {
                               // The view gets the comment and position passed in, not the value
                               // from the response.
                               CommentListPresenter2.this.view.showComment(comment, position);
                           }

                           @Override
                           public void a_(Object o1) {
                               onDeleted((Comment) o1);
                           }

                           @Override
                           protected void handleError(Throwable e) {
                           }
                       }));

    }
}
