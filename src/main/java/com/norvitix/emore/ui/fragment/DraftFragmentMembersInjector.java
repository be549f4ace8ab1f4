/*
 * Fills a DraftFragment's presenter. The provider is kept from create or the constructor, and
 * injectMembers rejects a null fragment before FragmentInjector assigns provider.get() to the
 * presenter field, once per call.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.DraftPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter of a DraftFragment from its provider.
 */
public final class DraftFragmentMembersInjector implements MembersInjector<DraftFragment> {
    private final Provider<DraftPresenter> presenterProvider;

    public DraftFragmentMembersInjector(Provider<DraftPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DraftFragment> create(Provider<DraftPresenter> presenterProvider) {
        return new DraftFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DraftFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Nothing else on the fragment is injected; only the presenter field is set.
        FragmentInjector.injectPresenter(instance, presenterProvider);
    }
}
