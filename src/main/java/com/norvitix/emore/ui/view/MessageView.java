/*
 * Message screen contract that combines group display with Activity access, adding unread state
 * for the active group id, the user, the title and an unread reset.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.database.bean.User;

public interface MessageView extends GroupView, ActivityView {

    void showUnread(UnReadMessage unReadMessage, long currentActiveGroupId);

    void showUser(User user);

    void showTitle(String title);

    void setUnreadState(boolean recreateList, int position);

    void clearUnread();
}
