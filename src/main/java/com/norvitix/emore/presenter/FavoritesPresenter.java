package com.norvitix.emore.presenter;

import android.content.Context;

import b.b.h_2;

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

/**
 * Paged list of favorites. page holds the next page number to request: refresh sets it to 2 after
 * loading page 1, and each successful loadMore adds one.
 */
public class FavoritesPresenter extends BaseStatusPresenter<StatusListView> implements FavoritesContract {
    private int page;

    public FavoritesPresenter(Context context, StatusListView view,
                              StatusApi repository, StatusDataSource store, AttitudeApi attitudeApi) {
        super(context, view, repository, store, attitudeApi);
    }

    /**
     * Requests 20 favorites from the given page and turns them into StatusWrap items. Favorites
     * with no status are dropped before mapping, so statusFilter never sees a null status.
     */
    private h_2<List<StatusWrap>> loadFavorites(int page, final boolean refresh) {
        return statusApi.getFavorites(page, 20).a(IoScheduler.get())
                .a(new b.b.d.e<QueryFavoritesResponse, b.b.k<QueryFavoritesResponse.Favorite>>() {
            @Override
            public h_2<QueryFavoritesResponse.Favorite> a(QueryFavoritesResponse queryFavoritesResponse) {
                return h_2.a(queryFavoritesResponse.favorites);
            }
        }).a(new b.b.d.g<QueryFavoritesResponse.Favorite>() {
            @Override
            public boolean a(QueryFavoritesResponse.Favorite favorite) throws Exception {
                return favorite.status != null;
            }
        }).b(new b.b.d.e<QueryFavoritesResponse.Favorite, Status>() {
            @Override
            public Status a(QueryFavoritesResponse.Favorite favorite) {
                return favorite.status;
            }
        }).a(statusFilter).a(new b.b.d.g<StatusWrap>() {
            @Override
            public boolean a(StatusWrap statusWrap) {
                // a refresh keeps every item, loading more skips the ones already shown
                return refresh || !statuses.contains(statusWrap);
            }
        }).h().x_().a(MainScheduler.get());
    }

    @Override
    public void onFirstVisible() {

    }

    @Override
    public void loadMore() {
        subscribe(loadFavorites(page, false)
                .c(new ErrorMessages(view) {
                    public void onSuccess(List<StatusWrap> statusWraps) {
                        // page advances only on success, so a failed loadMore asks for the same
                        // page again.
                        page++;

                        FavoritesPresenter.this.view.setRefreshing(statusWraps.size() > 0);
                        statuses.addAll(statusWraps);
                        // Computed after addAll, so the start is the old size: 20 shown plus 5 new
                        // gives start 20, count 5.
                        FavoritesPresenter.this.view.showListRange(statuses, statuses.size() - statusWraps.size(), statusWraps.size());
                    }

                    @Override
                    public void a_(Object o) {
                        onSuccess((List) o);
                    }

                    @Override
                    protected void onError(Throwable t) {
                        FavoritesPresenter.this.view.setRefreshing(true);
                    }
                }));
    }

    @Override
    public void refresh() {
        subscribe(loadFavorites(1, true)
                .a(new b.b.d.a_2() {
                    @Override
                    public void a() throws Exception {
                        view.onRefreshFinished();
                    }
                })
                .c(new ErrorMessages(view) {

                    public void onSuccess(List<StatusWrap> statusWraps) {
                        // Page 1 was just loaded, so the next loadMore asks for page 2.
                        page = 2;

                        // The list is cleared only after a successful response, so a failed
                        // refresh keeps what is shown.
                        statuses.clear();
                        statuses.addAll(statusWraps);
                        FavoritesPresenter.this.view.showList(statuses);
                        FavoritesPresenter.this.view.setRefreshing(statusWraps.size() > 0);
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
