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

    private CardListView activityView;
    private String activityTag;
    private int requestCode;
    /**
     * The Activity is held for as long as this module is reachable, and it is handed to every
     * presenter built here.
     */
    private Activity activity;

    public ActivityModule2(Activity activity, String activityTag, int requestCode, CardListView listView) {
        this.activityView = listView;
        this.activityTag = activityTag;
        this.requestCode = requestCode;
        this.activity = activity;
    }

    /**
     * Returns the ActivityCallback type. The presenter gets activity, activityTag and requestCode
     * first, then the four APIs, then the view.
     */
    ActivityCallback provideActivity(StatusApi activityData,
                                 UserApi listener,
                                 UserDataSource settings,
                                 GroupApi adapter) {
        return new ActivityPresenter(activity, activityTag, requestCode, activityData, listener, settings, adapter, activityView);
    }
}
