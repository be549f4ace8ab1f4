package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.HotSearchPresenter2;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the discover tab's presenter from the provider.
 */
public final class DiscoverPageFragmentV1_MembersInjector implements MembersInjector<DiscoverPageFragmentV1> {
    private final Provider<HotSearchPresenter2> provider;

    private DiscoverPageFragmentV1_MembersInjector(Provider<HotSearchPresenter2> provider) {
        this.provider = provider;
    }

    public static MembersInjector<DiscoverPageFragmentV1> create(Provider<HotSearchPresenter2> provider) {
        return new DiscoverPageFragmentV1_MembersInjector(provider);
    }

    @Override
    public void injectMembers(DiscoverPageFragmentV1 instance) {
        instance.presenter = provider.get();
    }
}
