/*
 * Builds the injector that supplies ListFragment with an AddressContract. build() requires an
 * AttitudeModule and an AppComponent. initialize then wraps the AppComponent in four providers,
 * for the context, the attitude API, the unread-message API and the unread-message data source,
 * and passes them with the module to AttitudeModuleFactory. It caches the result through
 * DoubleCheck and gives the cached provider to the members injector. Each fragment injected
 * through one component instance therefore gets the same AddressContract, made on the first
 * request.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.AttitudeModule;
import com.norvitix.emore.di.provider.AttitudeModuleFactory;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.ui.fragment.ListFragment;
import com.norvitix.emore.ui.fragment.ListFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ListFragmentComponent2 implements ListFragmentInjector {
    /**
     * These fields are written only by initialize; the component has no other setter, so the
     * wiring is fixed once build() returns.
     */
    private Provider<Context> contextProvider;
    private Provider<AttitudeApi> attitudeApiProvider;
    private Provider<UnreadMessageApi> unreadMessageApiProvider;
    private Provider<UnReadMessageDataSource> unReadMessageDataSourceProvider;
    private Provider<AddressContract> addressContractProvider;
    private MembersInjector<ListFragment> listFragmentMembersInjector;

    /**
     * The assert is active only with assertions enabled; build() always passes a non-null builder
     * whose two fields it has already checked.
     */
    private ListFragmentComponent2(ListFragmentComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static ListFragmentComponentBuilder builder() {
        return new ListFragmentComponentBuilder();
    }

    private void initialize(ListFragmentComponentBuilder builder) {
        // None of these providers calls the AppComponent yet; each forwards to it on every get().
        contextProvider = new ContextProvider(builder.applicationComponent);
        attitudeApiProvider = new DaoProvider(builder.applicationComponent);
        unreadMessageApiProvider = new ConfigProvider(builder.applicationComponent);
        unReadMessageDataSourceProvider = new ApiProvider(builder.applicationComponent);
        // The presenter is created once and shared for the lifetime of this component.
        addressContractProvider = DoubleCheck.provider(AttitudeModuleFactory.create(builder.module, contextProvider, attitudeApiProvider, unreadMessageApiProvider, unReadMessageDataSourceProvider));
        // This sits after the line above so that create captures the DoubleCheck provider rather
        // than a null field.
        listFragmentMembersInjector = ListFragment_MembersInjector.create(addressContractProvider);
    }

    public static final class ListFragmentComponentBuilder {
        private AttitudeModule module;
        private AppComponent applicationComponent;

        private ListFragmentComponentBuilder() {
        }

        /**
         * The checks run in field order: with neither part set, the exception names
         * AttitudeModule; with only the module set, it names AppComponent.
         */
        public ListFragmentInjector build() {
            if (module == null) {
                throw new IllegalStateException(AttitudeModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ListFragmentComponent2(this);
        }

        /**
         * Null is rejected here with NullPointerException, so the null checks in build() catch
         * only a setter that was never called; a repeated call replaces the earlier value.
         */
        public ListFragmentComponentBuilder setModule(AttitudeModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ListFragmentComponentBuilder setAppComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    @Override
    public void inject(ListFragment listFragment) {
        // Delegates to the members injector from initialize, which hands the fragment the shared
        // AddressContract.
        listFragmentMembersInjector.injectMembers(listFragment);
    }

    /**
     * The adapters below differ only in the AppComponent method they call; a null from that method
     * becomes a NullPointerException with the given message rather than a null dependency.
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

    private static class ConfigProvider implements Provider<UnreadMessageApi> {
        private final AppComponent applicationComponent;

        ConfigProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public UnreadMessageApi get() {
            return Preconditions.checkNotNull(applicationComponent.unreadMessageApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

    private static class ApiProvider implements Provider<UnReadMessageDataSource> {
        private final AppComponent applicationComponent;

        ApiProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public UnReadMessageDataSource get() {
            // The data source binding is read from unReadMessageRepository(), called afresh on
            // each get() with no caching here.
            return Preconditions.checkNotNull(applicationComponent.unReadMessageRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

}
