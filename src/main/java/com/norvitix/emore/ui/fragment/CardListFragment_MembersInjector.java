/*
 * Fills the presenter field of a CardListFragment through dependency injection. create is a static
 * factory over the constructor. injectMembers throws NullPointerException for a null fragment and
 * otherwise assigns whatever the provider's get returns.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.CardListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CardListFragment_MembersInjector
        implements MembersInjector<CardListFragment> {
    private final Provider<CardListPresenter> provider;

    public CardListFragment_MembersInjector(Provider<CardListPresenter> presenterProvider)
    {
        // The assert only checks when JVM assertions are enabled. Otherwise a null provider is
        // stored and fails later, inside injectMembers.
        assert (presenterProvider != null);
        provider = presenterProvider;
    }

    public static MembersInjector<CardListFragment> create(Provider<CardListPresenter> presenterProvider)
    {
        return new CardListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CardListFragment instance)
    {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
