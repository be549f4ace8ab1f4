package com.norvitix.emore.ui.callback;

/**
 * A screen that hosts a page with tabs of its own, told once those pages are ready.
 */
public interface PagerHost {
    void onPagesReady();
}
