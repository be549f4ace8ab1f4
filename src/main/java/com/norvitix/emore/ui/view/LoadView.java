/*
 * Base view contract with separate loading-start and loading-end callbacks.
 */
package com.norvitix.emore.ui.view;

public interface LoadView extends BaseView {

    void showLoadingStart();

    void showLoadingEnd();
}
