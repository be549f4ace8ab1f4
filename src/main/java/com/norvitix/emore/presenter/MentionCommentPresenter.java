/*
 * Shows comments that mention the user in a RefreshableView, paged 20 at a time. loadComments
 * flattens one page of the comment API's mention query into a list, dropping entries already shown
 * unless it is refreshing. refresh, also run by onFirstVisible, loads page 1, replaces the list,
 * calls UnreadMessageHelper for "mention_cmt" and cancels that notification. loadMore appends the
 * current page and advances.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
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

public class MentionCommentPresenter extends BasePresenter implements AddressContract {
    private CommentApi repository;
    private RefreshableView<Comment> view;
    /**
     * Next page for loadMore. A successful refresh sets it to 2, and a successful loadMore adds
     * one.
     */
    private int page;
    /**
     * The shown comments. A refresh replaces them and loadMore appends to them; the duplicate
     * check in loadComments reads this list.
     */
    private List<Comment> comments;
    private UnreadMessageApi mentionSource;
    private UnReadMessageDataSource account;
    /**
     * Only passed on to UnreadMessageHelper after a refresh.
     */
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

    public void onCreate() {

    }

    public void onFirstVisible() {
        refresh();
    }

    private Observable<List<Comment>> loadComments(int page, final boolean refresh) {
        return repository.getCommentMentions(0L, 0L, 20, page).compose(new IoScheduler<QueryStatusCommentResponse>())
                .flatMap(new Function<QueryStatusCommentResponse, ObservableSource<Comment>>() {
            @Override
            public Observable<Comment> apply(QueryStatusCommentResponse queryStatusCommentResponse) {
                return Observable.fromIterable(queryStatusCommentResponse.comments);
            }
        }).filter(new Predicate<Comment>() {
            @Override
            public boolean test(Comment comment) throws Exception {
                // On a refresh every comment passes, since the list is about to be replaced.
                // Otherwise contains relies on Comment equality to skip comments already shown.
                return !comments.contains(comment) || refresh;
            }
        }).toList().toObservable().compose(new MainScheduler<List<Comment>>());
    }

    @Override
    public void loadMore() {
        addDisposable(loadComments(page, false)
                .subscribeWith(new ErrorMessages<List<Comment>>(view) {

                    public void onSuccess(List<Comment> commentList) {
                        comments.addAll(commentList);
                        // The appended block is the tail of the list. With 20 shown and 18 added,
                        // the range starts at 38 - 18 = 20 with length 18.
                        MentionCommentPresenter.this.view.showListRange(comments, comments.size() - commentList.size(), commentList.size());

                        // True only when at least 20 comments survived, the page size requested.
                        // Duplicates are filtered first, so a full page with one repeat gives 19
                        // and hands false.
                        MentionCommentPresenter.this.view.setRefreshing(commentList.size() > 19);
                        // Advanced only on success, so a failed call requests the same page again.
                        page++;
                    }

                    @Override
                    public void onNext(List<Comment> o) {
                        onSuccess(o);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        MentionCommentPresenter.this.view.setRefreshing(true);
                    }
                }));
    }

    @Override
    public void refresh() {
        addDisposable(loadComments(1, true)
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        // Runs on success and on error, so the refresh indicator always finishes.
                        view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages<List<Comment>>(view) {

                    public void onSuccess(List<Comment> commentList) {
                        comments.clear();
                        comments.addAll(commentList);
                        MentionCommentPresenter.this.view.showList(comments);

                        MentionCommentPresenter.this.view.setRefreshing(commentList.size() > 19);
                        // The unread marking and the notification cancel happen only after a
                        // refresh succeeds, never on loadMore.
                        UnreadMessageHelper.markUnreadAndRefresh("mention_cmt", statusId,
                                mentionSource, account);
                        UnreadMessageHelper.cancelNotification(MentionCommentPresenter.this.context, "mention_cmt");
                        page = 2;
                    }

                    @Override
                    public void onNext(List<Comment> o) {
                        onSuccess(o);
                    }

                    @Override
                    protected void onFailure(Throwable t) {

                    }
                }));
    }
}
