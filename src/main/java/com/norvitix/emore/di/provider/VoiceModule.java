/*
 * Stores a numeric id and a SimpleUserListView. Each call combines them with a caller-supplied
 * Context, UserApi and SimpleUserDataSource to build a new FriendSelectPresenter.
 */
package com.norvitix.emore.di.provider;

import android.content.Context;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.SimpleUserDataSource;
import com.norvitix.emore.presenter.FriendSelectPresenter;
import com.norvitix.emore.ui.view.SimpleUserListView;

public class VoiceModule {

    private SimpleUserListView adapter;
    private long id;

    public VoiceModule(long id, SimpleUserListView adapter) {
        this.adapter = adapter;
        this.id = id;
    }

    FriendSelectPresenter newVoicePresenter(Context context, UserApi repository, SimpleUserDataSource bridge) {
        // The stored id sits between the context and the UserApi, and the stored view comes last.
        return new FriendSelectPresenter(context, id, repository, bridge, this.adapter);
    }

}
