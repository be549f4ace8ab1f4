/*
 * Fills a ListFragment's AddressContract presenter. The provider is kept from create or the
 * constructor, and injectMembers rejects a null fragment, then lets FragmentInjector assign
 * provider.get() to the field.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.AddressContract;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the likes list's presenter from the provider.
 */
public final class ListFragment_MembersInjector implements MembersInjector<ListFragment> {
    private final Provider<AddressContract> provider;

    public ListFragment_MembersInjector(Provider<AddressContract> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<ListFragment> create(Provider<AddressContract> provider) {
        return new ListFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(ListFragment instance) {
        // Throwing here keeps the provider from being asked for a fragment that cannot receive the
        // value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        FragmentInjector.injectPresenter(instance, provider);
    }
}
