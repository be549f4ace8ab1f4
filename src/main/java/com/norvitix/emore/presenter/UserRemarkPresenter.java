package com.norvitix.emore.presenter;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.ui.view.TipView;

import io.reactivex.functions.Consumer;

/**
 * Gives the user id a remark, the name this account sees them by, and keeps it in the local store.
 */
public class UserRemarkPresenter extends BasePresenter {

    private final long id;
    private final UserApi userApi;
    private final UserDataSource userDataSource;
    private final TipView view;

    public UserRemarkPresenter(long id, UserApi userApi, UserDataSource userDataSource, TipView view) {
        this.id = id;
        this.userApi = userApi;
        this.userDataSource = userDataSource;
        this.view = view;
    }

    public void updateRemark(final String remark) {
        addDisposable(userApi.updateRemark(id, remark)
                .doOnNext(new Consumer<WeiboResponse>() {
                    @Override
                    public void accept(WeiboResponse response) {
                        User user = userDataSource.load(id);
                        if (user != null) {
                            user.setRemark(remark);
                            userDataSource.update(user);
                        }
                    }
                })
                .compose(IoScheduler.<WeiboResponse>get())
                .compose(MainScheduler.<WeiboResponse>get())
                .subscribeWith(new ErrorMessages<WeiboResponse>(view) {
                    @Override
                    public void onNext(WeiboResponse response) {
                        UserRemarkPresenter.this.view.showTip(remark);
                    }
                }));
    }
}
