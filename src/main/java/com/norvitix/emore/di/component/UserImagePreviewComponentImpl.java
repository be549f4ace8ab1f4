/*
 * Supplies UserImagePreviewFragment with an ImageSharePresenter made from a DraftPresenterModule
 * alone; this component takes no AppComponent. The Builder takes the module, and build() checks it
 * was set before constructing. initialize caches the presenter from DraftPresenterModuleFactory
 * with DoubleCheck, then builds the members injector that inject() uses.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.di.provider.DraftPresenterModule;
import com.norvitix.emore.di.provider.DraftPresenterModuleFactory;
import com.norvitix.emore.presenter.ImageSharePresenter;
import com.norvitix.emore.ui.fragment.image.UserImagePreviewFragment;
import com.norvitix.emore.ui.fragment.image.UserImagePreviewFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UserImagePreviewComponentImpl implements UserImagePreviewFragmentInjector {
  private Provider<ImageSharePresenter> imageSharePresenterProvider;

  private MembersInjector<UserImagePreviewFragment> userImagePreviewFragmentMembersInjector;

  private UserImagePreviewComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck keeps the first ImageSharePresenter, so all fragments injected through one
    // component share it.
    this.imageSharePresenterProvider =
        DoubleCheck.provider(DraftPresenterModuleFactory.create(builder.module));

    this.userImagePreviewFragmentMembersInjector =
        UserImagePreviewFragment_MembersInjector.create(imageSharePresenterProvider);
  }

  @Override
  public void inject(UserImagePreviewFragment UserImagePreviewFragment) {
    // Repeated calls, for one fragment or many, place the same cached presenter.
    userImagePreviewFragmentMembersInjector.injectMembers(UserImagePreviewFragment);
  }

  /**
   * Calling draftPresenterModule again replaces the stored module; only the last one reaches
   * build().
   */
  public static final class Builder {
    private DraftPresenterModule module;

    private Builder() {}

    public Builder draftPresenterModule(DraftPresenterModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Throws IllegalStateException if draftPresenterModule was never called; that setter already rejects
     * null.
     */
    public UserImagePreviewFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(DraftPresenterModule.class.getCanonicalName() + " must be set");
      }
      return new UserImagePreviewComponentImpl(this);
    }
  }
}
