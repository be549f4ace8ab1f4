/*
 * Pages through the user's favorite statuses for a StatusListView, keeping them in the inherited
 * statuses list. loadFavorites fetches 20 favorites, unwraps each one to its status, passes them
 * through the inherited statusFilter and collects them into one list on the main scheduler.
 * refresh requests page 1, replaces the list and sets the next page to 2; loadMore requests the
 * current page, appends it and advances.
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
import com.norvitix.emore.bean.response.QueryFavoritesResponse;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.presenter.FavoritesContract;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.ui.view.StatusListView;

import java.util.List;

public class FavoritesPresenter extends BaseStatusPresenter<StatusListView> implements FavoritesContract {
    /**
     * Next page for loadMore. Every successful refresh sets it to 2, and every successful loadMore
     * adds one.
     */
    private int page;

    public FavoritesPresenter(Context context, StatusListView view,
                              StatusApi repository, StatusDataSource store, AttitudeApi attitudeApi) {
        super(context, view, repository, store, attitudeApi);
    }

    /**
     * toList emits exactly one list per request, and that list is empty when nothing survives the
     * filters, so onSuccess still runs for an empty page.
     */
    private Observable<List<StatusWrap>> loadFavorites(int page, final boolean refresh) {
        return statusRepository.getFavorites(page, 20).compose(IoScheduler.<QueryFavoritesResponse>get())
                .flatMap(new Function<QueryFavoritesResponse, ObservableSource<QueryFavoritesResponse.Favorite>>() {
            @Override
            public Observable<QueryFavoritesResponse.Favorite> apply(QueryFavoritesResponse queryFavoritesResponse) {
                return Observable.fromIterable(queryFavoritesResponse.favorites);
            }
        }).filter(new Predicate<QueryFavoritesResponse.Favorite>() {
            @Override
            public boolean test(QueryFavoritesResponse.Favorite favorite) throws Exception {
                return favorite.status != null;
            }
        }).map(new Function<QueryFavoritesResponse.Favorite, Status>() {
            @Override
            public Status apply(QueryFavoritesResponse.Favorite favorite) {
                return favorite.status;
            }
        }).compose(statusFilter).filter(new Predicate<StatusWrap>() {
            @Override
            public boolean test(StatusWrap statusWrap) {
                // a refresh keeps every item, loading more skips the ones already shown
                return refresh || !statuses.contains(statusWrap);
            }
        }).toList().toObservable().compose(MainScheduler.<List<StatusWrap>>get());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loadMore() {
        addDisposable(loadFavorites(page, false)
                .subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {
                    public void onSuccess(List<StatusWrap> statusWraps) {
                        // The page advances only on success; a failed loadMore asks for the same
                        // page again next time.
                        page++;

                        // Passes whether this page added anything, so an empty page, for example
                        // one made only of duplicates, hands false.
                        FavoritesPresenter.this.view.setRefreshing(statusWraps.size() > 0);
                        statuses.addAll(statusWraps);
                        // New items occupy the tail of the list. With 40 already shown and 15
                        // added, the range starts at 55 - 15 = 40 with length 15.
                        FavoritesPresenter.this.view.showListRange(statuses, statuses.size() - statusWraps.size(), statusWraps.size());
                    }

                    @Override
                    public void onNext(List<StatusWrap> o) {
                        onSuccess(o);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        // On failure the view is handed true, the same value a non-empty page
                        // gives.
                        FavoritesPresenter.this.view.setRefreshing(true);
                    }
                }));
    }

    @Override
    public void refresh() {
        addDisposable(loadFavorites(1, true)
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {

                    public void onSuccess(List<StatusWrap> statusWraps) {
                        // Page 1 has just been loaded, so the next loadMore continues from page 2.
                        page = 2;

                        // The refresh filter keeps every item, so clearing the list first is what
                        // removes stale entries.
                        statuses.clear();
                        statuses.addAll(statusWraps);
                        FavoritesPresenter.this.view.showList(statuses);
                        FavoritesPresenter.this.view.setRefreshing(statusWraps.size() > 0);
                    }

                    @Override
                    public void onNext(List<StatusWrap> o) {
                        onSuccess(o);
                    }

                    @Override
                    protected void onFailure(Throwable t) {

                    }
                }));
    }

}
