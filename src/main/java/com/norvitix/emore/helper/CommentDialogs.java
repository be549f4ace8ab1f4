/*
 * Builds the list dialog of actions for one comment, titled with the commenter's screen name. Copy
 * and replies are always offered; delete is added when the commenter or the status owner is the
 * account signed in. The tapped label decides the action: copying goes to the clipboard, replies
 * open their screen for the comment and status id, and delete is only reported to the listener,
 * which does the deletion.
 */
package com.norvitix.emore.helper;

import android.app.Activity;
import android.content.DialogInterface;

import com.norvitix.emore.R;
import com.norvitix.emore.account.AccountManager;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.emore.ui.activity.CommentReplaysActivity;
import com.norvitix.emore.util.DialogUtils;
import com.norvitix.lib.util.ClipboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions on one comment: copy its text, read its replies, and delete it when it is one's own
 * comment or on one's own status.
 */
public class CommentDialogs {

    public interface OnActionListener {
        /**
         * The comment is to be deleted.
         */
        void onAction(long commentId);
    }

    /**
     * Fixed labels of the first two actions; the click handler compares the tapped label with them
     * to pick the action.
     */
    private static final String COPY = "复制";
    private static final String REPLIES = "查看回复";

    public static void createActionDialog(final Activity activity, final Status status, final long commentId,
                                          long userId, String screenName, final String text,
                                          final OnActionListener listener) {
        long me = AccountManager.getInstance().getCurrentUid();
        final List<String> items = new ArrayList<>();
        items.add(COPY);
        items.add(REPLIES);
        final String delete = activity.getString(R.string.bg);
        // && binds tighter than ||, so delete shows for one's own comment, or when the status is
        // known and owned by the current account.
        if (userId == me || status != null && status.getUser() != null && status.getUser().getId() == me) {
            items.add(delete);
        }
        // which is an index into items, whose order matches the shown labels, so delete, when
        // present, is at index 2.
        DialogUtils.showListDialog(activity, screenName, items.toArray(new String[items.size()]),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String item = items.get(which);
                        if (COPY.equals(item)) {
                            ClipboardUtil.copyText(activity, text);
                        } else if (REPLIES.equals(item)) {
                            // A null status sends 0 as the status id to the replies screen.
                            activity.startActivity(CommentReplaysActivity.newIntent(activity, commentId,
                                    status != null ? status.getId() : 0));
                        } else if (delete.equals(item)) {
                            // Deletion itself is up to the listener; this dialog only passes on
                            // the comment id.
                            listener.onAction(commentId);
                        }
                    }
                });
    }
}
