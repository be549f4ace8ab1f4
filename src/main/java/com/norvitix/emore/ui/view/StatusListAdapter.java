package com.norvitix.emore.ui.view;

/**
 * The in-app browser as its short-link presenter sees it: it is told which URL to show.
 */
public interface StatusListAdapter extends BaseView {

    /**
     * Shows the page at url, the long URL when the asked one was a short link.
     */
    void showUrl(String url);
}
