/*
 * Holds the refreshable direct message view and builds a DirectMessagePresenter from it and five
 * injected dependencies. The view, captured at construction, is passed last, after the context and
 * the four data sources, and is shared by every presenter this module builds.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.bean.wrap.DirectMessageWrap;
import com.norvitix.emore.datasource.MessageAttachInfoDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.DirectMessagePresenter;
import com.norvitix.emore.ui.view.RefreshableView;

public class DirectMessagePresenterModule {

    private RefreshableView<DirectMessageWrap> items;

    public DirectMessagePresenterModule(RefreshableView<DirectMessageWrap> items) {
        this.items = items;
    }

    DirectMessagePresenter providePresenter(Context context , MessageApi dataSource, MessageAttachInfoDataSource presenterHost, UnreadMessageApi repository, UnReadMessageDataSource scheduler) {
        return new DirectMessagePresenter(context, dataSource, presenterHost, repository, scheduler, items);
    }

}
