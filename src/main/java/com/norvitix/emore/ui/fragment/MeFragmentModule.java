/*
 * Implements MembersInjector for MeFragment. A MainUserPresenter provider is held from create or
 * the constructor, and each injectMembers call rejects a null fragment and lets FragmentInjector
 * assign one provider.get() value.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.MainUserPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter of a MeFragment from its provider.
 */
public final class MeFragmentModule implements MembersInjector<MeFragment> {
    private final Provider<MainUserPresenter> presenterProvider;

    public MeFragmentModule(Provider<MainUserPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MeFragment> create(Provider<MainUserPresenter> presenterProvider) {
        return new MeFragmentModule(presenterProvider);
    }

    @Override
    public void injectMembers(MeFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Only the presenter field is set; nothing else on the fragment is touched.
        FragmentInjector.injectPresenter(instance, presenterProvider);
    }
}
