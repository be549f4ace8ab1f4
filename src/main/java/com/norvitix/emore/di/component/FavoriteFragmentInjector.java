/*
 * Contract for filling the dependencies of a FavoriteFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.FavoriteFragment;

public interface FavoriteFragmentInjector {

    public void inject(FavoriteFragment fragment);
}
