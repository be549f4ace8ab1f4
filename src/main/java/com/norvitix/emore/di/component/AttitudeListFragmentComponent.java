/*
 * Builds its presenter provider once at construction and hands it to each fragment passed to
 * inject. The Builder needs both a TimelinePresenterModule and an AppComponent: its setters reject
 * null at once, and build throws IllegalStateException naming whichever is still missing.
 * DoubleCheck makes the presenter lazy and single, so the factory's get runs only on the first
 * request and every later request returns that same instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.AttitudeApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.TimelinePresenterModule;
import com.norvitix.emore.di.provider.TimelinePresenterModuleFactory;
import com.norvitix.emore.presenter.impl.StatusAttitudePresenter;
import com.norvitix.emore.ui.fragment.AttitudeListFragment;
import com.norvitix.emore.ui.fragment.FragmentInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the presenter of a status's likes from an AppComponent and a TimelinePresenterModule.
 */
public final class AttitudeListFragmentComponent implements StatusLikeFragmentInjector {

    private final Provider<StatusAttitudePresenter> presenterProvider;

    private AttitudeListFragmentComponent(Builder builder) {
        // Only the AppComponent is captured by the anonymous provider below, so the Builder itself
        // is not kept.
        final AppComponent component = builder.component;
        presenterProvider = DoubleCheck.provider(TimelinePresenterModuleFactory.create(builder.module,
                new Provider<AttitudeApi>() {
                    @Override
                    public AttitudeApi get() {
                        // AttitudeApi is fetched from AppComponent each time this provider is
                        // asked; a null result throws NullPointerException with this message
                        // instead of reaching the presenter.
                        return Preconditions.checkNotNull(component.attitudeApi(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                }));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(AttitudeListFragment fragment) {
        // Every fragment injected by this component receives the same memoized provider.
        FragmentInjector.injectPresenter(fragment, presenterProvider);
    }

    public static final class Builder {
        private TimelinePresenterModule module;
        private AppComponent component;

        private Builder() {
        }

        public Builder setModule(TimelinePresenterModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public StatusLikeFragmentInjector build() {
            if (module == null) {
                throw new IllegalStateException(TimelinePresenterModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new AttitudeListFragmentComponent(this);
        }
    }
}
