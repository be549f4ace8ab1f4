/*
 * Contract for filling the dependencies of a RelayStatusActivity passed to inject.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.publish.RelayStatusActivity;

public interface RelayStatusActivityInjector {

    public void inject(RelayStatusActivity comment);
}
