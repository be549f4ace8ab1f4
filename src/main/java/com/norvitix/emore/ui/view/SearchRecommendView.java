/*
 * Search page contract that receives recommendations, suggested search words with a clear flag,
 * hot words from a card group, and search history strings.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.SinaSearchRecommend;
import com.norvitix.emore.bean.response.HotSearchWordResponse;

import java.util.List;

public interface SearchRecommendView extends BaseView {

    void showRecommends(List<SinaSearchRecommend.Recommend> data);

    void showSearchWords(List<String> items, boolean clear);

    void showHotWords(List<HotSearchWordResponse.CardsBean.CardGroupBean.GroupBean> data);

    void showHistory(List<String> data);
}
