/*
 * Builds the injector that supplies ArticleActivity with its ArticlePresenter. A caller gets a
 * builder, sets a TaskModule and an AppComponent, and calls build(). build() rejects a missing
 * part, then the constructor runs initialize once. initialize wraps the AppComponent in small
 * providers, one per dependency, and hands them with the module to TaskModuleFactory. It caches
 * that result through DoubleCheck and passes the cached provider to the members injector, so every
 * activity injected through one component instance receives the same presenter.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UserDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.TaskModule;
import com.norvitix.emore.di.provider.TaskModuleFactory;
import com.norvitix.emore.presenter.ArticlePresenter;
import com.norvitix.emore.ui.activity.ArticleActivity;
import com.norvitix.emore.ui.activity.ArticleActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ArticleActivityComponent implements ArticleActivityInjector {
    /**
     * The six fields are set only by initialize, which the constructor calls, so none is null by
     * the time inject can be reached.
     */
    private Provider<Context> contextProvider;
    private Provider<StatusApi> statusApiProvider;
    private Provider<StatusDataSource> statusDataSourceProvider;
    private Provider<AttitudeApi> attitudeApiProvider;
    private Provider<UserDataSource> userDataSourceProvider;
    private Provider<ArticlePresenter> articlePresenterProvider;
    private MembersInjector<ArticleActivity> articleActivityMembersInjector;

    /**
     * The constructor is private, so build() is the only caller, and it has already checked both
     * builder fields; the assert fires only when assertions are enabled.
     */
    private ArticleActivityComponent(ArticleActivityComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static ArticleActivityComponentBuilder builder() {
        return new ArticleActivityComponentBuilder();
    }

    private void initialize(ArticleActivityComponentBuilder builder) {
        // Each adapter keeps the AppComponent and asks it for a value only inside get(), so no
        // dependency is fetched at this point.
        contextProvider = new ContextProvider(builder.applicationComponent);
        statusApiProvider = new ServiceProvider(builder.applicationComponent);
        statusDataSourceProvider = new ManagerProvider(builder.applicationComponent);
        attitudeApiProvider = new DaoProvider(builder.applicationComponent);
        userDataSourceProvider = new StoreProvider(builder.applicationComponent);
        // The presenter is created once and shared for the lifetime of this component.
        articlePresenterProvider = DoubleCheck.provider(TaskModuleFactory.create(builder.module, contextProvider, statusApiProvider, statusDataSourceProvider, attitudeApiProvider, userDataSourceProvider));
        // This must come after the line above, because create receives the field's current value;
        // run earlier it would get null.
        articleActivityMembersInjector = ArticleActivity_MembersInjector.create(articlePresenterProvider);
    }

    public static final class ArticleActivityComponentBuilder {
        private TaskModule module;
        private AppComponent applicationComponent;

        private ArticleActivityComponentBuilder() {
        }

        public ArticleActivityInjector build() {
            // The module is checked first, so when both are missing the message names TaskModule,
            // as in "com.norvitix.emore.di.provider.TaskModule must be set".
            if (module == null) {
                throw new IllegalStateException(TaskModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new ArticleActivityComponent(this);
        }

        /**
         * A null argument fails here with NullPointerException, so build() sees null only for a
         * setter that was never called; calling a setter twice keeps the last value.
         */
        public ArticleActivityComponentBuilder setModule(TaskModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ArticleActivityComponentBuilder setAppComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }

    /**
     * Each adapter below has the same shape: get() forwards to one AppComponent method and turns a
     * null result into a NullPointerException carrying the message shown.
     */
    private static class DaoProvider implements Provider<AttitudeApi> {
        private final AppComponent applicationComponent;

        DaoProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public AttitudeApi get() {
            // Nothing is cached at this level; each get() returns whatever attitudeApi() returns
            // at that moment.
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

    private static class StoreProvider implements Provider<UserDataSource> {
        private final AppComponent applicationComponent;

        StoreProvider(AppComponent applicationComponent) {
            this.applicationComponent = applicationComponent;
        }

        @Override
        public UserDataSource get() {
            return Preconditions.checkNotNull(applicationComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Delegates to the members injector built in initialize; calling it again on the same activity
     * hands over the same shared presenter.
     */
    @Override
    public void inject(ArticleActivity activity) {
        articleActivityMembersInjector.injectMembers(activity);
    }

}
