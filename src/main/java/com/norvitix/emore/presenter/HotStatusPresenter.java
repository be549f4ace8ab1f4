/*
 * Loads the current account's hot statuses, 25 per request, and shows them through StatusListView.
 * It uses the statuses list and statusFilter inherited from BaseStatusPresenter. loadStatuses
 * removes entries whose id matches an advertisement and drops null statuses. On load-more it also
 * drops duplicates of statuses already held, and then it applies statusFilter. The result is
 * gathered into one list on the main scheduler. refresh replaces the held list and loadMore
 * appends to it.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.Observable;

import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.HotStatusResponse;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.ui.view.StatusListView;
import com.norvitix.emore.helper.StatusUtil;

import java.util.Iterator;
import java.util.List;

public class HotStatusPresenter extends BaseStatusPresenter<StatusListView> implements MapCallback {

    public HotStatusPresenter(Context context, StatusListView view, StatusApi statusApi, StatusDataSource statusCache, AttitudeApi attitudeApi
    ) {
        super(context, view, statusApi, statusCache, attitudeApi);
    }

    /**
     * isRefresh turns off the duplicate check, because a refresh replaces the held list
     * completely.
     */
    protected Observable<List<StatusWrap>> loadStatuses(final boolean isRefresh) {
        return statusRepository.getHotStatus(AccountManager.getInstance().getCurrentUid(), 25)
                .compose(IoScheduler.get())
                .flatMap(new io.reactivex.functions.Function<HotStatusResponse, io.reactivex.ObservableSource<Status>>() {
                    @Override
                    public Observable<Status> apply(HotStatusResponse messageResponses) {
                        return Observable.fromIterable(removeAdvertises(messageResponses));
                    }
                })
                .filter(new io.reactivex.functions.Predicate<Status>() {
                    @Override
                    public boolean test(Status status) throws Exception {
                        return status != null;
                    }
                })
                .filter(new io.reactivex.functions.Predicate<Status>() {
                    @Override
                    public boolean test(Status status) throws Exception {
                        // Duplicates are checked against statuses as it stands while the items
                        // pass through, that is, before this batch is appended.
                        return isRefresh || !StatusUtil.hasDuplicate(statuses, status);
                    }
                })
                .compose(statusFilter)
                .toList()
                .toObservable()
                .compose(MainScheduler.get());
    }

    /**
     * Removes matches in place from the response's own list, comparing status.getIdstr() with
     * advertise.id as strings. For statuses "1", "2", "3" and an ad "2" it returns "1", "3". If
     * either list is null or empty, the list is returned unchanged.
     */
    protected List<Status> removeAdvertises(HotStatusResponse hotStatusResponse) {
        List<Status> statuses = hotStatusResponse.statuses;
        List<HotStatusResponse.Advertise> advertises = hotStatusResponse.ad;
        if (statuses != null && statuses.size() > 0
                && advertises != null && advertises.size() > 0) {
            Iterator<Status> iterator = statuses.iterator();
            while (iterator.hasNext()) {
                Status status = iterator.next();
                for (HotStatusResponse.Advertise advertise : advertises) {
                    if (status.getIdstr().equals(advertise.id)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        return statuses;
    }

    @Override
    public void loadMore() {
        addDisposable(loadStatuses(false).subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {

            // setRefreshing is called before appending and gets whether any status came back. The
            // range shown starts at the old size.
            public void onStatusesLoaded(List<StatusWrap> status) {
                HotStatusPresenter.this.view.setRefreshing(status.size() > 0);
                statuses.addAll(status);
                HotStatusPresenter.this.view.showListRange(statuses, statuses.size() - status.size(), status.size());
            }

            @Override
            public void onNext(List<StatusWrap> o) {
                onStatusesLoaded(o);
            }

            @Override
            protected void onFailure(Throwable e) {
                // A failed load-more passes true to setRefreshing.
                HotStatusPresenter.this.view.setRefreshing(true);
            }
        }));
    }

    @Override
    public void refresh() {
        addDisposable(loadStatuses(true)
               .doOnTerminate(new io.reactivex.functions.Action() {
                   @Override
                   public void run() {
                       view.onRefreshFinished();
                   }
               })
                .subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {

            // The check here is size > 5, stricter than loadMore's > 0. A refresh that returns 5
            // or fewer statuses passes false.
            public void onStatusesRefreshed(List<StatusWrap> status) {
                statuses.clear();
                statuses.addAll(status);
                HotStatusPresenter.this.view.setRefreshing(status.size() > 5);
                HotStatusPresenter.this.view.showList(statuses);
            }

            @Override
            public void onNext(List<StatusWrap> o) {
                onStatusesRefreshed(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }

}
