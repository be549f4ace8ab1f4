/*
 * Contract for filling the dependencies of a SplashActivity passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.SplashActivity;

public interface SplashActivityInjector {

    public void inject(SplashActivity fragment);
}
