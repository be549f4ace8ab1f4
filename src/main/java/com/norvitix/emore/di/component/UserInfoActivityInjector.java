/*
 * Contract for filling the dependencies of a UserInfoActivity passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.UserInfoActivity;

public interface UserInfoActivityInjector {

    public void inject(UserInfoActivity fragment);
}
