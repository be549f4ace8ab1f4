/*
 * Declares one inject method that accepts a TabsActivity instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.TabsActivity;

public interface ActivityInjector {
  void inject(TabsActivity tabsActivity);
}
