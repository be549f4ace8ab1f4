/*
 * The head of a card list: the channel bars shown above its cards.
 */
package com.norvitix.emore.bean;

import java.io.Serializable;
import java.util.List;

public class CardListInfo implements Serializable {

    public List<HeadChannel> cardlist_head_cards;
}
