/*
 * Declares one inject method that accepts an EditUserInfoActivity instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.EditUserInfoActivity;

public interface EditUserInfoActivityInjector {
  void inject(EditUserInfoActivity EditUserInfoActivity);
}
