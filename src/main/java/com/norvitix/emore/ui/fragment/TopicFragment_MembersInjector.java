/*
 * Member injector for TopicFragment: the constructor or create stores one UserStatusPresenter
 * provider, and injectMembers hands each non-null fragment, with that provider, to
 * FragmentInjector.injectPresenter.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.UserStatusPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter of a TopicFragment from its provider.
 */
public final class TopicFragment_MembersInjector implements MembersInjector<TopicFragment> {
    private final Provider<UserStatusPresenter> presenterProvider;

    public TopicFragment_MembersInjector(Provider<UserStatusPresenter> presenterProvider) {
        // With assertions off, which is usual on Android, a null provider is stored without
        // complaint.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<TopicFragment> create(Provider<UserStatusPresenter> presenterProvider) {
        return new TopicFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(TopicFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentInjector.injectPresenter(instance, presenterProvider);
    }
}
