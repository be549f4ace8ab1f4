/*
 * Stores an id and a status list view and builds a UserStatusPresenter2 from them and four
 * injected dependencies. The constructor call takes the context, then the id and view, then the
 * three remaining sources in providePresenter's order.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.UserStatusPresenter2;
import com.norvitix.emore.ui.view.StatusListView;

public class SettingsPresenterModule {

    private long id;
    private StatusListView view;

    public SettingsPresenterModule(long id, StatusListView view) {
        this.id = id;
        this.view = view;
    }

    UserStatusPresenter2 providePresenter(Context context , StatusApi dataSource, StatusDataSource presenterHost, AttitudeApi repository) {
        return new UserStatusPresenter2(context, id, view, dataSource, presenterHost, repository);
    }

}
