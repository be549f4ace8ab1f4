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

    private SearchRecommendActivity_MembersInjector(Provider<SearchPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SearchRecommendActivity> create(Provider<SearchPresenter> presenterProvider) {
        return new SearchRecommendActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SearchRecommendActivity instance) {
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    }
}
