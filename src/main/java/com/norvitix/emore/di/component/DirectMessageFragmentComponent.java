/*
 * Assembles the DirectMessageFragment's presenter from five values pulled out of the AppComponent
 * plus a DirectMessagePresenterModule. Builder gathers and null-checks both inputs, and build()
 * refuses to go on while either is missing. The private constructor hands the builder to
 * initialize(), which creates one small provider per dependency and passes all five, with the
 * module, to DirectMessagePresenterModuleFactory. The result is wrapped so the presenter is made
 * once, and a members injector is built on top. After that, inject() is the only entry point and
 * uses no state beyond that injector.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.MessageApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.MessageAttachInfoDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.DirectMessagePresenterModule;
import com.norvitix.emore.di.provider.DirectMessagePresenterModuleFactory;
import com.norvitix.emore.presenter.DirectMessagePresenter;
import com.norvitix.emore.ui.fragment.DirectMessageFragment;
import com.norvitix.emore.ui.fragment.DirectMessageFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The fields are assigned only in initialize() and never reassigned, so the provider chain is
 * fixed once build() returns.
 */
public final class DirectMessageFragmentComponent implements DirectMessageFragmentInjector {
    /**
     * This field and the four lookup providers below are thin wrappers over AppComponent methods;
     * none of them stores what it returns.
     */
    private Provider<Context> contextProvider;

    private Provider<MessageApi> infoProvider;

    private Provider<MessageAttachInfoDataSource> configProvider;

    private Provider<UnreadMessageApi> groupProvider;

    private Provider<UnReadMessageDataSource> featureProvider;

    private Provider<DirectMessagePresenter> presenterProvider;

    private MembersInjector<DirectMessageFragment> injector;

    private DirectMessageFragmentComponent(Builder builder) {
        // Effective only with assertions enabled; the constructor is private and build() always
        // passes a non-null builder.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // The five lookup providers come first because the factory call below captures these field
        // values; assigning presenterProvider earlier would pass nulls.
        this.contextProvider =
                new ContextProvider(builder.component);

        this.infoProvider =
                new InfoProvider(builder.component);

        this.configProvider =
                new ConfigProvider(builder.component);

        this.groupProvider =
                new GroupProvider(builder.component);

        this.featureProvider =
                new FeatureProvider(builder.component);

        // Arguments follow the factory's order: module, Context, MessageApi,
        // MessageAttachInfoDataSource, UnreadMessageApi, UnReadMessageDataSource. DoubleCheck then
        // caches the first DirectMessagePresenter, so later get() calls return that same object
        // without calling the factory again.
        this.presenterProvider =
                DoubleCheck.provider(
                        DirectMessagePresenterModuleFactory.create(
                                builder.module,
                                contextProvider,
                                infoProvider,
                                configProvider,
                                groupProvider,
                                featureProvider));

        // Built last, on the memoized provider, so every fragment injected by this component
        // receives the same presenter.
        this.injector =
                DirectMessageFragmentMembersInjector.create(
                        presenterProvider);
    }

    @Override
    public void inject(DirectMessageFragment fragment) {
        // Repeated calls, for the same or different fragments, never create a second presenter for
        // this component; a new component from builder() does.
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private DirectMessagePresenterModule module;

        private AppComponent component;

        private Builder() {
        }

        public Builder setModule(DirectMessagePresenterModule module) {
            // Null is rejected here with NullPointerException; a later call overwrites the module
            // set earlier.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public DirectMessageFragmentInjector build() {
            // If setComponent was called but setModule was skipped, this throws
            // IllegalStateException reading
            // com.norvitix.emore.di.provider.DirectMessagePresenterModule must be set.
            if (module == null) {
                throw new IllegalStateException(
                        DirectMessagePresenterModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DirectMessageFragmentComponent(this);
        }
    }

    private static class FeatureProvider implements Provider<UnReadMessageDataSource> {
        private final AppComponent component;

        FeatureProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public UnReadMessageDataSource get() {
            // Each get() goes back to the AppComponent; a null answer stops here with
            // NullPointerException and the message below.
            return Preconditions.checkNotNull(
                    component.unReadMessageRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class GroupProvider implements Provider<UnreadMessageApi> {
        private final AppComponent component;

        GroupProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public UnreadMessageApi get() {
            // Same per-call lookup, for unreadMessageApi(); this provider supplies the
            // UnreadMessageApi, while FeatureProvider supplies the UnReadMessageDataSource.
            return Preconditions.checkNotNull(
                    component.unreadMessageApi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ConfigProvider implements Provider<MessageAttachInfoDataSource> {
        private final AppComponent component;

        ConfigProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public MessageAttachInfoDataSource get() {
            // messageAttachInfoRepository() is not cached here, so whether the presenter sees one
            // shared object depends on what AppComponent returns.
            return Preconditions.checkNotNull(
                    component.messageAttachInfoRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class InfoProvider implements Provider<MessageApi> {
        private final AppComponent component;

        InfoProvider(AppComponent component) {
            this.component = component;
        }

        /**
         * Calls messageApi() on every get(), not once. A null result throws
         * NullPointerException with the message below.
         */
        @Override
        public MessageApi get() {
            return Preconditions.checkNotNull(
                    component.messageApi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ContextProvider implements Provider<Context> {
        private final AppComponent component;

        ContextProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Context get() {
            // context() is looked up on each get(); the factory receives this provider, not a
            // Context captured at build time.
            return Preconditions.checkNotNull(
                    component.context(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
