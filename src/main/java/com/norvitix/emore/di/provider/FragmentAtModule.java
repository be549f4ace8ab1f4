/*
 * Keeps the recent contact view for the messages tab and builds a RecentContactPresenter from the
 * context, message API and unread message source that FragmentAtModuleFactory passes in, with that
 * one view shared by each presenter.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.presenter.RecentContactPresenter;
import com.norvitix.emore.ui.view.RecentContactView;

/**
 * The messages tab's presenter, shown on view.
 */
public class FragmentAtModule {

    private final RecentContactView view;

    public FragmentAtModule(RecentContactView view) {
        this.view = view;
    }

    RecentContactPresenter providePresenter(Context context, MessageApi messageApi, UnReadMessageDataSource unReadMessageDataSource) {
        return new RecentContactPresenter(context, messageApi, unReadMessageDataSource, view);
    }
}
