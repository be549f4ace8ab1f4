/*
 * Declares one inject method that accepts a PublishStatusActivity instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.publish.PublishStatusActivity;

public interface PublishStatusActivityInjector {
  void inject(PublishStatusActivity PublishStatusActivity);
}
