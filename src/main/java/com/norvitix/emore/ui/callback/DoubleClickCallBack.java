package com.norvitix.emore.ui.callback;

/**
 * A page that reacts to a double tap on its tab, by the tab's index.
 */
public interface DoubleClickCallBack {

    void onDoubleClick(int index);
}
