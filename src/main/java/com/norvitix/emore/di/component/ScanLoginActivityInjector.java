/*
 * Contract for filling the dependencies of a ScanLoginActivity passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.login.ScanLoginActivity;

public interface ScanLoginActivityInjector {

    public void inject(ScanLoginActivity fragment);
}
