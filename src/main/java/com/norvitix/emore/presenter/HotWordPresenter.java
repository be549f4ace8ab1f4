/*
 * Loads all hot words in a single request. It shows the card_group entries from every card whose
 * card_type is 11, flattened into one list. There is no paging, so loadMore is empty, and refresh
 * always calls onRefreshFinished when its stream ends.
 */
package com.norvitix.emore.presenter;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.AllHotWordResponse;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.ui.view.RefreshableView;

import java.util.ArrayList;
import java.util.List;

public class HotWordPresenter extends BasePresenter implements AddressContract {

    private StatusApi cardApi;
    RefreshableView<AllHotWordResponse.CardsBean.CardGroupBean> view;

    public HotWordPresenter(StatusApi cardApi, RefreshableView<AllHotWordResponse.CardsBean.CardGroupBean> view) {
        this.view = view;
        this.cardApi = cardApi;
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void refresh() {
        addDisposable(cardApi.getAllHotWords()
                .compose(IoScheduler.get())
                .compose(MainScheduler.get())
                .doOnTerminate(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        view.onRefreshFinished();
                    }
                })
                .subscribeWith(new ErrorMessages<AllHotWordResponse>(view) {

            // Builds a new list on each refresh, keeping card order and then entry order. Cards
            // [type 11 with 3 entries, type 5, type 11 with 2] give 5 items.
            public void onHotWordsLoaded(AllHotWordResponse allHotWordResponse) {
                List<AllHotWordResponse.CardsBean.CardGroupBean> cardGroupBeanList = new ArrayList<>();
                for (AllHotWordResponse.CardsBean cardsBean : allHotWordResponse.cards) {
                    if (cardsBean.card_type == 11) {
                        cardGroupBeanList.addAll(cardsBean.card_group);
                    }
                }

                HotWordPresenter.this.view.showList(cardGroupBeanList);
            }

            @Override
            public void onNext(AllHotWordResponse o) {
                onHotWordsLoaded(o);
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        }));
    }
}
