/*
 * Assigns a StringIdFragment's presenter from a Provider of StringIdPresenter. create wraps the
 * constructor. injectMembers throws NullPointerException on a null fragment and otherwise sets
 * provider.get().
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.StringIdPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StringIdFragment_MembersInjector implements MembersInjector<StringIdFragment> {
    private final Provider<StringIdPresenter> provider;

    public StringIdFragment_MembersInjector(Provider<StringIdPresenter> presenterProvider)
    {
        // This check applies only with assertions enabled, so a null provider otherwise fails
        // inside injectMembers.
        assert (presenterProvider != null);
        provider = presenterProvider;
    }

    public static MembersInjector<StringIdFragment> create(Provider<StringIdPresenter> presenterProvider)
    {
        return new StringIdFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(StringIdFragment instance)
    {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
