package com.norvitix.emore.presenter;

import b.b.h_2;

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

/**
 * Comments of one status, 20 per page, wrapped as CommentWrap.
 */
public class CommentListPresenter extends AbstractCommentListPresenter {

    private long statusId;
    private int page;
    private RefreshableView<CommentWrap> view;

    public CommentListPresenter(long id, CommentApi statusApi, RefreshableView<CommentWrap> commentView) {
        super(statusApi, commentView);
        this.statusId = id;
        this.view = commentView;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void loadComment(final long commentId) {

    }

    /**
     * Each page's comments pass through CommentWrapTransformer before being handed back as one
     * list.
     */
    private h_2<List<CommentWrap>> loadComments(int page) {
        return this.commentApi.getComments(statusId, 20, page)
                .a(IoScheduler.get())
                .a(new b.b.d.e<QueryStatusCommentResponse, b.b.k<Comment>>() {
                    @Override
                    public h_2<Comment> a(QueryStatusCommentResponse queryStatusCommentResponse) {
                        return h_2.a(queryStatusCommentResponse.comments);
                    }
                })
                .a(new CommentAttitudePresenter.CommentWrapTransformer())
                .h()
                .x_()
                .a(MainScheduler.get());
    }

    @Override
    public void loadMore() {
        subscribe(loadComments(page).c(new ErrorMessages<List<CommentWrap>>(view) {

            public void onCommentsLoaded(List<CommentWrap> commentWraps) {
                comments.addAll(commentWraps);
                // The appended range starts at the old size. With 20 comments held and 7 new, the
                // range is start 20, count 7.
                view.showListRange(comments, comments.size() - commentWraps.size(), commentWraps.size());
                // The page advances only on success, so a failed load retries the same page.
                page ++;
                // Paging continues as long as a page returns any comments, and an empty page ends
                // it.
                view.setHasMore(commentWraps.size() > 0);
            }

            @Override
            public void a_(List<CommentWrap> o) {
                onCommentsLoaded(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }

    @Override
    public void refresh() {
        subscribe(loadComments(1)
                .a(new b.b.d.a_2() {
                    @Override
                    public void a() {
                        view.onRefreshFinished();
                    }
                })
                .c(new ErrorMessages<List<CommentWrap>>(view) {
            
            public void onRefreshed(List<CommentWrap> commentWraps) {
                comments.clear();
                comments.addAll(commentWraps);
                view.showList(comments);
                // Refresh loaded page 1, so the next loadMore requests page 2.
                page = 2;
                view.setHasMore(commentWraps.size() > 0);
            }

            @Override
            public void a_(List<CommentWrap> o) {
                onRefreshed(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }

    @Override
    public Status getStatus() {
        // The status is read from the first loaded comment, and this returns null while no
        // comments are held.
        return comments.size() > 0 ? comments.get(0).comment.status : null;
    }
}
