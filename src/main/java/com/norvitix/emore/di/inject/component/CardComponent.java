/*
 * Dagger component that injects a CardPresenter into CardFragment and TopicFragment2. A StatusApi
 * provider that reads the AppComponent feeds CardPresenterModuleFactory, whose output is wrapped
 * in DoubleCheck. The presenter is therefore built once, on first injection, and then shared by
 * every fragment this component injects. The builder needs the module and the AppComponent, and
 * build() returns the FragmentInjector4 interface.
 */
package com.norvitix.emore.di.inject.component;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.FragmentInjector4;
import com.norvitix.emore.di.inject.provider.CardPresenterModule;
import com.norvitix.emore.di.inject.provider.CardPresenterModuleFactory;
import com.norvitix.emore.presenter.impl.CardPresenter;
import com.norvitix.emore.ui.fragment.CardFragment;
import com.norvitix.emore.ui.fragment.CardFragmentMembersInjector;
import com.norvitix.emore.ui.fragment.TopicFragment2;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects the pages of a container's cards (CardFragment and TopicFragment2) with one
 * CardPresenter per component.
 */
public final class CardComponent implements FragmentInjector4 {
    private final MembersInjector<CardFragment> injector;

    private CardComponent(Builder builder) {
        // Copied into a final local so the anonymous provider can capture it; unlike
        // CardListComponent, the builder itself is not kept.
        final AppComponent appComponent = builder.appComponent;
        // Not memoized itself, but the DoubleCheck around the presenter means statusApi() is
        // called only when the one presenter is first built.
        Provider<StatusApi> statusApiProvider = new Provider<StatusApi>() {
            @Override
            public StatusApi get() {
                return Preconditions.checkNotNull(appComponent.statusApi(),
                        "Cannot return null from a non-@Nullable component method");
            }
        };
        Provider<CardPresenter> presenterProvider =
                DoubleCheck.provider(CardPresenterModuleFactory.create(builder.module, statusApiProvider));
        injector = CardFragmentMembersInjector.create(presenterProvider);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void inject(CardFragment cardFragment) {
        injector.injectMembers(cardFragment);
    }

    @Override
    public void inject(TopicFragment2 topicFragment) {
        // The CardFragment injector accepts this argument, so TopicFragment2 is a CardFragment
        // subclass and receives the shared presenter too.
        injector.injectMembers(topicFragment);
    }

    public static final class Builder {
        private CardPresenterModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder cardPresenterModule(CardPresenterModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public FragmentInjector4 build() {
            // Unset builder fields are still null, so build() fails fast with the missing type's
            // name.
            if (module == null) {
                throw new IllegalStateException(CardPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new CardComponent(this);
        }
    }
}
