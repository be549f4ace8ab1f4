/*
 * Stores an id and a tip view and builds a UserRemarkPresenter from them plus an injected UserApi
 * and UserDataSource, passing the id first and the view last.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.UserRemarkPresenter;
import com.norvitix.emore.ui.view.TipView;

public class SearchPresenterModule {

    private TipView view;
    private long id;

    public SearchPresenterModule(long id, TipView view) {
        this.view = view;
        this.id = id;
    }

    UserRemarkPresenter providePresenter(UserApi dataSource, UserDataSource repository) {
        return new UserRemarkPresenter(id, dataSource, repository, view);
    }

}
