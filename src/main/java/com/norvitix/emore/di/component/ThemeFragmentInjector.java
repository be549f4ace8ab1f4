package com.norvitix.emore.di.component;

import com.norvitix.emore.ui.fragment.ThemeFragment;

/**
 * Injects dependencies into a ThemeFragment instance supplied by the caller.
 */
public interface ThemeFragmentInjector {
    void inject(ThemeFragment fragment);
}
