package com.norvitix.emore.presenter;

import android.content.Context;
import android.text.TextUtils;

import b.b.h_2;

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

/**
 * Loads hot topic cards and hot search words. Each is shown from its stored copy first and then
 * from the network.
 */
public class HotTopicPresenter extends BasePresenter {

    private StatusApi cardApi;
    private HotTopicView2 view;
    private Context context;

    public HotTopicPresenter(Context context, StatusApi cardApi, HotTopicView2 view) {
        this.cardApi = cardApi;
        this.view = view;
        this.context = context;
    }

    @Override
    public void onCreate() {

    }

    public void loadHotSearch() {
        // Asks for page 1 with a count of 2.
        h_2<CardListResponse> cardListResponseObservable = cardApi.getCardList(1, 2)
                .a(IoScheduler.get())
                .b(new b.b.d.d_2<CardListResponse>() {
                    @Override
                    public void a(CardListResponse cardListResponse) throws Exception {
                        // Each successful fetch overwrites the stored JSON under
                        // "hot_topic_obj_v2" in "public_sp_file_name". readCachedCards reads the
                        // same file and key, so both names must stay identical.
                        SharedPrefsManager sharedPrefsManager = new SharedPrefsManager(context);
                        sharedPrefsManager.getPrefs("public_sp_file_name").edit()
                                .putString("hot_topic_obj_v2", GsonUtils.toJson(cardListResponse))
                                .apply();
                    }
                }).c(new b.b.d.e<Throwable, CardListResponse>() {
                    @Override
                    public CardListResponse a(Throwable throwable) throws Exception {
                        // A network error becomes CardListResponse.NULL instead of an error. The
                        // filter below drops NULL, so a failed fetch leaves any cached cards on
                        // screen.
                        return CardListResponse.NULL;
                    }
                });
        // the cached cards come first, then the ones fetched from the network
        subscribe((b.b.b.b_2)
                h_2.a(RxUtils.createObservable(new RxUtils.Provider() {
                    @Override
                    public Object provide() throws Exception {
                        return readCachedCards();
                    }

                    public CardListResponse readCachedCards() throws Exception {
                        SharedPrefsManager sharedPrefsManager = new SharedPrefsManager(context);
                        String cacheFriendLink = sharedPrefsManager
                                .getPrefs("public_sp_file_name")
                                .getString("hot_topic_obj_v2", null);
                        // Missing or empty stored text yields NULL, which the filter then drops.
                        return !TextUtils.isEmpty(cacheFriendLink) ? GsonUtils.fromJson(cacheFriendLink,
                                CardListResponse.class) : CardListResponse.NULL;
                    }
                }), cardListResponseObservable)
                        .a(new b.b.d.g<CardListResponse>() {
                            @Override
                            public boolean a(CardListResponse cardListResponse) throws Exception {
                                // NULL is a sentinel compared by identity, so only that exact
                                // instance is skipped.
                                return cardListResponse != null && cardListResponse != CardListResponse.NULL;
                            }
                        })
                        .a(MainScheduler.get())
                        .c(new ErrorMessages<CardListResponse>(view) {

                            public void onCardsLoaded(CardListResponse cards) {
                                List<Card> cardList = new ArrayList<Card>();
                                // Only the first card's card_group is scanned, and only entries
                                // with card_type 8 are kept.
                                if (cards != null && cards.cards != null && cards.cards.size() > 0) {
                                    for (Card cardGroup : cards.cards.get(0).card_group) {
                                        if (cardGroup.card_type == 8) {
                                            cardList.add(cardGroup);
                                        }
                                    }
                                }
                                // At most two cards are shown. Five matches give subList(0, 2),
                                // one gives subList(0, 1), and none gives an empty list.
                                view.showList(cardList.subList(0, Math.min(2, cardList.size())));
                            }

                            @Override
                            public void a_(CardListResponse o) {
                                onCardsLoaded(o);
                            }

                            @Override
                            protected void onFailure(Throwable e) {

                            }
                        }));


        // Hot words follow the same stored-then-network order. Errors map to
        // HotSearchWordResponse.NULL, which the filter drops.
        h_2<HotSearchWordResponse> hotSearchWordResponseObservable = SearchPresenter.fetchHotWords(context,
                cardApi).c(new b.b.d.e<Throwable, HotSearchWordResponse>() {
            @Override
            public HotSearchWordResponse a(Throwable throwable) throws Exception {
                return HotSearchWordResponse.NULL;
            }
        });
        subscribe((b.b.b.b_2) h_2.a(SearchPresenter.getCachedHotWords(context), hotSearchWordResponseObservable)
                .a(new b.b.d.g<HotSearchWordResponse>() {
                    @Override
                    public boolean a(HotSearchWordResponse hotSearchWordResponse) throws Exception {
                        return hotSearchWordResponse != null && hotSearchWordResponse != HotSearchWordResponse.NULL;
                    }
                })
                .a(MainScheduler.get())
                .a(new b.b.d.a_2() {
                    @Override
                    public void a() {
                        view.hideLoading();
                    }
                })
                .c(new ErrorMessages<HotSearchWordResponse>(view) {

            public void onHotWordsLoaded(HotSearchWordResponse word) {
                try {
                    // Hot words are read from index 1 of the first card's card_group. If that
                    // index is absent, the exception is swallowed and the shown words stay
                    // unchanged.
                    if (word != null && word.cards != null && word.cards.size() > 0) {
                        view.showHotWords(word.cards.get(0).card_group.get(1).group);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void a_(HotSearchWordResponse o) {
                onHotWordsLoaded(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }
}
