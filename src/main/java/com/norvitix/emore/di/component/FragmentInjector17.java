package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.section.SectionPageFragment;

/**
 * Injects dependencies into a SectionPageFragment instance supplied by the caller.
 */
public interface FragmentInjector17 {
    void inject(SectionPageFragment fragment);
}
