package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.HotStatusPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the presenter field of a SimpleListFragment with a fresh provider.get() result on each
 * injection.
 */
public final class SimpleListFragment_MembersInjector
        implements MembersInjector<SimpleListFragment> {
    private final Provider<HotStatusPresenter> provider;

    public SimpleListFragment_MembersInjector(Provider<HotStatusPresenter> paramProvider)
    {
        // The assert only runs with assertions enabled. Otherwise a null provider fails later, in
        // injectMembers.
        assert (paramProvider != null);
        provider = paramProvider;
    }

    public static MembersInjector<SimpleListFragment> create(Provider<HotStatusPresenter> paramProvider)
    {
        return new SimpleListFragment_MembersInjector(paramProvider);
    }

    @Override
    public void injectMembers(SimpleListFragment paramSimpleListFragment)
    {
        if (paramSimpleListFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        paramSimpleListFragment.presenter = provider.get();
    }
}
