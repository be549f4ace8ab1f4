package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.CardListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the presenter field of a CardListFragment. Each injection calls provider.get() again.
 */
public final class CardListFragment_MembersInjector
        implements MembersInjector<CardListFragment> {
    private final Provider<CardListPresenter> provider;

    public CardListFragment_MembersInjector(Provider<CardListPresenter> paramProvider)
    {
        // The assert only runs with assertions enabled. Without them, a null provider fails later,
        // in injectMembers.
        assert (paramProvider != null);
        provider = paramProvider;
    }

    public static MembersInjector<CardListFragment> create(Provider<CardListPresenter> paramProvider)
    {
        return new CardListFragment_MembersInjector(paramProvider);
    }

    @Override
    public void injectMembers(CardListFragment paramCardListFragment)
    {
        if (paramCardListFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        paramCardListFragment.presenter = provider.get();
    }
}
