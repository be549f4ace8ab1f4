/*
 * Declares one inject method that accepts a HomeActivityV2 instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.HomeActivityV2;

public interface HomeActivityV2Injector {
    void inject(HomeActivityV2 HomeActivity);
}
