/*
 * The home screen's presenter is created lazily: the anonymous provider runs on the first request
 * and DoubleCheck returns that same GroupListPresenter afterwards. It pulls seven dependencies
 * from AppComponent and passes them to ActivityModule.providePresenter, and
 * HomeActivity_MembersInjector applies the result to each activity given to inject. Both builder
 * parts are required; build throws IllegalStateException for whichever is unset.
 */
package com.norvitix.emore.di.dagger.component;

import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.component.HomeActivityInjector;
import com.norvitix.emore.di.provider.ActivityModule;
import com.norvitix.emore.presenter.GroupListPresenter;
import com.norvitix.emore.ui.activity.HomeActivity;
import com.norvitix.emore.ui.activity.HomeActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Injects the main screen with one GroupListPresenter per component.
 */
public final class DaggerActivityComponent implements HomeActivityInjector {
    private final MembersInjector<HomeActivity> injector;

    private DaggerActivityComponent(final Builder builder) {
        // The provider keeps the Builder and reads its module and AppComponent only when first
        // asked, not at build time.
        Provider<GroupListPresenter> presenterProvider = DoubleCheck.provider(new Provider<GroupListPresenter>() {
            @Override
            public GroupListPresenter get() {
                AppComponent app = builder.appComponent;
                // The argument order must match providePresenter's parameter list; each of the
                // seven lookups happens once, inside this single call.
                return builder.module.providePresenter(app.context(), app.groupApi(), app.groupRepository(),
                        app.unreadMessageApi(), app.unReadMessageRepository(), app.userApi(),
                        app.userRepository());
            }
        });
        injector = HomeActivity_MembersInjector.create(presenterProvider);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(HomeActivity activity) {
        injector.injectMembers(activity);
    }

    public static final class Builder {
        private ActivityModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder activityModule(ActivityModule module) {
            // Rejects null immediately with NullPointerException, so build's checks only catch
            // fields never set.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public HomeActivityInjector build() {
            if (module == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerActivityComponent(this);
        }
    }
}
