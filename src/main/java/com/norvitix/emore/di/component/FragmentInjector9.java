/*
 * Declares one inject method that accepts a UserListFragment instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.UserListFragment;

public interface FragmentInjector9 {
    void inject(UserListFragment userListFragment);
}
