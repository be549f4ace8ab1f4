package com.norvitix.emore.ui.view;

import com.norvitix.emore.database.bean.Group;

import java.util.List;

/**
 * Shows the account's groups and their changes. The positions are indexes into list, the list
 * shown.
 */
public interface GroupView2 extends BaseView {

    void onRefreshFinished();

    void showList(List<Group> list);

    void showListRange(List<Group> list, int position, int count);

    void notifyItemChanged(List<Group> list, int position);

    void notifyItemRemoved(List<Group> list, int position);

    void showHint(String hint);
}
