/*
 * Wires one LongIdFragment's dependencies at run time. Builder collects the module and the
 * AppComponent, build() rejects a missing one, and the private constructor runs initialize() once.
 * initialize() chains two lookup providers into a memoized presenter provider, and that provider
 * into a members injector. After that, inject() is the only call needed, and it reuses the wiring
 * from initialize(), so nothing is rebuilt per fragment.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.screen.provider.CommentAttitudePresenterModule;
import com.norvitix.emore.di.screen.provider.CommentAttitudePresenterModuleFactory;
import com.norvitix.emore.presenter.CommentAttitudeContract;
import com.norvitix.emore.ui.fragment.LongIdFragment;
import com.norvitix.emore.ui.fragment.LongIdFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the presenter for LongIdFragment from an AppComponent and a
 * CommentAttitudePresenterModule. Instances come only from Builder.build(), so both inputs are
 * non-null here.
 */
public final class CommentAttitudeFragmentComponent implements FragmentInjector10 {
    /**
     * Reads commentApi() from the AppComponent on each get() and is handed to the presenter
     * factory right after the module.
     */
    private Provider<CommentApi> repositoryProvider;

    private Provider<StatusDataSource> managerProvider;

    private Provider<CommentAttitudeContract> presenterProvider;

    private MembersInjector<LongIdFragment> injector;

    private CommentAttitudeFragmentComponent(Builder builder) {
        // This check runs only when the JVM has assertions enabled; build() is the sole caller and
        // always passes itself.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Both lookup providers must be assigned before the factory below is created, because it
        // receives these field values; reordering would hand it null.
        this.repositoryProvider =
                new RepositoryProvider(builder.component);

        this.managerProvider =
                new ManagerProvider(builder.component);

        // DoubleCheck.provider keeps the first presenter the factory makes and returns it on every
        // later get(), so all fragments injected through this component share one
        // CommentAttitudeContract.
        this.presenterProvider =
                DoubleCheck.provider(
                        CommentAttitudePresenterModuleFactory.create(
                                builder.module, repositoryProvider, managerProvider));

        this.injector =
                LongIdFragment_MembersInjector.create(
                        presenterProvider);
    }

    @Override
    public void inject(LongIdFragment fragment) {
        // Every call is served from the presenter provider set up in initialize(), so only the
        // first call can cause a presenter to be created.
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private CommentAttitudePresenterModule module;

        private AppComponent component;

        private Builder() {
        }

        public Builder setModule(CommentAttitudePresenterModule module) {
            // checkNotNull throws NullPointerException at once on null, so a bad argument fails
            // here rather than in build(); calling it again replaces the earlier module.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public FragmentInjector10 build() {
            // The module is checked before the component, so with neither set the message names
            // only the module:
            // com.norvitix.emore.di.screen.provider.CommentAttitudePresenterModule must be set.
            if (module == null) {
                throw new IllegalStateException(CommentAttitudePresenterModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new CommentAttitudeFragmentComponent(this);
        }
    }

    private static class RepositoryProvider implements Provider<CommentApi> {
        private final AppComponent component;

        RepositoryProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public CommentApi get() {
            // Asks the AppComponent again on every get(); a null return becomes a
            // NullPointerException with the message below instead of reaching the presenter
            // factory.
            return Preconditions.checkNotNull(
                    component.commentApi(),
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
            // Same per-call lookup for statusRepository(); nothing returned is stored in this
            // class.
            return Preconditions.checkNotNull(
                    component.statusRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
