package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.wrap.SimpleUserWrapper;
import com.norvitix.emore.widget.recyclerview.state.ValueHolder;

import java.util.List;

/**
 * The users found for a name to mention.
 */
public interface SearchMentionUserView extends BaseView {

    void showUsers(List<ValueHolder<SimpleUserWrapper>> users);
}
