/*
 * Hands a SearchRecommendActivity and the provider of its SearchPresenter to the shared
 * base-activity injector; the constructor and create build the same injector.
 */
package com.norvitix.emore.ui.activity.search;

import com.norvitix.emore.presenter.SearchPresenter;
import com.norvitix.emore.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the search screen's presenter from the provider.
 */
public final class SearchRecommendActivity_MembersInjector implements MembersInjector<SearchRecommendActivity> {
    private final Provider<SearchPresenter> presenterProvider;

    public SearchRecommendActivity_MembersInjector(Provider<SearchPresenter> presenterProvider) {
        // The check runs only when assertions are enabled; otherwise a null provider is stored as
        // given.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SearchRecommendActivity> create(Provider<SearchPresenter> presenterProvider) {
        return new SearchRecommendActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SearchRecommendActivity instance) {
        // A null activity fails here with a NullPointerException before the provider is passed on.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    }
}
