package com.norvitix.emore.ui.activity.search;

import com.norvitix.emore.presenter.impl.SearchMentionUserPresenter;
import com.norvitix.emore.ui.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter of a SearchMentionUserActivity from its provider.
 */
public final class SearchMentionUserActivity_MembersInjector implements MembersInjector<SearchMentionUserActivity> {
    private final Provider<SearchMentionUserPresenter> presenterProvider;

    private SearchMentionUserActivity_MembersInjector(Provider<SearchMentionUserPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SearchMentionUserActivity> create(Provider<SearchMentionUserPresenter> presenterProvider) {
        return new SearchMentionUserActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SearchMentionUserActivity instance) {
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    }
}
