/*
 * A dependency-injection member injector for PoiSelectFragment: the constructor or create keeps
 * one AddressPresenter provider, and each injectMembers call rejects a null fragment, then passes
 * the fragment and that provider to FragmentInjector.injectPresenter.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.AddressPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter of a PoiSelectFragment from its provider.
 */
public final class PoiSelectFragmentMembersInjector implements MembersInjector<PoiSelectFragment> {
    private final Provider<AddressPresenter> presenterProvider;

    public PoiSelectFragmentMembersInjector(Provider<AddressPresenter> presenterProvider) {
        // The assert runs only when assertions are enabled, so without them a null provider is
        // kept as is.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PoiSelectFragment> create(Provider<AddressPresenter> presenterProvider) {
        return new PoiSelectFragmentMembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(PoiSelectFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentInjector.injectPresenter(instance, presenterProvider);
    }
}
