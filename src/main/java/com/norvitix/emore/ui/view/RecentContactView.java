/*
 * Refreshable recent contact list that also shows unread data and appends further contacts
 * together with a second int value.
 */
package com.norvitix.emore.ui.view;

import com.norvitix.emore.bean.RecentContactResponse;
import com.norvitix.emore.database.bean.UnReadMessage;

import java.util.List;

public interface RecentContactView extends RefreshableView<RecentContactResponse.RecentContact> {

    void showUnreadMessage(UnReadMessage unReadMessage);

    void appendContacts(List<RecentContactResponse.RecentContact> contactList, int headDuo);

}
