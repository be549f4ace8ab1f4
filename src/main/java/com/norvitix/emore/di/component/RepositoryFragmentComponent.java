/*
 * Builds the injector that supplies MapFragment with a MapCallback. The nested builder collects a
 * MapModule and an AppComponent, and build() refuses to continue if either is absent. initialize
 * then creates four adapters that read the context, the status API, the status data source and the
 * attitude API from the AppComponent. It passes them with the module to MapModuleFactory and wraps
 * the result in DoubleCheck, and the members injector uses that provider. inject is the only
 * public operation once built, and every fragment it fills through one instance shares one
 * MapCallback.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.MapModule;
import com.norvitix.emore.di.provider.MapModuleFactory;
import com.norvitix.emore.presenter.MapCallback;
import com.norvitix.emore.ui.fragment.visibility.MapFragment;
import com.norvitix.emore.ui.fragment.visibility.MapFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Callers see only the MapFragmentInjector returned by build(); the concrete type is reachable
 * solely through its builder.
 */
public final class RepositoryFragmentComponent implements MapFragmentInjector {
    private Provider<Context> contextProvider;
    private Provider<StatusApi> statusApiProvider;
    private Provider<StatusDataSource> statusDataSourceProvider;
    private Provider<AttitudeApi> attitudeApiProvider;
    private Provider<MapCallback> mapCallbackProvider;
    private MembersInjector<MapFragment> mapFragmentMembersInjector;

    /**
     * Private, so instances come only from build(), which has validated the builder; the assert
     * adds nothing unless assertions are enabled.
     */
    private RepositoryFragmentComponent(RepositoryFragmentComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static RepositoryFragmentComponentBuilder builder() {
        return new RepositoryFragmentComponentBuilder();
    }

    /**
     * The adapters are assigned before the factory call because it receives their current
     * references; an unassigned field would be passed as null.
     */
    private void initialize(RepositoryFragmentComponentBuilder builder) {
        contextProvider = new ContextProvider(builder.applicationComponent);
        statusApiProvider = new ServiceProvider(builder.applicationComponent);
        statusDataSourceProvider = new ManagerProvider(builder.applicationComponent);
        attitudeApiProvider = new DaoProvider(builder.applicationComponent);
        // The presenter is created once and shared for the lifetime of this component.
        mapCallbackProvider = DoubleCheck.provider(MapModuleFactory.create(builder.module, contextProvider, statusApiProvider, statusDataSourceProvider, attitudeApiProvider));
        // This runs last so that the members injector holds the cached DoubleCheck provider; each
        // inject call then reuses one MapCallback.
        mapFragmentMembersInjector = MapFragment_MembersInjector.create(mapCallbackProvider);
    }

    /**
     * Fills the fragment's injected members from the provider chain set up in initialize;
     * injecting a second fragment gives it the same MapCallback instance.
     */
    @Override
    public void inject(MapFragment fragment) {
        mapFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Every adapter in this class forwards get() to one AppComponent method on each call and
     * converts a null result into a NullPointerException with the stated message.
     */
    private static class DaoProvider implements Provider<AttitudeApi> {
        private final AppComponent applicationComponent;

        DaoProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public AttitudeApi get() {
            return Preconditions.checkNotNull(applicationComponent.attitudeApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ManagerProvider implements Provider<StatusDataSource> {
        private final AppComponent applicationComponent;

        ManagerProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public StatusDataSource get() {
            // The StatusDataSource binding comes from statusRepository(); whether repeated calls
            // return one object depends on the AppComponent, not on this adapter.
            return Preconditions.checkNotNull(applicationComponent.statusRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ServiceProvider implements Provider<StatusApi> {
        private final AppComponent applicationComponent;

        ServiceProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public StatusApi get() {
            return Preconditions.checkNotNull(applicationComponent.statusApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ContextProvider implements Provider<Context> {
        private final AppComponent applicationComponent;

        ContextProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public Context get() {
            return Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The builder's constructor is private, so the static builder() method is the only way to get
     * one; each call returns a fresh, empty builder.
     */
    public static final class RepositoryFragmentComponentBuilder {

        private MapModule module;
        private AppComponent applicationComponent;

        private RepositoryFragmentComponentBuilder() {
        }

        /**
         * The module is checked before the AppComponent, so with both unset the exception names
         * MapModule first.
         */
        public MapFragmentInjector build() {
            if (module == null) {
                throw new IllegalStateException(MapModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new RepositoryFragmentComponent(this);
        }

        /**
         * checkNotNull throws NullPointerException on a null module right away, leaving the check
         * in build() to catch only an omitted call.
         */
        public RepositoryFragmentComponentBuilder setModule(MapModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * The same rule applies here, and a second call overwrites the AppComponent stored by the
         * first.
         */
        public RepositoryFragmentComponentBuilder setAppComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

}
