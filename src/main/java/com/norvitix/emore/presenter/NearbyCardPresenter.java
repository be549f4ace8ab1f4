/*
 * Loads nearby user cards page by page around the device's location. refresh reuses stored
 * coordinates or starts LocationHelper, whose onLocation stores the fix and loads page 1. loadMore
 * appends the next page to the accumulated cards. start registers this presenter as a location
 * listener and stop removes it, so location results only arrive between the two.
 */
package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import com.amap.api.location.AMapLocation;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.ui.view.CardListView;
import com.norvitix.emore.util.LocationHelper;
import com.norvitix.lib.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyCardPresenter extends BasePresenter implements AddressContract, LocationHelper.LocationCallback {

    private UserApi repository;
    private CardListView view;

    private Context context;

    /**
     * Next page to request. It becomes 2 after the first page and grows by one per appended page.
     * It is 0 until a first page has loaded.
     */
    private int page;
    private List<Card> cards;

    /**
     * -1 means no location has been received yet. refresh checks both values before loading.
     */
    private double longitude = -1;
    private double latitude = -1;

    public NearbyCardPresenter(Context context, UserApi repository, CardListView view) {
        this.context = context;
        this.repository = repository;
        this.view = view;

        this.cards = new ArrayList<>();
    }

    /**
     * Appended range example: with 20 cards held and 20 new, the list becomes 40 and showListRange
     * gets start 20 and count 20. page only advances on success, so a failed request is retried
     * with the same page.
     */
    @Override
    public void loadMore() {
        addDisposable(loadCards(page)
                .subscribeWith(new ErrorMessages(view) {
                    @Override
                    public void onNext(Object o) {
                        appendCards((List<Card>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                    }

                    public void appendCards(List<Card> cards) {
                        NearbyCardPresenter.this.cards.addAll(cards);
                        NearbyCardPresenter.this.view.showListRange(NearbyCardPresenter.this.cards,
                                NearbyCardPresenter.this.cards.size() - cards.size(),
                                cards.size());
                        page++;
                        // An empty page passes false, which ends further paging.
                        NearbyCardPresenter.this.view.setRefreshing(cards.size() > 0);
                    }
                }));
    }

    @Override
    public void refresh() {
        if (longitude != -1 && latitude != -1) {
            loadFirstPage();
        } else {
            // The load happens later, when LocationHelper calls onLocation, or onError ends the
            // refresh instead.
            LocationHelper.getInstance(context).start();
        }
    }

    private void loadFirstPage() {
        addDisposable(loadCards(1)
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages(view) {
                    @Override
                    public void onNext(Object o) {
                        showCards((List<Card>) o);
                    }

                    @Override
                    protected void onFailure(Throwable e) {

                    }

                    public void showCards(List<Card> cards) {
                        NearbyCardPresenter.this.cards.clear();
                        NearbyCardPresenter.this.cards.addAll(cards);
                        NearbyCardPresenter.this.view.showList(cards);
                        page = 2;
                        // The first page uses a threshold of more than 10 cards, so a first page
                        // of 8 passes false, while loadMore passes true for any non-empty page.
                        NearbyCardPresenter.this.view.setRefreshing(cards.size() > 10);
                    }
                }));
    }

    @Override
    public void start() {
        LocationHelper.getInstance(context).addListener(this);
    }

    /**
     * Shows a location-failed toast and ends the refresh indicator, since no load will follow.
     */
    @Override
    public void onError(int errorCode) {
        ToastUtils.show(context, "定位失败");
        view.onRefreshFinished();
    }

    @Override
    public void onLocation(AMapLocation aMapLocation) {
        this.longitude = aMapLocation.getLongitude();
        this.latitude = aMapLocation.getLatitude();
        loadFirstPage();
    }

    /**
     * Requests 20 cards per page. The response must hold exactly one card, and that card's
     * card_group becomes the result list. Any other shape maps to null, which RxJava 2 turns into
     * an error instead of emitting it. The map runs on the IO scheduler before results move to the
     * main thread.
     */
    public Observable<List<Card>> loadCards(int page) {
        return repository.getNearbyUsers(latitude, longitude, page, 20)
                .compose(IoScheduler.create())
        .map(new Function<CardListResponse, List<Card>>() {
            @Override
            public List<Card> apply(CardListResponse cardListResponse) {
                return cardListResponse.cards != null
                        && cardListResponse.cards.size() == 1 ? cardListResponse.cards.get(0).card_group : null;
            }
        }).compose(MainScheduler.create());
    }

    /**
     * Removes only this listener. The shared LocationHelper keeps running.
     */
    @Override
    public void stop() {
        super.stop();
        LocationHelper.getInstance(context).removeListener(this);
    }
}
