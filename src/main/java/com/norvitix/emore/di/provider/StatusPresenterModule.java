/*
 * Stores a Status object, an id and a detail view, and builds a StatusDetailPresenter from them
 * plus a context and four injected data sources. The presenter receives the context first, then
 * the status, id and view, then the injected values in parameter order. Every presenter built gets
 * the same Status reference.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.impl.StatusDetailPresenter;
import com.norvitix.emore.ui.view.StatusDetailView;

public class StatusPresenterModule {

    private Status status;
    private long id;
    private StatusDetailView view;

    public StatusPresenterModule(Status status,long id, StatusDetailView view) {
        this.status = status;
        this.id = id;
        this.view = view;
    }

    StatusDetailPresenter providePresenter(Context context, StatusApi dataSource, StatusDataSource presenterHost, AttitudeApi repository, UserDataSource scheduler) {
        return new StatusDetailPresenter(context, status, id, view, dataSource, presenterHost, repository, scheduler);
    }
}
