/*
 * Wires a MapArgFragment to a MapCallback presenter made through ChatPresenterModuleFactory. The
 * Builder takes a ChatPresenterModule and an AppComponent, and build() checks both before
 * constructing the component. The component's initialize() creates four AppComponent lookups
 * (Context, StatusApi, StatusDataSource, AttitudeApi), feeds them to the factory, memoizes the
 * result and wraps it in a members injector. inject() then only delegates to that injector.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.ChatPresenterModule;
import com.norvitix.emore.di.provider.ChatPresenterModuleFactory;
import com.norvitix.emore.presenter.MapCallback;
import com.norvitix.emore.ui.fragment.MapArgFragment;
import com.norvitix.emore.ui.fragment.MapArgFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * After construction, the provider fields are never changed again, so repeated inject calls reuse
 * one dependency chain.
 */
public final class MapArgFragmentComponent implements MapArgFragmentInjector {
    private Provider<Context> contextProvider;

    private Provider<StatusApi> infoProvider;

    private Provider<StatusDataSource> managerProvider;

    private Provider<AttitudeApi> repositoryProvider;

    private Provider<MapCallback> presenterProvider;

    private MembersInjector<MapArgFragment> injector;

    private MapArgFragmentComponent(Builder builder) {
        // Runs only with assertions enabled; build() is the only caller and passes itself.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // All four lookup providers must exist before the factory call below, which takes these
        // field values as arguments; moving it up would give the factory null providers.
        this.contextProvider =
                new ContextProvider(builder.component);

        this.infoProvider =
                new InfoProvider(builder.component);

        this.managerProvider =
                new ManagerProvider(builder.component);

        this.repositoryProvider =
                new RepositoryProvider(builder.component);

        // The factory takes the module, Context, StatusApi, StatusDataSource and AttitudeApi in
        // this order. DoubleCheck keeps the first MapCallback it produces, so a second get()
        // returns the identical object rather than invoking the factory again.
        this.presenterProvider =
                DoubleCheck.provider(
                        ChatPresenterModuleFactory.create(
                                builder.module,
                                contextProvider,
                                infoProvider,
                                managerProvider,
                                repositoryProvider));

        // Depends on presenterProvider being set, so it has to be the last assignment.
        this.injector =
                MapArgFragmentMembersInjector.create(
                        presenterProvider);
    }

    @Override
    public void inject(MapArgFragment fragment) {
        // Fragments injected by the same component share one cached MapCallback; a component from
        // a fresh builder() yields a separate one.
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private ChatPresenterModule module;

        private AppComponent component;

        private Builder() {
        }

        public Builder setModule(ChatPresenterModule module) {
            // Throws NullPointerException immediately on null; the last value set before build()
            // is the one used.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public MapArgFragmentInjector build() {
            // The module is tested first, so with neither input set the message is
            // com.norvitix.emore.di.provider.ChatPresenterModule must be set, and the missing
            // component is not reported.
            if (module == null) {
                throw new IllegalStateException(
                        ChatPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new MapArgFragmentComponent(this);
        }
    }

    private static class RepositoryProvider implements Provider<AttitudeApi> {
        private final AppComponent component;

        RepositoryProvider(AppComponent component) {
            this.component = component;
        }

        /**
         * This is uncached: attitudeApi() runs on every get(). A null result throws
         * NullPointerException.
         */
        @Override
        public AttitudeApi get() {
            return Preconditions.checkNotNull(
                    component.attitudeApi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ManagerProvider implements Provider<StatusDataSource> {
        private final AppComponent component;

        ManagerProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public StatusDataSource get() {
            // Looks up statusRepository() afresh on each get(); a null result throws
            // NullPointerException with the message below.
            return Preconditions.checkNotNull(
                    component.statusRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class InfoProvider implements Provider<StatusApi> {
        private final AppComponent component;

        InfoProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public StatusApi get() {
            // Per-call lookup of statusApi(); nothing is held between calls.
            return Preconditions.checkNotNull(
                    component.statusApi(),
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
            // context() is read at each get(), not when the component is built.
            return Preconditions.checkNotNull(
                    component.context(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
