/*
 * Base view contract with a refreshing toggle and a refresh-finished callback.
 */
package com.norvitix.emore.ui.view;

public interface RefreshView extends BaseView {

    void setRefreshing(boolean refreshing);

    void onRefreshed();
}
