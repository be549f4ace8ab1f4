/*
 * Contract for filling the dependencies of a UserStatusFragment passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.UserStatusFragment;

public interface UserStatusFragmentInjector {

    public void inject(UserStatusFragment fragment);
}
