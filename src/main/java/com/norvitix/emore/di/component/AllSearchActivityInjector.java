package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.AllSearchFragment;

/**
 * Injects dependencies into an AllSearchFragment instance supplied by the caller.
 */
public interface AllSearchActivityInjector {
  void inject(AllSearchFragment SearchActivity);
}
