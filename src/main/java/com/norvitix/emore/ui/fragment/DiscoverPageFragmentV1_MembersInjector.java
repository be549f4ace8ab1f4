/*
 * Fills DiscoverPageFragmentV1's presenter with one HotSearchPresenter2 from the held provider on
 * each injectMembers call, after rejecting a null fragment. The field is assigned directly rather
 * than through FragmentInjector, so it must stay visible from this package.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.HotSearchPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the discover tab's presenter from the provider.
 */
public final class DiscoverPageFragmentV1_MembersInjector implements MembersInjector<DiscoverPageFragmentV1> {
    private final Provider<HotSearchPresenter2> provider;

    public DiscoverPageFragmentV1_MembersInjector(Provider<HotSearchPresenter2> provider) {
        // The assert checks the provider only when assertions are enabled at run time.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<DiscoverPageFragmentV1> create(Provider<HotSearchPresenter2> provider) {
        return new DiscoverPageFragmentV1_MembersInjector(provider);
    }

    @Override
    public void injectMembers(DiscoverPageFragmentV1 instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
