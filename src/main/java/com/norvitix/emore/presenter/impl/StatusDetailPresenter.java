package com.norvitix.emore.presenter.impl;

import android.content.Context;

import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.keys.AttitudeEvent;
import com.norvitix.emore.keys.CountEvent;
import com.norvitix.emore.presenter.StatusPresenter;
import com.norvitix.emore.ui.view.StatusDetailView;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * One status on its page: the status handed in shows at once, then the server's copy replaces it.
 * The view's setters are named apart from what they show: setFavorite shows the like state,
 * setRepostCount the like count and setLikeCount the repost count.
 */
public class StatusDetailPresenter extends StatusPresenter<StatusDetailView> {

    private Status status;
    private final long id;
    private final UserDataSource userDataSource;

    public StatusDetailPresenter(Context context, Status status, long id, StatusDetailView view, StatusApi statusApi,
                                 StatusDataSource statusDataSource, AttitudeApi attitudeApi, UserDataSource userDataSource) {
        super(context, view, statusApi, statusDataSource, attitudeApi);
        this.status = status;
        this.id = id;
        this.userDataSource = userDataSource;
    }

    @Override
    public void start() {
        super.start();
        if (status != null) {
            addDisposable(Observable.just(status).compose(StatusWrapTransformer.create(true))
                    .compose(MainScheduler.<StatusWrap>get())
                    .subscribeWith(new SubscriberAdapter<StatusWrap>() {
                        @Override
                        public void onNext(StatusWrap statusWrap) {
                            view.showStatusWrap(statusWrap);
                        }
                    }));
        }
        refresh();
        addDisposable(RxUtils.fromSupplier(new RxUtils.Supplier<User>() {
            @Override
            public User get() {
                return userDataSource.loadByName(AccountManager.getInstance().getCurrentAccount().username);
            }
        }).compose(IoScheduler.<User>get()).compose(MainScheduler.<User>get())
                .subscribeWith(new SubscriberAdapter<User>() {
                    @Override
                    public void onNext(User user) {
                        view.showUser(user);
                    }
                }));
    }

    /**
     * Loads the status from the server and shows it; the status stays in the local store.
     */
    public void refresh() {
        addDisposable(statusRepository.showStatus(id)
                .compose(IoScheduler.<Status>get())
                .doOnNext(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) {
                        updateStatus(status);
                    }
                })
                .compose(StatusWrapTransformer.create(true))
                .compose(MainScheduler.<StatusWrap>get())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        view.showLoadingStart();
                    }
                })
                .subscribeWith(new ErrorMessages<StatusWrap>(view) {
                    @Override
                    public void onNext(StatusWrap statusWrap) {
                        status = statusWrap.status;
                        StatusDetailPresenter.this.view.showStatusWrap(statusWrap);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        if (status == null) {
                            StatusDetailPresenter.this.view.hideLoading2();
                        }
                    }
                }));
    }

    @Override
    protected void onAttitudeChanged(AttitudeEvent event) {
        if (event.id == id) {
            view.setFavorite(event.isAttitude);
        }
    }

    @Override
    protected void onAttitudeCountUpdate(CountEvent event) {
        if (event.id == id) {
            view.setRepostCount(event.count);
        }
    }

    @Override
    protected void onCommentCountUpdate(CountEvent event) {
        if (event.id == id) {
            view.setCommentCount(event.count);
        }
    }

    @Override
    protected void onRelayCountUpdate(CountEvent event) {
        if (event.id == id) {
            view.setLikeCount(event.count);
        }
    }

    @Override
    protected void onStatusCollected(Status collected) {
        if (collected.getId() == id) {
            if (Boolean.TRUE.equals(collected.getFavorited())) {
                view.showStatus(collected);
            } else {
                view.showStatusDetail(collected);
            }
        }
    }

    /**
     * A deleted status closes its page.
     */
    @Override
    protected void onStatusDeleted(Long statusId) {
        if (statusId != null && statusId == id) {
            view.hideLoading2();
        }
    }
}
