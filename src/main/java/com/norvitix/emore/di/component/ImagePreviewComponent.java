/*
 * Builds an injector for ImagePreviewFragmentV2 from a SearchResultModule alone, with no
 * AppComponent input. The module goes to SearchResultModuleFactory, and DoubleCheck caches the
 * ImageSharePresenter it produces, once per component. inject() passes each fragment to the
 * members injector built on that provider.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.presenter.ImageSharePresenter;
import com.norvitix.emore.di.provider.SearchResultModule;
import com.norvitix.emore.di.provider.SearchResultModuleFactory;
import com.norvitix.emore.ui.fragment.image.ImagePreviewFragmentV2;
import com.norvitix.emore.ui.fragment.image.ImagePreviewFragmentV2_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ImagePreviewComponent implements ImagePreviewFragmentV2Injector {
  private MembersInjector<ImagePreviewFragmentV2> imageInjector;

  private ImagePreviewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck defers the factory until the first get() and returns the same instance
    // afterwards.
    this.imageRepository =
        DoubleCheck.provider(SearchResultModuleFactory.create(builder.imageModule));
    this.imageInjector = ImagePreviewFragmentV2_MembersInjector.create(imageRepository);
  }

  @Override
  public void inject(ImagePreviewFragmentV2 fragment) {
    imageInjector.injectMembers(fragment);
  }

  private Provider<ImageSharePresenter> imageRepository;

  public static final class Builder {
    private SearchResultModule imageModule;

    private Builder() {}

    /**
     * The module is the only required input. Without it, build() throws IllegalStateException
     * naming SearchResultModule's canonical class name.
     */
    public ImagePreviewFragmentV2Injector build() {
      if (imageModule == null) {
        throw new IllegalStateException(SearchResultModule.class.getCanonicalName() + " must be set");
      }
      return new ImagePreviewComponent(this);
    }

    /**
     * Null is rejected immediately with NullPointerException.
     */
    public Builder searchResultModule(SearchResultModule imageModule) {
      this.imageModule = Preconditions.checkNotNull(imageModule);
      return this;
    }
  }
}
