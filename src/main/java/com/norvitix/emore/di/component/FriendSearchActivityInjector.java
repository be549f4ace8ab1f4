/*
 * Declares one inject method that accepts a FriendSearchActivity instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.search.FriendSearchActivity;

public interface FriendSearchActivityInjector {
  void inject(FriendSearchActivity SearchActivity);
}
