/*
 * Card list contract that can also show a whole list of cards.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.Card;

import java.util.List;

public interface CardView2 extends CardListView {

    void showCards(List<Card> items);
}
