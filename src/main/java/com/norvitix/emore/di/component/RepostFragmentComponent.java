/*
 * Follows a three-step chain in initialize(): one lookup provider, then a memoized presenter
 * provider, then a members injector, created in that order once build() succeeds. The Builder's
 * setters reject null immediately, and build() reports whichever required input is still unset,
 * checking the module first. After construction, inject() reuses that chain for every
 * RepostListFragment passed to it.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.MentionPresenterModule;
import com.norvitix.emore.di.provider.MentionPresenterModuleFactory;
import com.norvitix.emore.presenter.RepostPresenter;
import com.norvitix.emore.ui.fragment.ChatMembersInjector;
import com.norvitix.emore.ui.fragment.RepostListFragment;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the presenter for RepostListFragment from one AppComponent lookup and a
 * MentionPresenterModule. It is reachable only through Builder.build().
 */
public final class RepostFragmentComponent implements StatusRepostFragmentInjector {
    /**
     * Handed straight to MentionPresenterModuleFactory; it keeps the AppComponent, not a
     * StatusApi.
     */
    private Provider<StatusApi> infoProvider;

    private Provider<RepostPresenter> presenterProvider;

    private MembersInjector<RepostListFragment> injector;

    private RepostFragmentComponent(Builder builder) {
        // Evaluated only when assertions are enabled; build() is the sole caller.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        this.infoProvider =
                new InfoProvider(builder.component);

        // infoProvider must already be assigned here. DoubleCheck caches the first
        // RepostPresenter, so every inject on this component receives that same one.
        this.presenterProvider =
                DoubleCheck.provider(
                        MentionPresenterModuleFactory.create(
                                builder.module, infoProvider));

        // ChatMembersInjector is typed here for RepostListFragment. The field's declared type is what
        // inject() relies on.
        this.injector =
                ChatMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(RepostListFragment fragment) {
        // No per-call state: repeated calls reuse the cached presenter chain from initialize().
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private MentionPresenterModule module;

        private AppComponent component;

        private Builder() {
        }

        public Builder setModule(MentionPresenterModule module) {
            // checkNotNull throws NullPointerException on null; a second call replaces the first
            // module.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public StatusRepostFragmentInjector build() {
            // If setModule was never called, this throws IllegalStateException reading
            // com.norvitix.emore.di.provider.MentionPresenterModule must be set.
            if (module == null) {
                throw new IllegalStateException(
                        MentionPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new RepostFragmentComponent(this);
        }
    }

    private static class InfoProvider implements Provider<StatusApi> {
        private final AppComponent component;

        /**
         * Stores the component unchecked; build() has already ensured it is non-null before any
         * InfoProvider is created.
         */
        InfoProvider(AppComponent component) {
            this.component = component;
        }

        /**
         * Calls statusApi() on each get(), with no caching. A null result throws
         * NullPointerException.
         */
        @Override
        public StatusApi get() {
            return Preconditions.checkNotNull(
                    component.statusApi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
