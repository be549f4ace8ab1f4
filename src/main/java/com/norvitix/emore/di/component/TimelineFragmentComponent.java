/*
 * Wires a TimelineFragment to a TimelinePresenter built from a TimelinePresenterModule and one
 * AttitudeApi lookup on the AppComponent. The Builder's setters reject null, and build() refuses
 * to run until both inputs are set. The constructor's initialize() then creates the lookup
 * provider, the memoized presenter provider and the members injector, in that dependency order.
 * inject() only delegates to the injector.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.TimelinePresenterModule;
import com.norvitix.emore.di.provider.TimelinePresenterModuleFactory;
import com.norvitix.emore.mvp.presenter.TimelinePresenter;
import com.norvitix.emore.ui.fragment.TimelineFragment;
import com.norvitix.emore.ui.fragment.TimelineFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Its three fields are set once in initialize() and not reassigned afterwards.
 */
public final class TimelineFragmentComponent implements TimelineFragmentInjector {
    private Provider<AttitudeApi> repositoryProvider;

    private Provider<TimelinePresenter> presenterProvider;

    private MembersInjector<TimelineFragment> injector;

    private TimelineFragmentComponent(Builder builder) {
        // Effective only with assertions enabled; build() always passes itself.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        this.repositoryProvider =
                new RepositoryProvider(builder.component);

        // repositoryProvider must be assigned first. DoubleCheck keeps the first
        // TimelinePresenter, so every fragment injected by this component gets the same one.
        this.presenterProvider =
                DoubleCheck.provider(
                        TimelinePresenterModuleFactory.create(
                                builder.module, repositoryProvider));

        this.injector =
                TimelineFragmentMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(TimelineFragment fragment) {
        // Repeated calls reuse the cached presenter; only a new component creates another.
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private TimelinePresenterModule module;

        private AppComponent component;

        private Builder() {
        }

        public Builder setModule(TimelinePresenterModule module) {
            // Null throws NullPointerException here; the last module set before build() wins.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public TimelineFragmentInjector build() {
            // Example: without setModule, this throws IllegalStateException reading
            // com.norvitix.emore.di.provider.TimelinePresenterModule must be set.
            if (module == null) {
                throw new IllegalStateException(
                        TimelinePresenterModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new TimelineFragmentComponent(this);
        }
    }

    private static class RepositoryProvider implements Provider<AttitudeApi> {
        private final AppComponent component;

        RepositoryProvider(AppComponent component) {
            // Keeps the component unchecked; build() has already guaranteed it is non-null.
            this.component = component;
        }

        /**
         * This is uncached: each get() calls attitudeApi() again. A null result throws
         * NullPointerException.
         */
        @Override
        public AttitudeApi get() {
            return Preconditions.checkNotNull(
                    component.attitudeApi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
