/*
 * Holds the Activity, a container id string, an int type and a CardListView, and combines them
 * with injected API and data-source objects to build an ActivityPresenter. ActivityModuleFactory
 * calls provideActivity on each request, so each call yields a new presenter that shares these
 * same four stored values.
 */
package com.norvitix.emore.di.provider;

import android.app.Activity;

import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.ActivityCallback;
import com.norvitix.emore.presenter.ActivityPresenter;
import com.norvitix.emore.ui.view.CardListView;

public class ActivityModule2 {

    private CardListView view;
    private String containerId;
    private int type;
    private Activity activity;

    public ActivityModule2(Activity activity, String containerId, int type, CardListView view) {
        this.view = view;
        this.containerId = containerId;
        this.type = type;
        this.activity = activity;
    }

    /**
     * Returns the ActivityCallback type. The presenter gets activity, containerId and type
     * first, then the four APIs, then the view.
     */
    ActivityCallback provideActivity(StatusApi statusApi,
                                 UserApi userApi,
                                 UserDataSource userDataSource,
                                 GroupApi groupApi) {
        // The presenter is returned as the ActivityCallback interface, so callers see only that
        // type.
        return new ActivityPresenter(activity, containerId, type, statusApi, userApi, userDataSource, groupApi, view);
    }
}
