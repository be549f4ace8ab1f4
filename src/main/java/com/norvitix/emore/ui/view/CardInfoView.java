/*
 * View contract for a card page: shows its page info, loading start and end, or an empty state.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.response.CardListResponse;

public interface CardInfoView extends BaseView {

    void showPageInfo(CardListResponse.PageInfo pageInfo);

    void showLoadingStart();

    void showLoadingEnd();

    void showEmpty();
}
