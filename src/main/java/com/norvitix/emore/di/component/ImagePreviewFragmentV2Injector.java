/*
 * Declares one inject method that accepts an ImagePreviewFragmentV2 instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.image.ImagePreviewFragmentV2;

public interface ImagePreviewFragmentV2Injector {
  void inject(ImagePreviewFragmentV2 ImagePreviewFragmentV2);
}
