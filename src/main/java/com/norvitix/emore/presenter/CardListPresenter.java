/*
 * Pages through a card list from the status API, keeps only cards whose card_type is 8, and builds
 * them into one growing list that CardView3 shows. refresh fetches page 1, replaces the list and
 * sets the next page to 2. loadMore fetches the stored page, appends to the list and moves the
 * page on by one. Both chains flatten the first card group of the response into single cards,
 * filter them, gather them back into one list and deliver it on the main scheduler. Each
 * subscription is registered with addDisposable from BasePresenter.
 */
package com.norvitix.emore.presenter;

import io.reactivex.Observable;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.ui.view.CardView3;

import java.util.ArrayList;
import java.util.List;

public class CardListPresenter extends BasePresenter implements AddressContract {

    private StatusApi cardApi;
    private CardView3 view;
    /**
     * The view is always given this same list instance. refresh and loadMore change it in place
     * and never replace it.
     */
    private List<Card> cards;

    /**
     * The next page number that loadMore requests. It starts at 0, and each successful refresh
     * sets it to 2 after loading page 1.
     */
    private int page;

    public CardListPresenter(StatusApi cardApi, CardView3 view) {
        this.cardApi = cardApi;
        this.view = view;
        this.cards = new ArrayList<>();
    }

    /**
     * Every resume fetches the first page again, so any pages appended earlier are dropped.
     */
    public void onResume() {
        refresh();
    }

    @Override
    public void loadMore() {
        addDisposable( cardApi.getCardList(page, 20)
                .compose(IoScheduler.get())
                .flatMap(new io.reactivex.functions.Function<CardListResponse, io.reactivex.ObservableSource<Card>>() {
                    @Override
                    public io.reactivex.ObservableSource<Card> apply(CardListResponse cardListResponse) throws Exception {
                        // Only cards.get(0).card_group is read, and any further entries in cards
                        // are ignored. A null response, a null list or an empty list becomes an
                        // empty stream. toList turns that into an empty list, so onNext still
                        // fires, with zero items.
                        return cardListResponse != null && cardListResponse.cards != null && cardListResponse.cards.size() > 0
                                ? Observable.fromIterable(cardListResponse.cards.get(0).card_group)
                                : Observable.empty();
                    }
                })
                .filter(new io.reactivex.functions.Predicate<Card>() {
                    @Override
                    public boolean test(Card cardGroupBean) throws Exception {
                        return cardGroupBean != null && cardGroupBean.card_type == 8;
                    }
                })
                .toList()
                .toObservable()
                .compose(MainScheduler.get())
                .subscribeWith(new ErrorMessages<List<Card>>(view) {

            // The range shown starts at the old size. With 20 cards held and 7 new ones, cards
            // grows to 27 and showListRange gets start 20 and count 7. setRefreshing is told
            // whether the page returned anything, and page moves on even when the page was empty.
            public void onCardsLoaded(List<Card> cardGroupBeans) {
                cards.addAll(cardGroupBeans);
                CardListPresenter.this.view.showListRange(cards, cards.size() - cardGroupBeans.size(), cardGroupBeans.size());
                CardListPresenter.this.view.setRefreshing(cardGroupBeans.size() > 0);
                page ++;
            }

            @Override
            public void onNext(List<Card> o) {
                onCardsLoaded(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }

    @Override
    public void refresh() {
        // Always asks for page 1 with 20 items, whatever the page field holds.
        addDisposable( cardApi.getCardList(1, 20)
                .compose(IoScheduler.get())
                .flatMap(new io.reactivex.functions.Function<CardListResponse, io.reactivex.ObservableSource<Card>>() {
                    @Override
                    public io.reactivex.ObservableSource<Card> apply(CardListResponse cardListResponse) throws Exception {
                        return cardListResponse != null && cardListResponse.cards != null && cardListResponse.cards.size() > 0
                                ? Observable.fromIterable(cardListResponse.cards.get(0).card_group)
                                : Observable.empty();
                    }
                })
                .filter(new io.reactivex.functions.Predicate<Card>() {
                    @Override
                    public boolean test(Card cardGroupBean) throws Exception {
                        return cardGroupBean != null && cardGroupBean.card_type == 8;
                    }
                })
                .toList()
                .toObservable()
                .compose(MainScheduler.get())
                .doOnTerminate(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages<List<Card>>(view) {
            // Clearing and refilling keeps the list object the view already holds. page becomes 2
            // because page 1 was just loaded.
            public void onCardsRefreshed(List<Card> cardGroupBeans) {
                cards.clear();
                cards.addAll(cardGroupBeans);
                CardListPresenter.this.view.showList(cards);
                CardListPresenter.this.view.setRefreshing(cardGroupBeans.size() > 0);
                page = 2;
            }

            @Override
            public void onNext(List<Card> o) {
                onCardsRefreshed(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }
}
