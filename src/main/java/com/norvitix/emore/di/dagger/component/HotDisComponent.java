/*
 * The trends fragment's presenter is made lazily: the anonymous provider runs on the first
 * request, and DoubleCheck hands back that same HotTopicPresenter on every later one.
 * HotDisFragment_MembersInjector is built once in the constructor and applied to each fragment
 * passed to inject. The Builder demands both a HotDisModule and an AppComponent before build
 * succeeds.
 */
package com.norvitix.emore.di.dagger.component;

import android.content.Context;

import com.norvitix.emore.api2.StatusApi;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.HotDisFragmentInjector;
import com.norvitix.emore.di.dagger.provider.HotDisModule;
import com.norvitix.emore.presenter.HotTopicPresenter;
import com.norvitix.emore.ui.fragment.HotDisFragment;
import com.norvitix.emore.ui.fragment.HotDisFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injects the trends page with one HotTopicPresenter per component.
 */
public final class HotDisComponent implements HotDisFragmentInjector {
    private final MembersInjector<HotDisFragment> injector;

    private HotDisComponent(final Builder builder) {
        // The provider holds the Builder and reads its AppComponent and module at first use rather
        // than at construction.
        Provider<HotTopicPresenter> presenterProvider = DoubleCheck.provider(new Provider<HotTopicPresenter>() {
            @Override
            public HotTopicPresenter get() {
                // Context and StatusApi are checked before the module sees them; a null from
                // AppComponent throws NullPointerException with this message.
                Context context = Preconditions.checkNotNull(builder.appComponent.context(),
                        "Cannot return null from a non-@Nullable component method");
                StatusApi statusApi = Preconditions.checkNotNull(builder.appComponent.statusApi(),
                        "Cannot return null from a non-@Nullable component method");
                return builder.module.providePresenter(context, statusApi);
            }
        });
        injector = HotDisFragment_MembersInjector.create(presenterProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(HotDisFragment fragment) {
        injector.injectMembers(fragment);
    }

    public static final class Builder {
        private HotDisModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder module(HotDisModule module) {
            // Null arguments fail here, so build's own checks only cover setters never called.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Throws IllegalStateException naming the missing piece, checking the module first.
         */
        public HotDisFragmentInjector build() {
            if (module == null) {
                throw new IllegalStateException(HotDisModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new HotDisComponent(this);
        }
    }
}
