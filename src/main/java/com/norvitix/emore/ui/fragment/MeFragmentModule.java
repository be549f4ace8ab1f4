package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.MainUserPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the presenter of a MeFragment from its provider.
 */
public final class MeFragmentModule implements MembersInjector<MeFragment> {
    private final Provider<MainUserPresenter> presenterProvider;

    private MeFragmentModule(Provider<MainUserPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MeFragment> create(Provider<MainUserPresenter> presenterProvider) {
        return new MeFragmentModule(presenterProvider);
    }

    @Override
    public void injectMembers(MeFragment instance) {
        FragmentInjector.injectPresenter(instance, presenterProvider);
    }
}
