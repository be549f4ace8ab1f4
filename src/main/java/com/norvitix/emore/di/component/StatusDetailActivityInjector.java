/*
 * Contract for filling the dependencies of a StatusDetailActivity passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.StatusDetailActivity;

public interface StatusDetailActivityInjector {

    public void inject(StatusDetailActivity fragment);
}
