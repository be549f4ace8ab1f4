/*
 * Sets UserInfoFragment.presenter from a Provider, asking it again on each injectMembers call; a
 * null fragment throws NullPointerException.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.UserRemarkPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserInfoFragmentMembersInjector implements MembersInjector<UserInfoFragment> {
    private final Provider<UserRemarkPresenter> provider;

    public UserInfoFragmentMembersInjector(Provider<UserRemarkPresenter> provider) {
        // Checked only when Java assertions are enabled; a null provider otherwise fails at get().
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<UserInfoFragment> create(Provider<UserRemarkPresenter> provider) {
        return new UserInfoFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(UserInfoFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
