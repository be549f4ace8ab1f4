/*
 * Declares one inject method that accepts a PanoramaActivity instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.PanoramaActivity;

public interface PanoramaActivityInjector {
  void inject(PanoramaActivity PanoramaActivity);
}
