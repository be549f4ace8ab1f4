/*
 * Dagger component that fills a CardListFragment's presenter. The constructor wraps a provider in
 * DoubleCheck; that provider asks the AppComponent for a StatusApi and passes it to
 * CardListModule. The wrapped provider goes to the fragment's members injector, so every fragment
 * this component injects gets the same CardListPresenter. The Builder must receive both the module
 * and the AppComponent before build().
 */
package com.norvitix.emore.di.fragment.component;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.FragmentInjector12;
import com.norvitix.emore.di.fragment.provider.CardListModule;
import com.norvitix.emore.presenter.CardListPresenter;
import com.norvitix.emore.ui.fragment.CardListFragment;
import com.norvitix.emore.ui.fragment.CardListFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects the list of hot topics' cards with one CardListPresenter per component.
 */
public final class CardListComponent implements FragmentInjector12 {
    private final MembersInjector<CardListFragment> injector;

    private CardListComponent(final Builder builder) {
        // The provider keeps a reference to the builder, not copies of its fields. The module and
        // AppComponent are read at the first get(), so builder setters called before then change
        // what is used.
        Provider<CardListPresenter> presenterProvider = DoubleCheck.provider(new Provider<CardListPresenter>() {
            @Override
            public CardListPresenter get() {
                // A null StatusApi from the AppComponent throws here instead of reaching the
                // presenter.
                StatusApi statusApi = Preconditions.checkNotNull(builder.appComponent.statusApi(),
                        "Cannot return null from a non-@Nullable component method");
                return builder.module.providePresenter(statusApi);
            }
        });
        injector = CardListFragment_MembersInjector.create(presenterProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(CardListFragment cardListFragment) {
        injector.injectMembers(cardListFragment);
    }

    public static final class Builder {
        private CardListModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder module(CardListModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public CardListComponent build() {
            // Both checks are needed: the setters reject null, but a builder whose setter was
            // never called still holds null.
            if (module == null) {
                throw new IllegalStateException(CardListModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new CardListComponent(this);
        }
    }
}
