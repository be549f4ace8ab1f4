/*
 * Injects the messages tab's presenter: createMembersInjector or the constructor keeps one
 * RecentContactPresenter provider, and injectMembers hands each non-null TimelineFragment,
 * together with it, to FragmentInjector.injectPresenter.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.RecentContactPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the messages tab's presenter from the provider.
 */
public final class TimelineFragmentMembersInjector implements MembersInjector<TimelineFragment> {
    private final Provider<RecentContactPresenter> provider;

    public TimelineFragmentMembersInjector(Provider<RecentContactPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<TimelineFragment> createMembersInjector(Provider<RecentContactPresenter> provider) {
        return new TimelineFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(TimelineFragment instance) {
        // A null fragment fails at once with a NullPointerException and never reaches
        // FragmentInjector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentInjector.injectPresenter(instance, provider);
    }
}
