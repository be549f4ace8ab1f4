/*
 * Declares one inject method that accepts an EMoreLoginActivity instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.login.EMoreLoginActivity;

public interface EMoreLoginActivityInjector {
  void inject(EMoreLoginActivity EMoreLoginActivity);
}
