package com.norvitix.emore.presenter;

import android.content.Context;

import b.b.h_2;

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

/**
 * Pages through the comments returned by getMentionComments, 20 per page. The first load happens
 * in onFirstVisible.
 */
public class MentionCommentPresenter extends BasePresenter implements AddressContract {
    private CommentApi repository;
    private RefreshableView<Comment> view;
    private int page;
    private List<Comment> comments;
    private UnreadMessageApi mentionSource;
    private UnReadMessageDataSource account;
    private long statusId;

    private Context context;

    public MentionCommentPresenter(Context context, long statusId, CommentApi repository, UnreadMessageApi mentionSource,
                                   UnReadMessageDataSource account, RefreshableView<Comment> view) {
        this.repository = repository;
        this.view = view;
        this.mentionSource = mentionSource;
        this.account = account;
        comments = new ArrayList<>();
        this.statusId = statusId;
        this.context = context;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onFirstVisible() {
        refresh();
    }

    /**
     * Requests 20 comments from the given page. On loadMore, comments already in the list are
     * skipped. On refresh everything passes, because the list is replaced.
     */
    private h_2<List<Comment>> loadComments(int page, final boolean refresh) {
        return repository.getMentionComments(0L, 0L, 20, page).a(new IoScheduler())
                .a(new b.b.d.e<QueryStatusCommentResponse, b.b.k<Comment>>() {
            @Override
            public h_2<Comment> a(QueryStatusCommentResponse queryStatusCommentResponse) {
                return h_2.a(queryStatusCommentResponse.comments);
            }
        }).a(new b.b.d.g<Comment>() {
            @Override
            public boolean a(Comment comment) throws Exception {
                return !comments.contains(comment) || refresh;
            }
        }).h().x_().a(new MainScheduler());
    }

    @Override
    public void loadMore() {
        subscribe(loadComments(page, false)
                .c(new ErrorMessages(view) {

                    public void onSuccess(List<Comment> commentList) {
                        comments.addAll(commentList);
                        // Computed after addAll: 40 shown plus 20 new gives a range starting at 40
                        // with length 20.
                        MentionCommentPresenter.this.view.showListRange(comments, comments.size() - commentList.size(), commentList.size());

                        // true only when 20 items came back after filtering (size > 19). A shorter
                        // page gives false.
                        MentionCommentPresenter.this.view.setRefreshing(commentList.size() > 19);
                        // page advances only after a successful load. It moves after the list is
                        // updated.
                        page++;
                    }

                    @Override
                    public void a_(Object o) {
                        onSuccess((List) o);
                    }

                    @Override
                    protected void onError(Throwable t) {
                        MentionCommentPresenter.this.view.setRefreshing(true);
                    }
                }));
    }

    @Override
    public void refresh() {
        subscribe(loadComments(1, true)
                .a(new b.b.d.a_2() {
                    @Override
                    public void a() {
                        view.onRefreshFinished();
                    }
                })
                .c(new ErrorMessages(view) {

                    public void onSuccess(List<Comment> commentList) {
                        comments.clear();
                        comments.addAll(commentList);
                        MentionCommentPresenter.this.view.showList(comments);

                        MentionCommentPresenter.this.view.setRefreshing(commentList.size() > 19);
                        // Unread mentions are marked and the notification is cancelled only after
                        // a successful refresh, so a failed load leaves them in place.
                        UnreadMessageHelper.markUnreadAndRefresh("mention_cmt", statusId,
                                mentionSource, account);
                        UnreadMessageHelper.cancelNotification(MentionCommentPresenter.this.context, "mention_cmt");
                        // Page 1 was loaded, so loadMore continues from page 2.
                        page = 2;
                    }

                    @Override
                    public void a_(Object o) {
                        onSuccess((List) o);
                    }

                    @Override
                    protected void onError(Throwable t) {

                    }
                }));
    }
}
