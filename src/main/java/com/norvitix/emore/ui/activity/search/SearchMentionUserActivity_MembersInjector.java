/*
 * A Dagger members injector: the component builds it with one presenter provider, and each
 * injectMembers call hands the activity and that provider to the base activity's injector.
 */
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

    public SearchMentionUserActivity_MembersInjector(Provider<SearchMentionUserPresenter> presenterProvider) {
        // The assert checks only when assertions are enabled, so otherwise a null provider is
        // stored and fails only later, during injection.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SearchMentionUserActivity> create(Provider<SearchMentionUserPresenter> presenterProvider) {
        return new SearchMentionUserActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(SearchMentionUserActivity instance) {
        // A null activity fails here with its own message, before any presenter is requested.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider);
    }
}
