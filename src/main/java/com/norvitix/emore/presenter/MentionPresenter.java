/*
 * Shows statuses that mention the user, fetching 20 per page from the mention endpoint into the
 * inherited statuses list. loadStatuses fetches one page and wraps each status with statusFilter.
 * When loading more, it drops wraps already in the list, then emits a single list on the main
 * scheduler. onStart calls refresh, which loads page 1, replaces the list and marks the
 * mention_status unread entry. refresh also cancels that notification and sets pageIndex to 2 for
 * the next loadMore. Each successful loadMore then moves pageIndex forward by one.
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
import com.norvitix.emore.bean.response.QueryStatusResponse;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.presenter.FavoritesContract;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.ui.view.StatusListView;
import com.norvitix.emore.helper.UnreadMessageHelper;

import java.util.List;

public class MentionPresenter extends BaseStatusPresenter<StatusListView> implements FavoritesContract {

    private long userId;
    /**
     * Holds the next page for loadMore. A successful refresh sets it to 2, and each successful
     * loadMore increments it.
     */
    private int pageIndex;

    private UnreadMessageApi unreadMessageApi;
    private UnReadMessageDataSource cacheHelper;

    public MentionPresenter(Context context, long userId, StatusListView view, StatusApi statusApi,
                            StatusDataSource statusStore, AttitudeApi attitudeApi, UnreadMessageApi unreadMessageApi, UnReadMessageDataSource cacheHelper) {
        super(context, view, statusApi, statusStore, attitudeApi);

        this.userId = userId;
        this.unreadMessageApi = unreadMessageApi;
        this.cacheHelper = cacheHelper;
    }

    private Observable<List<StatusWrap>> loadStatuses(int page, final boolean isRefresh) {
        // The two zero ids and the page size of 20 are fixed; only the page number changes between
        // calls.
        return statusRepository.getMentionStatuses(0L, 0L, 20, page)
                .compose(new IoScheduler<QueryStatusResponse>())
                .flatMap(new Function<QueryStatusResponse, ObservableSource<Status>>() {
                    @Override
                    public Observable<Status> apply(QueryStatusResponse statuses) {
                        return Observable.fromIterable(statuses.statuses);
                    }
                })
                .compose(statusFilter)
                // when loading more, skip statuses that are already in the list
                .filter(new Predicate<StatusWrap>() {
                    @Override
                    public boolean test(StatusWrap o) throws Exception {
                        // Uses the list's contains, so matching follows StatusWrap's equals. A
                        // refresh skips the check because the list is about to be replaced.
                        return  isRefresh || !statuses.contains(o);
                    }
                })
                .toList()
                .toObservable()
                .compose(MainScheduler.<List<StatusWrap>>create());
    }

    @Override
    public void onStart() {
        refresh();
    }

    @Override
    public void loadMore() {
        addDisposable(loadStatuses(pageIndex, false)
                .subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {
                    @Override
                    public void onNext(List<StatusWrap> commentResponse) {
                        statuses.addAll(commentResponse);

                        // The range starts at the old size; for example, holding 40 after
                        // appending 15 gives start 25 and count 15.
                        MentionPresenter.this.view.showListRange(statuses, statuses.size() - commentResponse.size(), commentResponse.size());
                        // Counts items after wrapping and de-duplication, so a full page of 20
                        // with two duplicates removed gives 18 and passes false.
                        MentionPresenter.this.view.setRefreshing(commentResponse.size() > 19);

                        // Incremented only on success, so after a failure the same page is
                        // requested again.
                        pageIndex++;
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        MentionPresenter.this.view.setRefreshing(true);
                    }
                }));
    }

    @Override
    public void refresh() {
        addDisposable(loadStatuses(1, true)
                .subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {
                    @Override
                    public void onNext(List<StatusWrap> commentResponse) {
                        statuses.clear();
                        statuses.addAll(commentResponse);

                        MentionPresenter.this.view.showList(statuses);
                        MentionPresenter.this.view.onRefreshFinished();

                        // Passes true when more than 18 items survive the filter, that is, 19 or
                        // 20.
                        MentionPresenter.this.view.setRefreshing(commentResponse.size() > 18);
                        // The unread entry and its notification are cleared only after a
                        // successful refresh.
                        UnreadMessageHelper.markUnreadAndRefresh("mention_status", userId, unreadMessageApi, cacheHelper);
                        UnreadMessageHelper.cancelNotification(context, "mention_status");
                        pageIndex = 2;
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        // On failure only the refresh indicator is finished. The list and
                        // pageIndex stay unchanged.
                        MentionPresenter.this.view.onRefreshFinished();
                    }
                }));
    }
}
