package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.wrap.StatusWrap;

/**
 * Refreshable status list that also takes the status action callbacks.
 */
public interface StatusListView extends RefreshableView<StatusWrap>, StatusActionView{
}
