package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.Card;

/**
 * A refreshable list of cards.
 */
public interface CardView3 extends RefreshableView<Card> {
}
