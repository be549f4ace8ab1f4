/*
 * Sets ThemeFragment.presenter from a Provider on each injectMembers call and throws
 * NullPointerException for a null fragment.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.AccountPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThemeFragmentMembersInjector implements MembersInjector<ThemeFragment> {
    private final Provider<AccountPresenter> provider;

    public ThemeFragmentMembersInjector(Provider<AccountPresenter> provider) {
        // Checked only when Java assertions are enabled; a null provider otherwise fails at get().
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<ThemeFragment> create(Provider<AccountPresenter> provider) {
        return new ThemeFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(ThemeFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
