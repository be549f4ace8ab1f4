package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.FriendshipListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the presenter field of a UserListFragment with a fresh provider.get() result on each
 * injection.
 */
public final class UserListFragment_MembersInjector
        implements MembersInjector<UserListFragment> {
    private final Provider<FriendshipListPresenter> provider;

    public UserListFragment_MembersInjector(Provider<FriendshipListPresenter> paramProvider)
    {
        // The assert is checked only with assertions enabled. Otherwise a null provider fails
        // later, in injectMembers.
        assert (paramProvider != null);
        provider = paramProvider;
    }

    public static MembersInjector<UserListFragment> create(Provider<FriendshipListPresenter> paramProvider)
    {
        return new UserListFragment_MembersInjector(paramProvider);
    }

    @Override
    public void injectMembers(UserListFragment paramUserListFragment)
    {
        if (paramUserListFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        paramUserListFragment.presenter = provider.get();
    }
}
