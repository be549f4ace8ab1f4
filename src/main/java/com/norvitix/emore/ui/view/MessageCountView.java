/*
 * View contract for a message badge: shows unread data or a user, sets a flag, count and
 * visibility, or clears the count.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.database.bean.UnReadMessage;
import com.norvitix.emore.database.bean.User;

public interface MessageCountView extends BaseView {


    void showUnreadMessage(UnReadMessage unReadMessage);

    void showUserMessage(User user);

    void setFlag(Boolean flag);

    void clearCount();

    void setCount(int count);

    void setVisible(boolean visible);

}
