/*
 * Stores an id and a paged user view and builds a StatusAttitudePresenter from them and an
 * injected AttitudeApi, passing the id first and the view last.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.presenter.impl.StatusAttitudePresenter;
import com.norvitix.emore.ui.view.UserPagedView;

public class TimelinePresenterModule {

    private long id;
    private UserPagedView view;

    public TimelinePresenterModule(long id, UserPagedView view) {
        this.id = id;
        this.view = view;
    }

    StatusAttitudePresenter providePresenter(AttitudeApi repository) {
        return new StatusAttitudePresenter(id, repository, view);
    }

}
