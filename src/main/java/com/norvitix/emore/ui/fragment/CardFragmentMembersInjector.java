/*
 * Assigns CardFragment.presenter from a Provider. Each injectMembers call asks the provider again,
 * and a null fragment is rejected with NullPointerException.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.impl.CardPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CardFragmentMembersInjector implements MembersInjector<CardFragment> {
    private final Provider<CardPresenter> provider;

    public CardFragmentMembersInjector(Provider<CardPresenter> provider) {
        // Java checks an assert only when assertions are enabled; otherwise a null provider
        // surfaces as NullPointerException at get().
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<CardFragment> create(Provider<CardPresenter> provider) {
        return new CardFragmentMembersInjector(provider);
    }

    @Override
    public void injectMembers(CardFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
