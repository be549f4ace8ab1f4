/*
 * Contract for filling the dependencies of a SettingFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.SettingFragment;

public interface SettingFragmentInjector {

    public void inject(SettingFragment fragment);
}
