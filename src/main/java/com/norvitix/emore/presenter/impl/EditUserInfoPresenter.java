package com.norvitix.emore.presenter.impl;

import android.content.Context;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.database.bean.User;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.BasePresenter;
import com.norvitix.emore.ui.view.TipView;

import io.reactivex.functions.Consumer;

/**
 * Saves one's own name, gender ("m" or "f") and description, and keeps the copy in the local
 * store; the view hears the saved name.
 */
public class EditUserInfoPresenter extends BasePresenter {

    private final UserApi userApi;
    private final UserDataSource userDataSource;
    private final TipView view;

    public EditUserInfoPresenter(Context context, UserApi userApi, UserDataSource userDataSource, TipView view) {
        this.userApi = userApi;
        this.userDataSource = userDataSource;
        this.view = view;
    }

    public void save(String name, String gender, String description) {
        view.setLoading(true);
        addDisposable(userApi.updateUser(name, gender, description)
                .doOnNext(new Consumer<User>() {
                    @Override
                    public void accept(User user) {
                        userDataSource.insert(user);
                    }
                })
                .compose(IoScheduler.<User>get())
                .compose(MainScheduler.<User>get())
                .subscribeWith(new ErrorMessages<User>(view) {
                    @Override
                    public void onNext(User user) {
                        EditUserInfoPresenter.this.view.setLoading(false);
                        EditUserInfoPresenter.this.view.showTip(user.getScreen_name());
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        EditUserInfoPresenter.this.view.setLoading(false);
                    }
                }));
    }
}
