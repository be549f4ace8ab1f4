/*
 * Sets a UserListFragment's presenter from a Provider of FriendshipListPresenter. create is a
 * static factory over the constructor. injectMembers throws NullPointerException for a null
 * fragment, otherwise assigning provider.get().
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.FriendshipListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserListFragment_MembersInjector
        implements MembersInjector<UserListFragment> {
    private final Provider<FriendshipListPresenter> provider;

    public UserListFragment_MembersInjector(Provider<FriendshipListPresenter> presenterProvider)
    {
        // This check is active only with assertions enabled. A null provider otherwise fails
        // later, when injectMembers calls get.
        assert (presenterProvider != null);
        provider = presenterProvider;
    }

    public static MembersInjector<UserListFragment> create(Provider<FriendshipListPresenter> presenterProvider)
    {
        return new UserListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(UserListFragment instance)
    {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
