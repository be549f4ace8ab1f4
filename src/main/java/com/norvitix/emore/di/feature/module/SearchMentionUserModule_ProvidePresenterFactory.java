/*
 * Dagger Factory for SearchMentionUserPresenter. It keeps the module and the providers of a
 * UserApi and a SimpleUserDataSource. Each get() passes one value from each provider into the
 * module's providePresenter and rejects a null result.
 */
package com.norvitix.emore.di.feature.module;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.datasource.SimpleUserDataSource;
import com.norvitix.emore.presenter.impl.SearchMentionUserPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a new presenter from the module on every get().
 */
public final class SearchMentionUserModule_ProvidePresenterFactory implements Factory<SearchMentionUserPresenter> {
    private final SearchMentionUserModule module;
    private final Provider<UserApi> userApiProvider;
    private final Provider<SimpleUserDataSource> storeProvider;

    public SearchMentionUserModule_ProvidePresenterFactory(SearchMentionUserModule module,
            Provider<UserApi> userApiProvider, Provider<SimpleUserDataSource> storeProvider) {
        // Assert statements run only with assertions enabled, so in an ordinary run a null slips
        // through and surfaces as a NullPointerException at get().
        assert module != null;
        this.module = module;
        assert userApiProvider != null;
        this.userApiProvider = userApiProvider;
        assert storeProvider != null;
        this.storeProvider = storeProvider;
    }

    public static Factory<SearchMentionUserPresenter> create(SearchMentionUserModule module,
            Provider<UserApi> userApiProvider, Provider<SimpleUserDataSource> storeProvider) {
        return new SearchMentionUserModule_ProvidePresenterFactory(module, userApiProvider, storeProvider);
    }

    @Override
    public SearchMentionUserPresenter get() {
        // Every call constructs a fresh presenter, because the module's method uses new and
        // nothing here caches.
        return Preconditions.checkNotNull(module.providePresenter(userApiProvider.get(), storeProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
