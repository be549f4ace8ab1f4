package com.norvitix.emore.di.dagger.provider;

import android.content.Context;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.HotTopicPresenter;
import com.norvitix.emore.ui.view.HotTopicView2;

/**
 * The presenter of the trends page: hot topics and hot words.
 */
public class HotDisModule {

    private final HotTopicView2 view;

    public HotDisModule(HotTopicView2 view) {
        this.view = view;
    }

    public HotTopicPresenter providePresenter(Context context, StatusApi statusApi) {
        return new HotTopicPresenter(context, statusApi, view);
    }
}
