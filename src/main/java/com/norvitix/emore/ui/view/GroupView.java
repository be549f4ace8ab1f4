/*
 * View contract for groups: shows all groups wrapped in ValueHolder, or the same kind of list
 * together with a database Group for selection.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.response.AllGroupResponse;
import com.norvitix.emore.database.bean.Group;
import com.norvitix.emore.widget.recyclerview.state.ValueHolder;

import java.util.List;

public interface GroupView extends BaseView {

    void showGroups(List<ValueHolder<AllGroupResponse.Group>> result);

    void showGroupSelection(List<ValueHolder<AllGroupResponse.Group>> groups, Group group);
}
