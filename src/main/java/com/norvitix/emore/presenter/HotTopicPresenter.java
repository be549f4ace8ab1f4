/*
 * Fills the hot topic screen from two separate streams. Each stream shows a cached copy first and
 * then a copy from the network. The card stream reads a JSON snapshot from shared preferences,
 * then fetches page 1 with size 2 from the API and saves each fetched response back as JSON. The
 * hot-word stream does the same through SearchPresenter's getCachedHotWords and fetchHotWords. In
 * both streams, failures and missing data become a NULL sentinel that a filter drops, so each one
 * can update the view zero, one or two times.
 */
package com.norvitix.emore.presenter;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Observable;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.bean.response.HotSearchWordResponse;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.ui.view.HotTopicView2;
import com.norvitix.emore.util.GsonUtils;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.lib.util.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;

public class HotTopicPresenter extends BasePresenter {

    private StatusApi cardApi;
    private HotTopicView2 view;
    private Context context;

    public HotTopicPresenter(Context context, StatusApi cardApi, HotTopicView2 view) {
        this.cardApi = cardApi;
        this.view = view;
        this.context = context;
    }

    public void loadHotSearch() {
        // The network response is written as JSON under "hot_topic_obj_v2" in
        // "public_sp_file_name" before it is passed on. It becomes the cached copy read on the
        // next call.
        Observable<CardListResponse> cardListResponseObservable = cardApi.getCardList(1, 2)
                .compose(IoScheduler.get())
                .doOnNext(new io.reactivex.functions.Consumer<CardListResponse>() {
                    @Override
                    public void accept(CardListResponse cardListResponse) throws Exception {
                        SharedPrefsManager sharedPrefsManager = new SharedPrefsManager(context);
                        sharedPrefsManager.getPrefs("public_sp_file_name").edit()
                                .putString("hot_topic_obj_v2", GsonUtils.toJson(cardListResponse))
                                .apply();
                    }
                }).onErrorReturn(new io.reactivex.functions.Function<Throwable, CardListResponse>() {
                    @Override
                    public CardListResponse apply(Throwable throwable) throws Exception {
                        return CardListResponse.NULL;
                    }
                });
        // the cached cards come first, then the ones fetched from the network
        addDisposable(
                Observable.concat(RxUtils.createObservable(new RxUtils.Provider<CardListResponse>() {
                    @Override
                    public CardListResponse provide() throws Exception {
                        return readCachedCards();
                    }

                    // Returns NULL when nothing is stored or the stored string is empty. Otherwise
                    // it parses the stored JSON into a CardListResponse.
                    public CardListResponse readCachedCards() throws Exception {
                        SharedPrefsManager sharedPrefsManager = new SharedPrefsManager(context);
                        String cacheFriendLink = sharedPrefsManager
                                .getPrefs("public_sp_file_name")
                                .getString("hot_topic_obj_v2", null);
                        return !TextUtils.isEmpty(cacheFriendLink) ? GsonUtils.fromJson(cacheFriendLink,
                                CardListResponse.class) : CardListResponse.NULL;
                    }
                }), cardListResponseObservable)
                        .filter(new io.reactivex.functions.Predicate<CardListResponse>() {
                            @Override
                            public boolean test(CardListResponse cardListResponse) throws Exception {
                                // Drops null and the NULL sentinel. The check is by identity, so
                                // only that exact instance is removed.
                                return cardListResponse != null && cardListResponse != CardListResponse.NULL;
                            }
                        })
                        .compose(MainScheduler.get())
                        .subscribeWith(new ErrorMessages<CardListResponse>(view) {

                            // Keeps the card_type 8 entries from the first card group and shows at
                            // most two of them. Five matches give the first 2, one match gives 1,
                            // and none gives an empty list, which is still passed to setCards.
                            public void onCardsLoaded(CardListResponse cards) {
                                List<Card> cardList = new ArrayList<Card>();
                                if (cards != null && cards.cards != null && cards.cards.size() > 0) {
                                    for (Card cardGroup : cards.cards.get(0).card_group) {
                                        if (cardGroup.card_type == 8) {
                                            cardList.add(cardGroup);
                                        }
                                    }
                                }
                                HotTopicPresenter.this.view.setCards(cardList.subList(0, Math.min(2, cardList.size())));
                            }

                            @Override
                            public void onNext(CardListResponse o) {
                                onCardsLoaded(o);
                            }

                            @Override
                            protected void onFailure(Throwable e) {

                            }
                        }));


        // Hot words follow the same pattern as the cards: errors become HotSearchWordResponse.NULL
        // so the concat with the cached copy still completes.
        Observable<HotSearchWordResponse> hotSearchWordResponseObservable = SearchPresenter.fetchHotWords(context,
                cardApi).onErrorReturn(new io.reactivex.functions.Function<Throwable, HotSearchWordResponse>() {
            @Override
            public HotSearchWordResponse apply(Throwable throwable) throws Exception {
                return HotSearchWordResponse.NULL;
            }
        });
        addDisposable(Observable.concat(SearchPresenter.getCachedHotWords(context), hotSearchWordResponseObservable)
                .filter(new io.reactivex.functions.Predicate<HotSearchWordResponse>() {
                    @Override
                    public boolean test(HotSearchWordResponse hotSearchWordResponse) throws Exception {
                        return hotSearchWordResponse != null && hotSearchWordResponse != HotSearchWordResponse.NULL;
                    }
                })
                .compose(MainScheduler.get())
                .doOnTerminate(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        view.hideLoading();
                    }
                })
                .subscribeWith(new ErrorMessages<HotSearchWordResponse>(view) {

            public void onHotWordsLoaded(HotSearchWordResponse word) {
                try {
                    // Reads the element at index 1 of card_group. The try/catch swallows any index
                    // or null failure, so a short or unexpected response leaves the hot words as
                    // they were.
                    if (word != null && word.cards != null && word.cards.size() > 0) {
                        HotTopicPresenter.this.view.setHotWords(word.cards.get(0).card_group.get(1).group);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onNext(HotSearchWordResponse o) {
                onHotWordsLoaded(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }
}
