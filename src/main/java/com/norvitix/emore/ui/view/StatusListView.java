package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.wrap.StatusWrap;

/**
 * Refreshable status list that also takes the status action callbacks. A timeline also puts a
 * status just published at its top, tells whether newer statuses may be pulled in, and scrolls
 * back to where it was read to.
 */
public interface StatusListView extends RefreshableView<StatusWrap>, StatusActionView{

    void insertStatus(StatusWrap status);

    void showRefreshHint(boolean show);

    /**
     * Scrolls so that the row at position starts offset pixels below the top of the list.
     */
    void scrollToPosition(int position, int offset);
}
