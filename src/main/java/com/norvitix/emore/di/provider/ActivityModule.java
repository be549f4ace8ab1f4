/*
 * Fixes the account id and the main activity, and builds a GroupListPresenter for them from seven
 * injected dependencies. These are a Context, the group, unread message and user APIs, and their
 * matching data sources.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.GroupApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.GroupDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.presenter.GroupListPresenter;
import com.norvitix.emore.ui.activity.BaseMainActivity;

/**
 * The main screen's presenter, for the account uid.
 */
public class ActivityModule {

    /**
     * The account the presenter works for, stored unchanged.
     */
    private final long uid;
    private final BaseMainActivity view;

    public ActivityModule(long uid, BaseMainActivity view) {
        this.uid = uid;
        this.view = view;
    }

    /**
     * Each call builds a new presenter. Nothing is checked, so a null dependency reaches the
     * presenter as it is.
     */
    public GroupListPresenter providePresenter(Context context, GroupApi groupApi, GroupDataSource groupDataSource,
                                        UnreadMessageApi unreadMessageApi, UnReadMessageDataSource unReadMessageDataSource,
                                        UserApi userApi, UserDataSource userDataSource) {
        return new GroupListPresenter(context, uid, groupApi, groupDataSource, unreadMessageApi,
                unReadMessageDataSource, userApi, userDataSource, view);
    }
}
