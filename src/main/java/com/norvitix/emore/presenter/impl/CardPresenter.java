package com.norvitix.emore.presenter.impl;

import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.presenter.BasePresenter;
import com.norvitix.emore.ui.view.RefreshableView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the cards of one container, 20 a page from firstPage on; a card that groups
 * others stands for the cards of its group.
 */
public class CardPresenter extends BasePresenter implements AddressContract {

    private final int firstPage;
    private final String containerId;
    private final StatusApi api;
    private final RefreshableView<Card> view;
    private final List<Card> cards = new ArrayList<>();
    private int page;

    public CardPresenter(int firstPage, String containerId, StatusApi api, RefreshableView<Card> view) {
        this.firstPage = firstPage;
        this.containerId = containerId;
        this.api = api;
        this.view = view;
    }

    @Override
    public void refresh() {
        addDisposable(load(firstPage).doOnTerminate(new Action() {
            @Override
            public void run() {
                view.onRefreshFinished();
            }
        }).subscribeWith(new ErrorMessages<List<Card>>(view) {
            @Override
            public void onNext(List<Card> list) {
                cards.clear();
                cards.addAll(list);
                CardPresenter.this.view.showList(cards);
                CardPresenter.this.view.setRefreshing(!list.isEmpty());
                page = firstPage + 1;
            }
        }));
    }

    @Override
    public void loadMore() {
        addDisposable(load(page).subscribeWith(new ErrorMessages<List<Card>>(view) {
            @Override
            public void onNext(List<Card> list) {
                cards.addAll(list);
                CardPresenter.this.view.showListRange(cards, cards.size() - list.size(), list.size());
                CardPresenter.this.view.setRefreshing(!list.isEmpty());
                page++;
            }
        }));
    }

    private io.reactivex.Observable<List<Card>> load(int page) {
        return api.getCardList(containerId, page, 20, null)
                .compose(IoScheduler.<CardListResponse>get())
                .map(new Function<CardListResponse, List<Card>>() {
                    @Override
                    public List<Card> apply(CardListResponse response) {
                        List<Card> list = new ArrayList<>();
                        if (response.cards != null) {
                            for (Card card : response.cards) {
                                if (card.card_group != null) {
                                    list.addAll(card.card_group);
                                } else {
                                    list.add(card);
                                }
                            }
                        }
                        return list;
                    }
                })
                .compose(MainScheduler.<List<Card>>get());
    }
}
