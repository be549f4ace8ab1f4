/*
 * Stores an activity, an id, a text, an int type and a detail view, and builds a
 * UserDetailPresenter from them plus three injected sources. The constructor takes these values in
 * the same order the presenter receives them, and the injected UserApi, UserDataSource and
 * GroupApi follow after them.
 */
package com.norvitix.emore.di.provider;

import android.app.Activity;

import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.UserDetailPresenter;
import com.norvitix.emore.ui.view.UserDetailView;

public class UserPresenterModule {

    private String text;
    private UserDetailView view;
    private long id;
    private final int type;
    private Activity activity;

    public UserPresenterModule(Activity activity, long id, String text, int type, UserDetailView view) {
        this.text = text;
        this.view = view;
        this.id = id;
        this.type = type;
        this.activity = activity;
    }

    UserDetailPresenter providePresenter(UserApi dataSource, UserDataSource repository, GroupApi item) {
        return new UserDetailPresenter(activity, id, text, type, view, dataSource, repository, item);
    }

}
