/*
 * Wires a RefreshableListFragment to a MentionPresenter built by ReplyPresenterModuleFactory from
 * a ReplyPresenterModule and six AppComponent lookups. Builder stores the two inputs, rejecting
 * null in each setter, and build() refuses to construct the component until both are set. The
 * private constructor calls initialize(), which creates the six lookup providers, passes them with
 * the module to the factory, memoizes the resulting presenter and builds the members injector from
 * it. inject() then only delegates, so the order of work is: builder(), both setters, build(),
 * then any number of inject calls.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.ReplyPresenterModule;
import com.norvitix.emore.di.provider.ReplyPresenterModuleFactory;
import com.norvitix.emore.presenter.MentionPresenter;
import com.norvitix.emore.ui.fragment.comments.RefreshableListFragment;
import com.norvitix.emore.ui.fragment.comments.RefreshableListFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Its fields are assigned only in initialize() and left unchanged afterwards, so a component
 * instance always injects from the same presenter chain.
 */
public final class RefreshableListFragmentComponent implements RefreshableListFragmentInjector {
    /**
     * Like the five providers below, this only forwards to an AppComponent method on each get()
     * and caches nothing.
     */
    private Provider<Context> contextProvider;

    private Provider<StatusApi> infoProvider;

    private Provider<StatusDataSource> managerProvider;

    private Provider<AttitudeApi> repositoryProvider;

    private Provider<UnreadMessageApi> groupProvider;

    private Provider<UnReadMessageDataSource> featureProvider;

    private Provider<MentionPresenter> presenterProvider;

    private MembersInjector<RefreshableListFragment> injector;

    private RefreshableListFragmentComponent(Builder builder) {
        // Active only with assertions enabled; the constructor is private and reached only from
        // build().
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // The six lookup providers are created before presenterProvider because the factory call
        // reads these fields; creating it first would pass null.
        this.contextProvider =
                new ContextProvider(builder.component);

        this.infoProvider =
                new InfoProvider(builder.component);

        this.managerProvider =
                new ManagerProvider(builder.component);

        this.repositoryProvider =
                new RepositoryProvider(builder.component);

        this.groupProvider =
                new GroupProvider(builder.component);

        this.featureProvider =
                new FeatureProvider(builder.component);

        // Arguments in the factory's order: module, Context, StatusApi, StatusDataSource,
        // AttitudeApi, UnreadMessageApi, UnReadMessageDataSource. Swapping two arguments of
        // different types would not compile, but the sequence still has to match. DoubleCheck
        // caches the first MentionPresenter so later get() calls return it.
        this.presenterProvider =
                DoubleCheck.provider(
                        ReplyPresenterModuleFactory.create(
                                builder.module,
                                contextProvider,
                                infoProvider,
                                managerProvider,
                                repositoryProvider,
                                groupProvider,
                                featureProvider));

        // Uses createMembersInjector rather than create; either way it wraps the memoized
        // presenter provider, so it must come after that field is set.
        this.injector =
                RefreshableListFragmentMembersInjector.createMembersInjector(
                        presenterProvider);
    }

    @Override
    public void inject(RefreshableListFragment fragment) {
        // All fragments injected through one component receive the same cached presenter; only a
        // new component from builder() produces another.
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private ReplyPresenterModule module;

        private AppComponent component;

        private Builder() {
        }

        public Builder setModule(ReplyPresenterModule module) {
            // A null module throws NullPointerException here, so build() only ever sees a null
            // module when this setter was never called.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public RefreshableListFragmentInjector build() {
            // Example: with only setComponent called, this throws IllegalStateException reading
            // com.norvitix.emore.di.provider.ReplyPresenterModule must be set.
            if (module == null) {
                throw new IllegalStateException(
                        ReplyPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new RefreshableListFragmentComponent(this);
        }
    }

    private static class FeatureProvider implements Provider<UnReadMessageDataSource> {
        private final AppComponent component;

        FeatureProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public UnReadMessageDataSource get() {
            // Each get() calls unReadMessageRepository() again; a null answer throws
            // NullPointerException with the message below.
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
            // Per-call lookup of unreadMessageApi(), with no stored result.
            return Preconditions.checkNotNull(
                    component.unreadMessageApi(),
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
            // attitudeApi() is fetched on each get(); reuse of the object depends on AppComponent.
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
            // Forwards to statusRepository() on every get().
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
            // Forwards to statusApi() on every get().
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
            // Reads context() at each get(), not once at construction.
            return Preconditions.checkNotNull(
                    component.context(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
