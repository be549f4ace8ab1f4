/*
 * Holds a RefreshableView of card-group items. Each call builds a new HotWordPresenter from a
 * caller-supplied StatusApi and that view.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.bean.response.AllHotWordResponse;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.HotWordPresenter;
import com.norvitix.emore.ui.view.RefreshableView;

public class CardGroupModule {

    /**
     * This field is package-private and not final, so any code in this package can replace the
     * view before the next presenter is built.
     */
    RefreshableView<AllHotWordResponse.CardsBean.CardGroupBean> adapter;

    public CardGroupModule(RefreshableView<AllHotWordResponse.CardsBean.CardGroupBean> adapter) {
        this.adapter = adapter;
    }

    HotWordPresenter newCardGroupPresenter(StatusApi statusApi) {
        return new HotWordPresenter(statusApi, this.adapter);
    }

}
