/*
 * Implements MembersInjector for MentionSelectFragment. A FriendSelectPresenter provider is kept
 * from create or the constructor, and each injectMembers call rejects a null fragment, then
 * FragmentInjector assigns one provider.get() value to the fragment's presenter field.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.FriendSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter of a MentionSelectFragment from its provider.
 */
public final class MentionSelectFragmentModule implements MembersInjector<MentionSelectFragment> {
    private final Provider<FriendSelectPresenter> presenterProvider;

    public MentionSelectFragmentModule(Provider<FriendSelectPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MentionSelectFragment> create(Provider<FriendSelectPresenter> presenterProvider) {
        return new MentionSelectFragmentModule(presenterProvider);
    }

    @Override
    public void injectMembers(MentionSelectFragment instance) {
        // A null fragment throws before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentInjector.injectPresenter(instance, presenterProvider);
    }
}
