package com.norvitix.emore.ui.view;

import android.support.v4.util.ArrayMap;

import com.norvitix.emore.bean.wrap.DirectMessageWrap;
import com.norvitix.emore.database.bean.DirectMessage;

import java.util.List;

/**
 * A conversation: its messages oldest first, the ones that show their time, older messages
 * loaded at the top and the state of sending.
 */
public interface TimelineView extends BaseView {

    void setMessages(List<DirectMessageWrap> messages);

    void notifyItemRangeInserted(List<DirectMessageWrap> messages, int position, int count);

    void notifyItemChanged(List<DirectMessageWrap> messages, int position);

    void notifyItemRemoved(List<DirectMessageWrap> messages, int position);

    /**
     * count messages were added at the end.
     */
    void onMessagesAdded(int count);

    /**
     * The messages whose time shows, keyed by idstr.
     */
    void setTimeLabels(ArrayMap<String, DirectMessage> timeLabels);

    /**
     * Whether older messages may be asked for.
     */
    void setLoadMoreEnable(boolean enable);

    void onLoadMoreError();

    void moveToPosition(int position);

    void scrollToPosition(int position);

    void showDialogLoading(boolean loading, int message);

    void onBlockSuccess();
}
