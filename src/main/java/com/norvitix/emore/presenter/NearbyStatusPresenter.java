/*
 * Loads the nearby status timeline page by page around the device's location, using the same flow
 * as the nearby cards. refresh reuses stored coordinates or starts LocationHelper. onLocation
 * stores the fix and loads page 1 through subscribeEvents. loadMore appends the next page. The
 * status list, view, context and repository come from BaseStatusPresenter. start registers this
 * presenter as a location listener, and stop removes it and stops location updates.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import com.amap.api.location.AMapLocation;
import com.norvitix.emore.bean.response.QueryStatusResponse;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.ui.view.StatusListView;
import com.norvitix.emore.util.LocationHelper;

import java.util.List;

public class NearbyStatusPresenter extends BaseStatusPresenter<StatusListView>
        implements FavoritesContract, LocationHelper.LocationCallback {

    private int page;
    /**
     * -1 means no fix yet, so refresh asks for a location first.
     */
    private double longitude = -1;
    private double latitude = -1;

    public NearbyStatusPresenter(Context context, StatusListView view,
                                 StatusApi repository,
                                 StatusDataSource dataSource,
                                 AttitudeApi attitudeApi) {
        super(context, view, repository, dataSource, attitudeApi);
    }

    /**
     * Left empty. This presenter's setup happens in start instead.
     */
    @Override
    public void onStart() {

    }

    /**
     * page only advances on success, so the next call retries a failed page. Range example: 20
     * held plus 20 new gives start 20 and count 20.
     */
    @Override
    public void loadMore() {
        addDisposable(loadStatuses(page)
                .subscribeWith(new ErrorMessages(view) {
                    @Override
                    public void onNext(Object o) {
                        appendStatuses((List<StatusWrap>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A failure passes true, the same value a non-empty page gives, so one
                        // failed page does not end paging.
                        NearbyStatusPresenter.this.view.setRefreshing(true);
                    }

                    public void appendStatuses(List<StatusWrap> statuses) {
                        NearbyStatusPresenter.this.statuses.addAll(statuses);
                        NearbyStatusPresenter.this.view.showListRange(NearbyStatusPresenter.this.statuses,
                                NearbyStatusPresenter.this.statuses.size() - statuses.size(),
                                statuses.size());
                        NearbyStatusPresenter.this.view.setRefreshing(statuses.size() > 0);
                        page++;
                    }
                }));
    }

    /**
     * Asks for 20 statuses per page and flattens the response into single statuses. Each one is
     * wrapped by StatusWrapTransformer(false), and toList gathers them back into one list. An
     * empty page still emits an empty list. A null statuses field makes fromIterable fail and is
     * reported as an error.
     */
    private Observable<List<StatusWrap>> loadStatuses(int page) {
        return statusRepository.getNearbyTimeline(latitude, longitude, page, 20)
                .compose(IoScheduler.create())
                .flatMap(new Function<QueryStatusResponse, ObservableSource<Status>>() {
                    @Override
                    public Observable<Status> apply(QueryStatusResponse response) {
                        return Observable.fromIterable(response.statuses);
                    }
                })
                .compose(new StatusPresenter.StatusWrapTransformer(false))
                .toList()
                .toObservable()
                .compose(MainScheduler.create());
    }

    @Override
    public void refresh() {
        if (longitude != -1 && latitude != -1) {
            subscribeEvents();
        } else {
            LocationHelper.getInstance(context).start();
        }
    }

    /**
     * Loads page 1 and replaces the whole list rather than appending. The refresh indicator ends
     * after both success and error.
     */
    private void subscribeEvents() {
        addDisposable(loadStatuses(1)
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages(view) {
                    @Override
                    public void onNext(Object o) {
                        showStatuses((List<StatusWrap>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }

                    public void showStatuses(List<StatusWrap> statuses) {
                        NearbyStatusPresenter.this.statuses.clear();
                        NearbyStatusPresenter.this.statuses.addAll(statuses);
                        NearbyStatusPresenter.this.view.showList(statuses);
                        // The next loadMore asks for page 2. Unlike the card presenter, any
                        // non-empty first page keeps paging on.
                        page = 2;
                        NearbyStatusPresenter.this.view.setRefreshing(statuses.size() > 0);
                    }

                }));
    }

    /**
     * super.start runs first, then this presenter is added as a location listener, so refresh can
     * get an answer.
     */
    @Override
    public void start() {
        super.start();
        LocationHelper.getInstance(context).addListener(this);
    }

    @Override
    public void onError(int errorCode) {
        // A location failure only ends the refresh indicator. No load follows.
        view.onRefreshFinished();
    }

    @Override
    public void onLocation(AMapLocation aMapLocation) {
        longitude = aMapLocation.getLongitude();
        latitude = aMapLocation.getLatitude();
        subscribeEvents();
    }

    /**
     * Besides removing the listener, this stops the shared LocationHelper itself.
     */
    @Override
    public void stop() {
        super.stop();
        LocationHelper.getInstance(context).removeListener(this);
        LocationHelper.getInstance(context).stop();
    }
}
