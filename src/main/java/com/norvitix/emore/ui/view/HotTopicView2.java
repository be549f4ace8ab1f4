package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.Card;
import com.norvitix.emore.bean.response.HotSearchWordResponse;

import java.util.List;

/**
 * The trends page: the hot topics' cards and the hot words.
 */
public interface HotTopicView2 extends BaseView {

    void setCards(List<Card> cards);

    void stopRefreshing();

    void setHotWords(List<HotSearchWordResponse.CardsBean.CardGroupBean.GroupBean> groups);
}
