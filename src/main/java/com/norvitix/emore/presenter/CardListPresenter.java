package com.norvitix.emore.presenter;

import b.b.h_2;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.ui.view.CardView3;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged card list, 20 per request, keeping only card_type 8 entries from the first card's
 * card_group.
 */
public class CardListPresenter extends BasePresenter implements AddressContract {

    private StatusApi cardApi;
    private CardView3 view;
    private List<Card> cards;

    private int page;

    public CardListPresenter(StatusApi cardApi, CardView3 view) {
        this.cardApi = cardApi;
        this.view = view;
        this.cards = new ArrayList<>();
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
        // Every resume reloads from page 1 and replaces the whole list.
        refresh();
    }

    @Override
    public void loadMore() {
        subscribe((b.b.b.b_2) cardApi.getCardList(page, 20)
                .a(IoScheduler.get())
                .a(new b.b.d.e<CardListResponse, b.b.k<Card>>() {
                    @Override
                    public b.b.k<Card> a(CardListResponse cardListResponse) throws Exception {
                        // A null response, or a null or empty cards list, produces no cards rather
                        // than an error.
                        return cardListResponse != null && cardListResponse.cards != null && cardListResponse.cards.size() > 0
                                ? h_2.a(cardListResponse.cards.get(0).card_group)
                                : h_2.c();
                    }
                })
                .a(new b.b.d.g<Card>() {
                    @Override
                    public boolean a(Card cardGroupBean) throws Exception {
                        return cardGroupBean != null && cardGroupBean.card_type == 8;
                    }
                })
                .h()
                .x_()
                .a(MainScheduler.get())
                .c(new ErrorMessages<List<Card>>(view) {

            public void onCardsLoaded(List<Card> cardGroupBeans) {
                cards.addAll(cardGroupBeans);
                // The appended range starts at the old size. With 20 cards held and 3 new, the
                // range is start 20, count 3.
                view.showListRange(cards, cards.size() - cardGroupBeans.size(), cardGroupBeans.size());
                // hasMore counts only cards that passed the type filter, so a page with no type 8
                // entries ends paging.
                view.setHasMore(cardGroupBeans.size() > 0);
                // The page advances only on success, so a failed load retries the same page.
                page ++;
            }

            @Override
            public void a_(List<Card> o) {
                onCardsLoaded(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }

    @Override
    public void refresh() {
        subscribe((b.b.b.b_2) cardApi.getCardList(1, 20)
                .a(IoScheduler.get())
                .a(new b.b.d.e<CardListResponse, b.b.k<Card>>() {
                    @Override
                    public b.b.k<Card> a(CardListResponse cardListResponse) throws Exception {
                        return cardListResponse != null && cardListResponse.cards != null && cardListResponse.cards.size() > 0
                                ? h_2.a(cardListResponse.cards.get(0).card_group)
                                : h_2.c();
                    }
                })
                .a(new b.b.d.g<Card>() {
                    @Override
                    public boolean a(Card cardGroupBean) throws Exception {
                        return cardGroupBean != null && cardGroupBean.card_type == 8;
                    }
                })
                .h()
                .x_()
                .a(MainScheduler.get())
                .a(new b.b.d.a_2() {
                    @Override
                    public void a() {
                        view.onRefreshFinished();
                    }
                })
                .c(new ErrorMessages<List<Card>>(view) {
            public void onCardsRefreshed(List<Card> cardGroupBeans) {
                cards.clear();
                cards.addAll(cardGroupBeans);
                view.showList(cards);
                view.setHasMore(cardGroupBeans.size() > 0);
                // Refresh loaded page 1, so the next loadMore requests page 2.
                page = 2;
            }

            @Override
            public void a_(List<Card> o) {
                onCardsRefreshed(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }
}
