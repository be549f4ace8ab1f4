/*
 * Wires a StatusDetailActivity to a StatusDetailPresenter made by StatusPresenterModuleFactory.
 * The Builder takes a StatusPresenterModule and an AppComponent, and build() throws until both are
 * present. The private constructor's initialize() then creates five AppComponent lookups (Context,
 * StatusApi, StatusDataSource, AttitudeApi, UserDataSource), passes them with the module to the
 * factory, memoizes the result and builds a members injector on it. inject() then hands the
 * activity to that injector without touching anything else.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.StatusPresenterModule;
import com.norvitix.emore.di.provider.StatusPresenterModuleFactory;
import com.norvitix.emore.presenter.impl.StatusDetailPresenter;
import com.norvitix.emore.ui.activity.StatusDetailActivity;
import com.norvitix.emore.ui.activity.StatusDetailActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Fields are written only in initialize() and not afterwards, so every inject call on one instance
 * uses the same presenter chain.
 */
public final class StatusDetailActivityComponent implements StatusDetailActivityInjector {
    private Provider<Context> contextProvider;

    private Provider<StatusApi> infoProvider;

    private Provider<StatusDataSource> managerProvider;

    private Provider<AttitudeApi> repositoryProvider;

    /**
     * Filled with a StatusProvider, whose get() returns userRepository(); it is the last argument
     * to the presenter factory.
     */
    private Provider<UserDataSource> settingsProvider;

    private Provider<StatusDetailPresenter> presenterProvider;

    private MembersInjector<StatusDetailActivity> injector;

    private StatusDetailActivityComponent(Builder builder) {
        // Checked only with assertions enabled; the private constructor is reached only via
        // build().
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // All five lookups must be assigned before the factory call below reads these fields;
        // otherwise it would receive null providers.
        this.contextProvider =
                new ContextProvider(builder.component);

        this.infoProvider =
                new InfoProvider(builder.component);

        this.managerProvider =
                new ManagerProvider(builder.component);

        this.repositoryProvider =
                new RepositoryProvider(builder.component);

        this.settingsProvider =
                new StatusProvider(builder.component);

        // Argument order: module, Context, StatusApi, StatusDataSource, AttitudeApi,
        // UserDataSource. DoubleCheck keeps the first StatusDetailPresenter made and returns it on
        // each later get().
        this.presenterProvider =
                DoubleCheck.provider(
                        StatusPresenterModuleFactory.create(
                                builder.module,
                                contextProvider,
                                infoProvider,
                                managerProvider,
                                repositoryProvider,
                                settingsProvider));

        // Built last because it needs the memoized presenter provider.
        this.injector =
                StatusDetailActivityMembersInjector.create(
                        presenterProvider);
    }

    @Override
    public void inject(StatusDetailActivity activity) {
        // Activities injected through the same component share one presenter; a component from a
        // new builder() supplies a separate one.
        injector.injectMembers(activity);
    }

    public static final class Builder {
        private StatusPresenterModule module;

        private AppComponent component;

        private Builder() {
        }

        public Builder setModule(StatusPresenterModule module) {
            // A null module fails here with NullPointerException rather than later in build().
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public StatusDetailActivityInjector build() {
            // Example: with only setComponent called, this throws IllegalStateException reading
            // com.norvitix.emore.di.provider.StatusPresenterModule must be set; the module is
            // checked before the component.
            if (module == null) {
                throw new IllegalStateException(
                        StatusPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new StatusDetailActivityComponent(this);
        }
    }

    private static class ContextProvider implements Provider<Context> {
        private final AppComponent component;

        ContextProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public Context get() {
            // context() is read on each get(), not captured once.
            return Preconditions.checkNotNull(
                    component.context(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class InfoProvider implements Provider<StatusApi> {
        private final AppComponent component;

        InfoProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public StatusApi get() {
            // Forwards to statusApi() on each get(); a null result throws NullPointerException
            // with the message below.
            return Preconditions.checkNotNull(
                    component.statusApi(),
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
            // Per-call lookup of statusRepository(), with nothing cached.
            return Preconditions.checkNotNull(
                    component.statusRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class RepositoryProvider implements Provider<AttitudeApi> {
        private final AppComponent component;

        RepositoryProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public AttitudeApi get() {
            // Per-call lookup of attitudeApi(); any sharing depends on AppComponent.
            return Preconditions.checkNotNull(
                    component.attitudeApi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class StatusProvider implements Provider<UserDataSource> {
        private final AppComponent component;

        StatusProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public UserDataSource get() {
            // Fetches userRepository() anew each time; a null return throws NullPointerException.
            return Preconditions.checkNotNull(
                    component.userRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
