/*
 * View contract that shows a single database status.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.database.bean.Status;

public interface StatusView extends BaseView {

    void showStatus(Status status);
}
