package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.HotTopicPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the presenter field of a HotDisFragment. Each injection calls provider.get() again.
 */
public final class HotDisFragment_MembersInjector
        implements MembersInjector<HotDisFragment> {
    private final Provider<HotTopicPresenter> provider;

    public HotDisFragment_MembersInjector(Provider<HotTopicPresenter> paramProvider)
    {
        // The assert only runs with assertions enabled. Without them, a null provider fails later,
        // in injectMembers.
        assert (paramProvider != null);
        provider = paramProvider;
    }

    public static MembersInjector<HotDisFragment> create(Provider<HotTopicPresenter> paramProvider)
    {
        return new HotDisFragment_MembersInjector(paramProvider);
    }

    @Override
    public void injectMembers(HotDisFragment paramHotDisFragment)
    {
        if (paramHotDisFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        paramHotDisFragment.presenter = provider.get();
    }
}
