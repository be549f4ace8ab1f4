/*
 * Turns a card list response reported by the parent into the cards the view shows. The extraction
 * runs as a supplier wrapped into an observable and is delivered on the main scheduler. The view
 * is only called when at least one card was picked.
 */
package com.norvitix.emore.presenter;

import android.app.Activity;

import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.Card;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.ui.view.CardView2;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardListPresenter2 extends ActivityPresenter {

    private CardView2 view;

    public CardListPresenter2(Activity context, String uid,
                              int count, StatusApi statusApi, UserApi userApi,
                              UserDataSource userDataSource,GroupApi groupApi, CardView2 cardView2) {
        super(context, uid, count, statusApi, userApi, userDataSource, groupApi, cardView2);
        this.view = cardView2;
    }

    @Override
    protected void onCardsLoaded(final CardListResponse response) {
        // Only a response with at least two cards is read, and only the first card's group is
        // searched. That first card needs card_style 1, card_type 11 and a non-null card_group.
        // Inside the group, cards of type 30 or 10 are kept in their original order. For example,
        // a group with types 10, 20 and 30 yields the first and third cards.
        final RxUtils.Supplier<List<Card>> task = new RxUtils.Supplier<List<Card>>() {

            @Override
            public List<Card> get() throws Exception {
                return load();
            }

            public List<Card> load() throws Exception {
                // Every path that does not match returns this empty list rather than null, so
                // onCards can test isEmpty without a null check.
                List<Card> cards = new ArrayList<>();
                if (response.cards != null && response.cards.size() >= 2) {
                    final Card root = response.cards.get(0);
                    if (root.card_style == 1
                            &&root.card_type == 11
                            &&root.card_group != null) {
                        List<Card> children = root.card_group;
                        for (Card card : children) {
                            if (card.card_type == 30 || card.card_type == 10) {
                                cards.add(card);
                            }
                        }
                    }
                }

                return cards;
            }
        };
        addDisposable(RxUtils.fromSupplier(task)
                .compose(MainScheduler.<List<Card>>instance())
                .subscribeWith(new SubscriberAdapter<List<Card>>() {
                    public void onCards(List<Card> cards) {
                        // An empty extraction leaves the view's current cards untouched.
                        if (!cards.isEmpty()) {
                            CardListPresenter2.this.view.showCards(cards);
                        }
                    }

                    @Override
                    public void onNext(List<Card> o) {
                        onCards(o);
                    }
                }));
    }
}
