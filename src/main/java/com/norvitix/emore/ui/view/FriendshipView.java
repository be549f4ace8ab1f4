package com.norvitix.emore.ui.view;

import com.norvitix.emore.database.bean.User;

/**
 * A refreshable list of users.
 */
public interface FriendshipView extends RefreshableView<User> {
}
