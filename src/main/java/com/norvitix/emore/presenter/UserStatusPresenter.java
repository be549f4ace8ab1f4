/*
 * Loads one user's statuses page by page, 25 per request, into the inherited statuses list.
 * refresh asks for page 1 and replaces the list. It always finishes the refresh indicator and sets
 * pageIndex to 2 on success. loadMore requests pageIndex, appends the result and moves pageIndex
 * forward only on success. Both build a new StatusWrapTransformer for wrapping instead of using
 * the inherited statusFilter. onStart loads nothing, so the first load waits for a refresh or
 * loadMore call.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.QueryStatusResponse;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.presenter.FavoritesContract;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.ui.view.StatusListView;

import java.util.List;

public class UserStatusPresenter extends BaseStatusPresenter<StatusListView> implements FavoritesContract {

    private String uid;

    /**
     * Holds the next page for loadMore. A successful refresh sets it to 2, and each successful
     * loadMore increments it.
     */
    private int pageIndex;

    public UserStatusPresenter(Context context, String uid, StatusListView view, StatusApi statusApi,
                               StatusDataSource statusStore, AttitudeApi attitudesApi) {
        super(context, view, statusApi, statusStore, attitudesApi);

        this.uid = uid;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loadMore() {
        // Requests the page at pageIndex for this uid, with a page size of 25.
        addDisposable(statusRepository.searchStatuses(uid, pageIndex, 25)
                .compose(IoScheduler.create())
                .flatMap(new Function<QueryStatusResponse, ObservableSource<Status>>() {
                    @Override
                    public Observable<Status> apply(QueryStatusResponse statuses) {
                        return Observable.fromIterable(statuses.statuses);
                    }
                })
                .compose(StatusPresenter.StatusWrapTransformer.create(false))
                .toList()
                .toObservable()
                .compose(MainScheduler.create())
                .subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {
                    @Override
                    public void onNext(List<StatusWrap> commentResponse) {
                        // Appends without checking for entries already in the list.
                        statuses.addAll(commentResponse);

                        UserStatusPresenter.this.view.showListRange(statuses, statuses.size() - commentResponse.size(), commentResponse.size());
                        // Passes true when more than 10 statuses arrived; for example, 11 of 25
                        // gives true, and 10 or fewer gives false.
                        UserStatusPresenter.this.view.setRefreshing(commentResponse.size() > 10);

                        // Incremented only on success, so a failed page is requested again next
                        // time.
                        pageIndex++;
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        UserStatusPresenter.this.view.setRefreshing(true);
                    }
                }));
    }

    @Override
    public void refresh() {
        addDisposable(statusRepository.searchStatuses(uid, 1, 25)
                .compose(IoScheduler.create())
                .flatMap(new Function<QueryStatusResponse, ObservableSource<Status>>() {
                    @Override
                    public Observable<Status> apply(QueryStatusResponse statuses) {
                        return Observable.fromIterable(statuses.statuses);
                    }
                })
                .compose(StatusPresenter.StatusWrapTransformer.create(false))
                .toList()
                .toObservable()
                .compose(MainScheduler.create())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {
                    @Override
                    public void onNext(List<StatusWrap> commentResponse) {
                        // The list is cleared only on success, so an error leaves the old list and
                        // pageIndex in place.
                        statuses.clear();
                        statuses.addAll(commentResponse);

                        UserStatusPresenter.this.view.showList(statuses);
                        UserStatusPresenter.this.view.setRefreshing(commentResponse.size() > 10);
                        // The next loadMore after a refresh asks for page 2.
                        pageIndex = 2;
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                    }
                }));
    }
}
