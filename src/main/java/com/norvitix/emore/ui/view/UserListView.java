package com.norvitix.emore.ui.view;

import com.norvitix.emore.database.bean.User;

import java.util.List;

/**
 * Status list contract that can also show a list of users.
 */
public interface UserListView extends StatusListView {

    void showUsers(List<User> users);

}
