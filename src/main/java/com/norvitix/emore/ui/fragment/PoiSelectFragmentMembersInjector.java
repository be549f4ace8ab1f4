package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.AddressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter of a PoiSelectFragment from its provider.
 */
public final class PoiSelectFragmentMembersInjector implements MembersInjector<PoiSelectFragment> {
    private final Provider<AddressPresenter> presenterProvider;

    private PoiSelectFragmentMembersInjector(Provider<AddressPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PoiSelectFragment> create(Provider<AddressPresenter> presenterProvider) {
        return new PoiSelectFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PoiSelectFragment instance) {
        FragmentInjector.injectPresenter(instance, presenterProvider);
    }
}
