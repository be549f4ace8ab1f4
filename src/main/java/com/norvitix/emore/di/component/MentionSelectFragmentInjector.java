/*
 * Declares one inject method that accepts a MentionSelectFragment instance.
 */
package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.MentionSelectFragment;

public interface MentionSelectFragmentInjector {
  void inject(MentionSelectFragment MentionSelectFragment);
}
