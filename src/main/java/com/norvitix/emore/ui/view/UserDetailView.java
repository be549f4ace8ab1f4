/*
 * User profile contract: shows the user and related group users, follow state, loading and empty
 * states, and a refresh-complete callback.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.GroupAboutUser;
import com.norvitix.emore.database.bean.User;

import java.util.List;

public interface UserDetailView extends BaseView {

    void showUser(User user);

    void showGroupUsers(List<GroupAboutUser> data);

    void setFollowed(boolean isFollowed);

    void showLoading();

    void hideLoading3();

    void showEmpty();

    void onRefreshComplete();
}
