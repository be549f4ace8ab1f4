/*
 * Wires a DraftFragment to its presenter. At construction it wraps three AppComponent lookups as
 * providers, passes them with the DraftModule to DraftPresenterFactory, and memoizes the result
 * with DoubleCheck, so the presenter is made on first request and then reused. The members
 * injector built from that provider is applied to each fragment given to inject. The Builder must
 * receive both the module and the AppComponent before build.
 */
package com.norvitix.emore.di.component;

import android.content.Context;

import com.norvitix.emore.datasource.DraftDataSource;
import com.norvitix.emore.datasource.StatusDataSource;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.DraftModule;
import com.norvitix.emore.di.provider.DraftPresenterFactory;
import com.norvitix.emore.presenter.DraftPresenter;
import com.norvitix.emore.ui.fragment.DraftFragment;
import com.norvitix.emore.ui.fragment.DraftFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects DraftFragment with one DraftPresenter, made by DraftModule from the Context and the
 * draft and status stores of AppComponent.
 */
public final class DraftFragmentComponent implements DraftFragmentInjector {

    private final MembersInjector<DraftFragment> injector;

    private DraftFragmentComponent(Builder builder) {
        // Copied to a final local so the anonymous providers capture only the AppComponent, not
        // the Builder.
        final AppComponent component = builder.component;
        Provider<DraftPresenter> presenterProvider = DoubleCheck.provider(DraftPresenterFactory.create(builder.module,
                new Provider<Context>() {
                    @Override
                    public Context get() {
                        // Each of these three providers re-reads AppComponent when asked and
                        // throws NullPointerException with this message if it returns null.
                        return Preconditions.checkNotNull(component.context(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                }, new Provider<DraftDataSource>() {
                    @Override
                    public DraftDataSource get() {
                        return Preconditions.checkNotNull(component.draftRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                }, new Provider<StatusDataSource>() {
                    @Override
                    public StatusDataSource get() {
                        return Preconditions.checkNotNull(component.statusRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                }));
        // Built once here, so inject does no wiring work of its own.
        injector = DraftFragmentMembersInjector.create(presenterProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(DraftFragment fragment) {
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private DraftModule module;
        private AppComponent component;

        private Builder() {
        }

        public Builder setModule(DraftModule module) {
            // Null is rejected at set time, so build only has to catch setters that were never
            // called.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Throws IllegalStateException naming the first missing piece; the module is checked
         * before the AppComponent.
         */
        public DraftFragmentInjector build() {
            if (module == null) {
                throw new IllegalStateException(DraftModule.class.getCanonicalName() + " must be set");
            }
            if (component == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DraftFragmentComponent(this);
        }
    }
}
