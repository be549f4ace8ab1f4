/*
 * Captures a user id, a string map and a status list view and combines them with four injected
 * dependencies into a CardStatusPresenter, which is returned as a MapCallback.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.MapCallback;
import com.norvitix.emore.presenter.CardStatusPresenter;
import com.norvitix.emore.ui.view.StatusListView;

import java.util.Map;

public class ChatPresenterModule {

    private StatusListView view;
    private String userId;
    /**
     * The module keeps the caller's map itself, not a copy, so changes made to it before a
     * presenter is built reach that presenter's constructor.
     */
    private Map<String, String> params;

    public ChatPresenterModule(String userId, Map<String, String> params, StatusListView view) {
        this.view = view;
        this.userId = userId;
        this.params = params;
    }

    MapCallback providePresenter(Context context , StatusApi dataSource, StatusDataSource presenterHost, AttitudeApi repository) {
        return new CardStatusPresenter(context, userId, params, view, dataSource, presenterHost, repository);
    }

}
