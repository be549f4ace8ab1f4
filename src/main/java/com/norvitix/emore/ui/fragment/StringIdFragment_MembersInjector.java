package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.StringIdPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the presenter field of a StringIdFragment. Each injection calls provider.get() again.
 */
public final class StringIdFragment_MembersInjector implements MembersInjector<StringIdFragment> {
    private final Provider<StringIdPresenter> provider;

    public StringIdFragment_MembersInjector(Provider<StringIdPresenter> paramProvider)
    {
        // The assert runs only with assertions enabled. Without them, a null provider fails later,
        // in injectMembers.
        assert (paramProvider != null);
        provider = paramProvider;
    }

    public static MembersInjector<StringIdFragment> create(Provider<StringIdPresenter> paramProvider)
    {
        return new StringIdFragment_MembersInjector(paramProvider);
    }

    @Override
    public void injectMembers(StringIdFragment paramStringIdFragment)
    {
        if (paramStringIdFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        paramStringIdFragment.presenter = provider.get();
    }
}
