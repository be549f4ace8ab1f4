/*
 * Wires a TopicActivity to a CheckinPresenter made by ComposePresenterModuleFactory from a
 * ComposePresenterModule and a StatusApi lookup. The Builder checks each input for null as it is
 * set, and build() checks that both were set. initialize() creates the lookup provider, wraps the
 * factory so the presenter is made once, and builds the members injector from that. inject() only
 * delegates to the injector.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.ComposePresenterModule;
import com.norvitix.emore.di.provider.ComposePresenterModuleFactory;
import com.norvitix.emore.presenter.CheckinPresenter;
import com.norvitix.emore.ui.activity.TopicActivity;
import com.norvitix.emore.ui.activity.TopicActivityMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * All state is the provider chain assigned in initialize(), which is never changed afterwards.
 */
public final class TopicActivityComponent implements TopicActivityInjector {
    private Provider<StatusApi> infoProvider;

    private Provider<CheckinPresenter> presenterProvider;

    private MembersInjector<TopicActivity> injector;

    private TopicActivityComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        this.infoProvider =
                new InfoProvider(builder.component);

        // infoProvider must be set before this call reads it; DoubleCheck then returns the first
        // CheckinPresenter on every later get().
        this.presenterProvider =
                DoubleCheck.provider(
                        ComposePresenterModuleFactory.create(
                                builder.module, infoProvider));

        this.injector =
                TopicActivityMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(TopicActivity activity) {
        // Activities injected through one component receive the same cached presenter.
        injector.injectMembers(activity);
    }

    public static final class Builder {
        private ComposePresenterModule module;

        private AppComponent component;

        private Builder() {
        }

        public Builder setModule(ComposePresenterModule module) {
            // checkNotNull throws NullPointerException on null, so a missing module shows up as an
            // IllegalStateException only if this was never called.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public TopicActivityInjector build() {
            // Example: with setComponent called and setModule skipped, this throws
            // IllegalStateException reading com.norvitix.emore.di.provider.ComposePresenterModule
            // must be set.
            if (module == null) {
                throw new IllegalStateException(
                        ComposePresenterModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new TopicActivityComponent(this);
        }
    }

    private static class InfoProvider implements Provider<StatusApi> {
        private final AppComponent component;

        InfoProvider(AppComponent component) {
            this.component = component;
        }

        @Override
        public StatusApi get() {
            // statusApi() is called anew on each get(); a null result throws NullPointerException
            // with the message below.
            return Preconditions.checkNotNull(
                    component.statusApi(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }
}
