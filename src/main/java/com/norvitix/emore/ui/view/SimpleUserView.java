/*
 * View contract that shows a list of simple database users, each wrapped in a ValueHolder.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.database.bean.SimpleUser;
import com.norvitix.emore.widget.recyclerview.state.ValueHolder;

import java.util.List;

public interface SimpleUserView extends BaseView {

    void showSimpleUserList(List<ValueHolder<SimpleUser>> simpleUsers);
}
