/*
 * Contract for filling the dependencies of a UserInfoFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.UserInfoFragment;

public interface UserInfoFragmentInjector {

    public void inject(UserInfoFragment fragment);
}
