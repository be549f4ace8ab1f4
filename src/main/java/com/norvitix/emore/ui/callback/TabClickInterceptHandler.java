package com.norvitix.emore.ui.callback;

/**
 * A page told that its tab was tapped again while it shows, by a single tap.
 */
public interface TabClickInterceptHandler {

    void onTabClickIntercepted(int tabId);
}
