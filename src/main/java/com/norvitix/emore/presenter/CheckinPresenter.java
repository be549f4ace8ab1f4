/*
 * Drives a check-in card screen. start fetches a single card entry for the container and shows its
 * page info. The other methods send check-in, cancel and unfollow requests. Each request runs
 * through IoScheduler and MainScheduler, reports through an ErrorMessages bound to the view, and
 * is added to the presenter's disposables. The three action methods leave onFailure empty, so a
 * failed action gets only what ErrorMessages itself does.
 */
package com.norvitix.emore.presenter;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.response.CardListResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.ui.view.CardInfoView;

public class CheckinPresenter extends BasePresenter {

    private String containerId;
    public StatusApi api;

    private CardInfoView view;

    public CheckinPresenter(String containerId, StatusApi api, CardInfoView view) {
        this.api = api;
        this.containerId = containerId;
        this.view = view;
    }

    @Override
    public void start() {
        // Requests page 1 with a size of 1 and no params, because only the response's pageInfo is
        // used, not its cards.
        addDisposable(api.getCardList(containerId, 1, 1, null)
                .compose(IoScheduler.create())
                .compose(MainScheduler.create())
                .subscribeWith(new ErrorMessages<CardListResponse>(view) {
                    @Override
                    public void onNext(CardListResponse cardListResponse) {
                        CheckinPresenter.this.view.showPageInfo(cardListResponse.pageInfo);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        // Any failure of this load shows the empty state instead of page info.
                        CheckinPresenter.this.view.showEmpty();
                    }
                }));
    }

    public void checkIn(String id) {
        addDisposable(api.checkIn(id)
                .compose(IoScheduler.create())
                .compose(MainScheduler.create())
                .subscribeWith(new ErrorMessages<WeiboResponse>(view) {
                    @Override
                    public void onNext(WeiboResponse response) {
                        // Reports success through the view's showError message display, then
                        // switches the view to its loading-start state.
                        view.showError("签到成功");
                        CheckinPresenter.this.view.showLoadingStart();
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                    }
                }));
    }

    public void cancelCheckIn(String id) {
        addDisposable(api.cancelCheckIn(id)
                .compose(IoScheduler.create())
                .compose(MainScheduler.create())
                .subscribeWith(new ErrorMessages<WeiboResponse>(view) {
                    @Override
                    public void onNext(WeiboResponse response) {
                        // Cancelling only shows a message and leaves the view's loading state
                        // untouched.
                        view.showError("取消成功");
                    }

                    @Override
                    protected void onFailure(Throwable t) {

                    }
                }));
    }

    public void unfollow(String uid) {
        addDisposable(api.unfollow(uid)
                .compose(IoScheduler.create())
                .compose(MainScheduler.create())
                .subscribeWith(new ErrorMessages<WeiboResponse>(view) {
                    @Override
                    public void onNext(WeiboResponse response) {
                        // After a successful unfollow, the view is moved to its loading-end state.
                        CheckinPresenter.this.view.showLoadingEnd();
                    }

                    @Override
                    protected void onFailure(Throwable t) {

                    }
                }));
    }

}
