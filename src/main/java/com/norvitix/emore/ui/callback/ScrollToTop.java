package com.norvitix.emore.ui.callback;

/**
 * A page that scrolls the tab shown back to its top.
 */
public interface ScrollToTop {
    void scrollCurrentToTop(int tabIndex);
}
