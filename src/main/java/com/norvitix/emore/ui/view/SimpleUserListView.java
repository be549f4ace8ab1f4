/*
 * Paged list of ValueHolder-wrapped simple users that can also show the list with a map from
 * section string to integer.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.wrap.SimpleUserWrapper;
import com.norvitix.emore.widget.recyclerview.state.ValueHolder;

import java.util.List;
import java.util.Map;

public interface SimpleUserListView extends PagedListView<ValueHolder<SimpleUserWrapper>> {

    void showSimpleUsers(List<ValueHolder<SimpleUserWrapper>> items,
                         Map<String, Integer> section);

}
