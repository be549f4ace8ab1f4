/*
 * Binds the mention search view to each presenter built from an injected UserApi and user store.
 */
package com.norvitix.emore.di.feature.module;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.SimpleUserDataSource;
import com.norvitix.emore.presenter.impl.SearchMentionUserPresenter;
import com.norvitix.emore.ui.view.SearchMentionUserView;

/**
 * The presenter of the search for a user to mention.
 */
public class SearchMentionUserModule {

    private final SearchMentionUserView view;

    public SearchMentionUserModule(SearchMentionUserView view) {
        this.view = view;
    }

    /**
     * Package-private, so only code in this package, such as the generated factory, can call it.
     */
    SearchMentionUserPresenter providePresenter(UserApi userApi, SimpleUserDataSource store) {
        return new SearchMentionUserPresenter(userApi, store, view);
    }
}
