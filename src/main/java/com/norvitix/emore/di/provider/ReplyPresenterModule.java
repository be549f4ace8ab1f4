/*
 * Stores an id and a status list view and builds a MentionPresenter from them and six injected
 * dependencies. The constructor call places the context first, then the id and view, then the five
 * data sources in providePresenter's order, so the two stored values sit between injected ones.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.MentionPresenter;
import com.norvitix.emore.ui.view.StatusListView;

public class ReplyPresenterModule {

    private long id;
    private StatusListView view;

    public ReplyPresenterModule(long id, StatusListView view) {
        this.id = id;
        this.view = view;
    }

    MentionPresenter providePresenter(Context context , StatusApi dataSource, StatusDataSource presenterHost, AttitudeApi repository, UnreadMessageApi item, UnReadMessageDataSource scheduler) {
        return new MentionPresenter(context, id, view, dataSource, presenterHost, repository, item, scheduler);
    }

}
