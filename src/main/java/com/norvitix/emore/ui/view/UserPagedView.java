/*
 * Paged user list that is also told when the user list has ended.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.database.bean.User;

public interface UserPagedView extends PagedListView<User> {

    void onUsersEnd();
}
