/*
 * Fills a SimpleListFragment's presenter from a Provider of HotStatusPresenter. create is a static
 * factory. injectMembers throws NullPointerException for a null fragment, otherwise assigning
 * provider.get().
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.HotStatusPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SimpleListFragment_MembersInjector
        implements MembersInjector<SimpleListFragment> {
    private final Provider<HotStatusPresenter> provider;

    public SimpleListFragment_MembersInjector(Provider<HotStatusPresenter> presenterProvider)
    {
        // This is checked only when assertions are enabled, so a null provider otherwise fails
        // later at injection.
        assert (presenterProvider != null);
        provider = presenterProvider;
    }

    public static MembersInjector<SimpleListFragment> create(Provider<HotStatusPresenter> presenterProvider)
    {
        return new SimpleListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SimpleListFragment instance)
    {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
