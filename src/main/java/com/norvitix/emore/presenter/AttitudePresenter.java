/*
 * Lists the likes received by the current account, 20 per page. refresh fetches page 1, replaces
 * the shared attitudes list, marks the likes as read, cancels their notification and sets page to
 * 2. loadMore fetches the current page, drops entries already shown and appends the rest. Both
 * paths build their list through requestAttitudes, which flattens the response into single items,
 * filters them and collects them back into one list under SchedulerTransformer. page starts at 0
 * and is first set by a successful refresh.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import com.norvitix.emore.bean.Attitude;
import com.norvitix.emore.bean.response.AttitudeResponse;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.net.rx.ResponseCheckTransformer;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.net.rx.SchedulerTransformer;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.ui.view.RefreshableView;
import com.norvitix.emore.helper.UnreadMessageHelper;

import java.util.ArrayList;
import java.util.List;

public class AttitudePresenter extends BasePresenter implements AddressContract {

    private RefreshableView<Attitude> view;
    /**
     * Next page for loadMore: 2 after a refresh, then incremented once per successful load, so
     * later loads request 2, 3, 4 and so on.
     */
    private int page;
    private long userId;
    private AttitudeApi api;

    private UnreadMessageApi cache;
    /**
     * Backing list handed to the view; requestAttitudes also reads it to skip duplicates during
     * loadMore.
     */
    private List<Attitude> attitudes;
    private Context context;

    private UnReadMessageDataSource accountSource;

    public AttitudePresenter(Context context, long userId,  AttitudeApi api,  UnreadMessageApi cache, UnReadMessageDataSource accountSource, RefreshableView<Attitude> view) {

        this.userId = userId;
        this.api = api;
        this.view = view;
        this.cache = cache;
        this.accountSource = accountSource;
        this.attitudes = new ArrayList<>();
        this.context = context;
    }

    /**
     * The first page is loaded as soon as the screen starts.
     */
    @Override
    public void start() {
        refresh();
    }

    public void pause() {

    }

    @Override
    public void loadMore() {
        addDisposable(requestAttitudes(page, false)
                .subscribeWith(new ErrorMessages<List<Attitude>>(view) {
                    @Override
                    public void onNext(List<Attitude> response) {
                        attitudes.addAll(response);
                        // Only the new tail is announced to the view. For example, with 20 shown
                        // and 15 fetched, the list holds 35 and the range starts at 35 - 15 = 20
                        // with length 15.
                        AttitudePresenter.this.view.showListRange(attitudes, attitudes.size() - response.size(),  response.size());
                        // An empty page passes false here, so a later empty response switches it
                        // off.
                        AttitudePresenter.this.view.setRefreshing(response.size() > 0);
                        page++;
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        AttitudePresenter.this.view.setRefreshing(true);
                    }

                }));
    }

    @Override
    public void refresh() {
        addDisposable(requestAttitudes(1, true)
                .subscribeWith(new ErrorMessages<List<Attitude>>(view) {
                    @Override
                    public void onNext(List<Attitude> response) {
                        attitudes.clear();
                        attitudes.addAll(response);
                        AttitudePresenter.this.view.showList(attitudes);
                        AttitudePresenter.this.view.onRefreshFinished();
                        AttitudePresenter.this.view.setRefreshing(response.size() > 0);
                        // Likes are marked as read and the notification is cancelled only after a
                        // successful refresh; a failed refresh leaves both unchanged.
                        UnreadMessageHelper.markUnreadAndRefresh("attitude", userId, cache, accountSource);
                        UnreadMessageHelper.cancelNotification(context, "attitude");
                        // Page 1 is already shown, so the next loadMore asks for page 2.
                        page = 2;
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        AttitudePresenter.this.view.onRefreshFinished();
                    }
                }));
    }

    private Observable<List<Attitude>> requestAttitudes(final int page, final boolean refresh) {
        return api.getLikesToMe(0L, 0L, page, 20)
                .compose(new ResponseCheckTransformer<AttitudeResponse>())
                .flatMap(new Function<AttitudeResponse, ObservableSource<Attitude>>() {
                    @Override
                    public Observable<Attitude> apply(AttitudeResponse response) {
                        return Observable.fromIterable(response.attitudes);
                    }
                })
                .filter(new Predicate<Attitude>() {
                    @Override
                    public boolean test(Attitude attitude) throws Exception {
                        // During refresh every item passes, because the list is about to be
                        // cleared. During loadMore, items equal to one already in attitudes are
                        // dropped, so overlapping pages do not show an entry twice.
                        return !attitudes.contains(attitude) || refresh;
                    }
                })
                .toList()
                .toObservable()
                .compose(new SchedulerTransformer<List<Attitude>>());
    }

}
