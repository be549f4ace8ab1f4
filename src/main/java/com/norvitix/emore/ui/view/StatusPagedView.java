/*
 * Paged status list that can also append more wrapped statuses.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.wrap.StatusWrap;

import java.util.List;

public interface StatusPagedView extends PagedListView<StatusWrap> {

    void appendStatuses(List<StatusWrap> items);

}
