/*
 * Each injectMembers call rejects a null fragment, then takes one value from the provider kept at
 * construction. The field is set directly rather than through FragmentInjector, so it must stay
 * visible from this package.
 */
package com.norvitix.emore.ui.fragment;

import com.norvitix.emore.presenter.FavoritesPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills FavoriteFragment.presenter from the provider.
 */
public final class FavoriteFragment_MembersInjector implements MembersInjector<FavoriteFragment> {
    private final Provider<FavoritesPresenter> provider;

    public FavoriteFragment_MembersInjector(Provider<FavoritesPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<FavoriteFragment> create(Provider<FavoritesPresenter> provider) {
        return new FavoriteFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(FavoriteFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = provider.get();
    }
}
