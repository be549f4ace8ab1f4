/*
 * Builds the injector that gives SettingsFragment its ListenerPresenter. After build() has
 * confirmed that a ListenerModule and an AppComponent were set, initialize wraps the AppComponent
 * in one provider for UserApi. It feeds that provider with the module to ListenerModuleFactory,
 * caches the result through DoubleCheck and hands it to the members injector used by inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.UserApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.ListenerModule;
import com.norvitix.emore.di.provider.ListenerModuleFactory;
import com.norvitix.emore.presenter.ListenerPresenter;
import com.norvitix.emore.ui.fragment.SettingsFragment;
import com.norvitix.emore.ui.fragment.SettingsFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsFragmentComponent implements SettingsFragmentInjector {
    private Provider<UserApi> userApiProvider;
    private Provider<ListenerPresenter> listenerPresenterProvider;
    private MembersInjector<SettingsFragment> settingsFragmentMembersInjector;

    /**
     * Reached only through build(), which has checked both builder fields; the assert is evaluated
     * only with assertions enabled.
     */
    private SettingsFragmentComponent(SettingsFragmentComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static SettingsFragmentComponentBuilder builder() {
        return new SettingsFragmentComponentBuilder();
    }

    private void initialize(SettingsFragmentComponentBuilder builder) {
        // The provider must be assigned before the factory below captures it. It reads
        // userApi() only when the presenter is first created.
        userApiProvider = new UserProvider(builder.applicationComponent);
        // The presenter is created once and shared for the lifetime of this component.
        listenerPresenterProvider = DoubleCheck.provider(ListenerModuleFactory.create(builder.module, userApiProvider));
        // This must follow the presenter provider's assignment, since create captures the field's
        // value at this moment.
        settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(listenerPresenterProvider);
    }

    /**
     * Each call assigns the fragment the single ListenerPresenter held by this component's
     * DoubleCheck provider.
     */
    @Override
    public void inject(SettingsFragment settingsFragment) {
        settingsFragmentMembersInjector.injectMembers(settingsFragment);
    }

    public static final class SettingsFragmentComponentBuilder {
        private ListenerModule module;
        private AppComponent applicationComponent;

        private SettingsFragmentComponentBuilder() {
        }

        /**
         * The module is checked first, so if neither part is set the message names ListenerModule.
         */
        public SettingsFragmentInjector build() {
            if (module == null) {
                throw new IllegalStateException(ListenerModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new SettingsFragmentComponent(this);
        }

        /**
         * A null argument throws NullPointerException here, so build() reports only a setter that
         * was skipped; the last call wins.
         */
        public SettingsFragmentComponentBuilder setModule(ListenerModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public SettingsFragmentComponentBuilder setAppComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Calls userApi() on every get(); a null from it becomes a NullPointerException carrying the
     * message below.
     */
    private static class UserProvider implements Provider<UserApi> {
        private final AppComponent applicationComponent;

        UserProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public UserApi get() {
            return Preconditions.checkNotNull(applicationComponent.userApi(), "Cannot return null from a non-@Nullable component method");
        }
    }

}
