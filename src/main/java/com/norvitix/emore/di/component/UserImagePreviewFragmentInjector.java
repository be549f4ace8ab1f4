/*
 * Contract for filling the dependencies of a UserImagePreviewFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.image.UserImagePreviewFragment;

public interface UserImagePreviewFragmentInjector {
    public void inject(UserImagePreviewFragment f);
}
