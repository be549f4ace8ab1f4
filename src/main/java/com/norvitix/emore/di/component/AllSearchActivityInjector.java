package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.activity.AllSearchActivity;

/**
 * Injects dependencies into an AllSearchActivity instance supplied by the caller.
 */
public interface AllSearchActivityInjector {
  void inject(AllSearchActivity SearchActivity);
}
