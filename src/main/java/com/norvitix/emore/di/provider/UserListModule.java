/*
 * Keeps the user id, held as a string, and the friendship list view, and builds a
 * FriendshipListPresenter from the user API that UserListModuleFactory supplies.
 */
package com.norvitix.emore.di.provider;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.presenter.FriendshipListPresenter;
import com.norvitix.emore.ui.view.FriendshipView;

public class UserListModule {

    private final String uid;
    private final FriendshipView view;

    public UserListModule(String uid, FriendshipView view) {
        this.uid = uid;
        this.view = view;
    }

    FriendshipListPresenter providePresenter(UserApi userApi) {
        return new FriendshipListPresenter(uid, userApi, view);
    }
}
