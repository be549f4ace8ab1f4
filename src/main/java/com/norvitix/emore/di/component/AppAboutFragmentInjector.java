/*
 * Contract for an object that fills the dependencies of an AppAboutFragment.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.AppAboutFragment;

public interface AppAboutFragmentInjector {

    public void inject(AppAboutFragment fragment);
}
