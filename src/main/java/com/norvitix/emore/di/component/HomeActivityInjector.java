/*
 * Declares one inject method that accepts a HomeActivity instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.HomeActivity;

public interface HomeActivityInjector {
  void inject(HomeActivity homeActivity);
}
