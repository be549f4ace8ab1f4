package com.norvitix.emore.presenter;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.functions.Action;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.ui.view.StatusListView;

import java.util.List;
import java.util.Map;

/**
 * Pages through the statuses of the card list of one container, with the extra query params
 * given. The subclass loads a page in loadCards; refresh replaces the list with page 1 and
 * loadMore appends the next page.
 */
public abstract class MapPresenter extends BaseStatusPresenter<StatusListView> implements MapCallback {

    protected final String containerId;
    protected final Map<String, String> params;
    private int page = 1;

    public MapPresenter(Context context, String containerId, Map<String, String> params, StatusListView view,
                        StatusApi statusApi, StatusDataSource statusStore, AttitudeApi attitudesApi) {
        super(context, view, statusApi, statusStore, attitudesApi);
        this.containerId = containerId;
        this.params = params;
    }

    /**
     * The statuses of page; clean tells that they replace the ones shown.
     */
    protected abstract Observable<List<StatusWrap>> loadCards(int page, boolean clean);

    /**
     * Hears each card list as it arrives, before its statuses are taken out.
     */
    protected void onCardListLoaded(CardListResponse response) {
    }

    protected List<Card> getCards(CardListResponse response) {
        return response.cards;
    }

    @Override
    public void refresh() {
        addDisposable(loadCards(1, true)
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {
                    @Override
                    public void onNext(List<StatusWrap> list) {
                        statuses.clear();
                        statuses.addAll(list);
                        MapPresenter.this.view.showList(statuses);
                        MapPresenter.this.view.setRefreshing(!list.isEmpty());
                        page = 2;
                    }
                }));
    }

    @Override
    public void loadMore() {
        addDisposable(loadCards(page, false)
                .subscribeWith(new ErrorMessages<List<StatusWrap>>(view) {
                    @Override
                    public void onNext(List<StatusWrap> list) {
                        statuses.addAll(list);
                        MapPresenter.this.view.showListRange(statuses, statuses.size() - list.size(), list.size());
                        MapPresenter.this.view.setRefreshing(!list.isEmpty());
                        page++;
                    }
                }));
    }
}
