/*
 * Dagger Factory for SearchPresenter that holds the module plus providers for a Context, a
 * SearchRecommendApi and a StatusApi. Each get() reads all three providers in that order, passes
 * the values to the module's providePresenter and returns the result after a null check.
 */
package com.norvitix.emore.di.feature.module;

import android.content.Context;

import com.norvitix.emore.api2.SearchRecommendApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.presenter.SearchPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new presenter from the module on every get().
 */
public final class SearchRecommendModule_ProvidePresenterFactory implements Factory<SearchPresenter> {
    private final SearchRecommendModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SearchRecommendApi> searchApiProvider;
    private final Provider<StatusApi> statusApiProvider;

    public SearchRecommendModule_ProvidePresenterFactory(SearchRecommendModule module, Provider<Context> contextProvider,
            Provider<SearchRecommendApi> searchApiProvider, Provider<StatusApi> statusApiProvider) {
        // With assertions disabled, as in a normal run, these checks do nothing. A null provider
        // is then only noticed when get() calls it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert searchApiProvider != null;
        this.searchApiProvider = searchApiProvider;
        assert statusApiProvider != null;
        this.statusApiProvider = statusApiProvider;
    }

    public static Factory<SearchPresenter> create(SearchRecommendModule module, Provider<Context> contextProvider,
            Provider<SearchRecommendApi> searchApiProvider, Provider<StatusApi> statusApiProvider) {
        return new SearchRecommendModule_ProvidePresenterFactory(module, contextProvider, searchApiProvider,
                statusApiProvider);
    }

    @Override
    public SearchPresenter get() {
        // No instance is kept between calls, so two get() calls yield two presenters. checkNotNull
        // throws NullPointerException with the given message if the module returns null.
        return Preconditions.checkNotNull(module.providePresenter(contextProvider.get(), searchApiProvider.get(),
                statusApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
