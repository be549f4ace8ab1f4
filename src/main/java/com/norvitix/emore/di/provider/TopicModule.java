/*
 * Holds a CardListView. Each call combines it with a caller-supplied Context and UserApi to build
 * a new NearbyCardPresenter.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.presenter.NearbyCardPresenter;
import com.norvitix.emore.ui.view.CardListView;

public class TopicModule {

    private CardListView adapter;

    public TopicModule(CardListView adapter) {
        this.adapter = adapter;
    }

    NearbyCardPresenter newTopicPresenter(Context context, UserApi repository) {
        // The context goes first, the UserApi second and the stored view last.
        return new NearbyCardPresenter(context, repository, this.adapter);
    }

}
