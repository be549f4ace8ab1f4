/*
 * Builds the objects injected into CommentReplaysFragment. ProfileFragmentComponentBuilder needs a
 * ProfileFragmentModule and an AppComponent before build() will construct the component.
 * initialize() wraps appComponent.commentApi() in a provider and gives it, with the module, to
 * FloorCommentFactory, caching the result through DoubleCheck. inject() fills each fragment from
 * that provider; unlike most sibling components, no Context provider is created.
 */
package com.norvitix.emore.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.di.provider.FloorCommentFactory;
import com.norvitix.emore.presenter.FloorCommentContract;
import com.norvitix.emore.ui.fragment.CommentReplaysFragment;
import com.norvitix.emore.ui.fragment.CommentReplaysFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * Injects CommentReplaysFragment with a FloorCommentContract presenter. Its only dependency from
 * AppComponent is a CommentApi.
 */
public final class ProfileFragmentComponent implements ProfileFragmentInjector {
  private Provider<CommentApi> accountProvider;

  /**
   * The cached presenter provider, read by profileFragmentInjector on every injection.
   */
  private Provider<FloorCommentContract> profileServiceProvider;

  private MembersInjector<CommentReplaysFragment> profileFragmentInjector;

  private ProfileFragmentComponent(ProfileFragmentComponentBuilder builder) {
    // Only evaluated with assertions enabled; build() always passes itself.
    assert builder != null;
    initialize(builder);
  }

  public static ProfileFragmentComponentBuilder builder() {
    return new ProfileFragmentComponentBuilder();
  }

  private void initialize(final ProfileFragmentComponentBuilder builder) {

    // Assigned before FloorCommentFactory.create(), which receives this field; set afterwards, the
    // factory would get null.
    this.accountProvider = new AccountProvider(builder.appComponent);

    // caches the presenter for the lifetime of this component
    this.profileServiceProvider =
        DoubleCheck.provider(FloorCommentFactory.create(builder.profileFragmentModule, accountProvider));

    // Uses the DoubleCheck-wrapped provider, so fragments injected through this component share
    // one FloorCommentContract.
    this.profileFragmentInjector = CommentReplaysFragment_MembersInjector.create(profileServiceProvider);
  }

  @Override
  public void inject(CommentReplaysFragment fragment) {
    // Injects the fragment's members in place through profileFragmentInjector.
    profileFragmentInjector.injectMembers(fragment);
  }

  /**
   * Holds the module and AppComponent until build(). Setters may be chained in any order, and
   * repeated calls overwrite.
   */
  public static final class ProfileFragmentComponentBuilder {
    private com.norvitix.emore.di.provider.ProfileFragmentModule profileFragmentModule;

    private com.norvitix.emore.di.AppComponent appComponent;

    private ProfileFragmentComponentBuilder() { }

    public ProfileFragmentInjector build() {
      // The module check runs first, so with both inputs missing the message names
      // ProfileFragmentModule.
      if (profileFragmentModule == null) {
        throw new IllegalStateException(com.norvitix.emore.di.provider.ProfileFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(com.norvitix.emore.di.AppComponent.class.getCanonicalName() + " must be set");
      }
      return new ProfileFragmentComponent(this);
    }

    public ProfileFragmentComponentBuilder profileFragmentModule(com.norvitix.emore.di.provider.ProfileFragmentModule profileFragmentModule) {
      // Rejects null with NullPointerException at once, so build() only reports setters that were
      // never called.
      this.profileFragmentModule = checkNotNull(profileFragmentModule);
      return this;
    }

    public ProfileFragmentComponentBuilder appComponent(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Supplies the CommentApi through appComponent.commentApi() on each get(). A null
   * result throws a NullPointerException with the message below.
   */
  private static class AccountProvider implements Provider<CommentApi> {
    private final com.norvitix.emore.di.AppComponent appComponent;

    AccountProvider(com.norvitix.emore.di.AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CommentApi get() {
      return checkNotNull(appComponent.commentApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
