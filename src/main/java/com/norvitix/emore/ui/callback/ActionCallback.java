package com.norvitix.emore.ui.callback;

/**
 * A page asked to carry out an action by its code.
 */
public interface ActionCallback {

    void onAction(int code);
}
