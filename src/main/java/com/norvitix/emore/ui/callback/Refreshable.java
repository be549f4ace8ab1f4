package com.norvitix.emore.ui.callback;

/**
 * A page that reloads the tab shown.
 */
public interface Refreshable {
    void refreshCurrentPage(int tabIndex);
}
