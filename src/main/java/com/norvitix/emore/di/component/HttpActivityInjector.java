/*
 * Contract for filling the dependencies of an HttpActivity passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.HttpActivity;

public interface HttpActivityInjector {

    public void inject(HttpActivity fragment);
}
