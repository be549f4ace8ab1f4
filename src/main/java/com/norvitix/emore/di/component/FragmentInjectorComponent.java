/*
 * Produces the injector that fills a MyCommentListFragment from an AppComponent and a UserModule.
 * The Builder gathers both inputs, and build() refuses to proceed until each one is set. The
 * constructor then runs initialize(), which links a commentApi() adapter, a DoubleCheck-cached
 * UserModuleFactory provider and the fragment's MembersInjector. inject() only delegates to that
 * injector.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.api2.CommentApi;
import com.norvitix.emore.presenter.AddressContract;
import com.norvitix.emore.di.AppComponent;
import com.norvitix.emore.di.provider.UserModule;
import com.norvitix.emore.di.provider.UserModuleFactory;
import com.norvitix.emore.ui.fragment.comments.MyCommentListFragment;
import com.norvitix.emore.ui.fragment.comments.MyCommentListFragmentMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Injects MyCommentListFragment with one AddressContract. UserModule builds it from the CommentApi
 * returned by AppComponent.commentApi().
 */
public final class FragmentInjectorComponent implements FragmentInjector18 {
  private Provider<CommentApi> commentApiProvider;

  private Provider<AddressContract> repositoryProvider;

  /**
   * This injector is built from the cached provider, so every fragment passed to inject() on one
   * component receives the same AddressContract.
   */
  private MembersInjector<MyCommentListFragment> injectorProvider;

  private FragmentInjectorComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // This only stores the AppComponent; commentApi() is not called here, only from the adapter's
    // get().
    this.commentApiProvider = new DependencyProvider(builder.component);

    // commentApiProvider's current value is passed here, so it must be assigned first. DoubleCheck then
    // limits UserModule to one AddressContract per component.
    this.repositoryProvider =
        DoubleCheck.provider(
            UserModuleFactory.create(builder.module, commentApiProvider));

    // This must follow the repositoryProvider assignment, since it receives that field's current
    // value.
    this.injectorProvider =
        MyCommentListFragmentMembersInjector.createMembersInjector(repositoryProvider);
  }

  @Override
  public void inject(MyCommentListFragment fragment) {
    injectorProvider.injectMembers(fragment);
  }

  public static final class Builder {
    private UserModule module;

    private AppComponent component;

    private Builder() {}

    /**
     * Returns the builder for chaining; a second call replaces the stored module before build().
     */
    public Builder setModule(UserModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * The setters reject null eagerly, so these branches cover only a field that was never set.
     * Each build() call creates a separate component with its own cached AddressContract.
     */
    public FragmentInjector18 build() {
      if (module == null) {
        throw new IllegalStateException(UserModule.class.getCanonicalName() + " must be set");
      }
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new FragmentInjectorComponent(this);
    }
  }

  /**
   * Adapts the component method to a Provider. Each get() calls commentApi() afresh
   * and throws NullPointerException on null.
   */
  private static class DependencyProvider implements Provider<CommentApi> {
    private final AppComponent component;

    DependencyProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public CommentApi get() {
      return Preconditions.checkNotNull(
          component.commentApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
