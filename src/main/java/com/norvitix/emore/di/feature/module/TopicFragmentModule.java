/*
 * Captures a topic string and a StatusListView, then builds a UserStatusPresenter for that topic
 * from a Context, a StatusApi, a StatusDataSource and an AttitudeApi.
 */
package com.norvitix.emore.di.feature.module;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.presenter.UserStatusPresenter;
import com.norvitix.emore.ui.view.StatusListView;

/**
 * The presenter of a topic's page: the statuses found for the topic.
 */
public class TopicFragmentModule {

    private final String topic;
    private final StatusListView view;

    /**
     * Neither argument is checked, so a null topic or view reaches every presenter built here.
     */
    public TopicFragmentModule(String topic, StatusListView view) {
        this.topic = topic;
        this.view = view;
    }

    UserStatusPresenter providePresenter(Context context, StatusApi statusApi, StatusDataSource statusStore,
                                         AttitudeApi attitudeApi) {
        return new UserStatusPresenter(context, topic, view, statusApi, statusStore, attitudeApi);
    }
}
