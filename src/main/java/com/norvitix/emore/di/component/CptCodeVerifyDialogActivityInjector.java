/*
 * Contract for filling the dependencies of a CptCodeVerifyDialogActivity passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.CptCodeVerifyDialogActivity;

public interface CptCodeVerifyDialogActivityInjector {

    public void inject(CptCodeVerifyDialogActivity fragment);
}
