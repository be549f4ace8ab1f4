/*
 * Standalone contract, separate from BaseView, that receives unread message data.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.database.bean.UnReadMessage;

public interface UnreadMessageView {

    void showUnreadMessage(UnReadMessage unReadMessage);

}
