package com.norvitix.emore.helper;

import android.app.NotificationManager;
import android.content.Context;

import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api2.UnreadMessageApi;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.datasource.UnReadMessageDataSource;
import com.norvitix.emore.util.rx.SubscriberAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * The unread counts of a list the user has just seen: they are set to zero on the server and in
 * the stored counts, and the list's notification goes. Types are the server's names of the
 * counts ("cmt", "mention_status", "mention_cmt", "attitude", "msgbox").
 */
public class UnreadMessageHelper {

    private static final List<String> NOTIFIED = Arrays.asList("cmt", "mention_status", "mention_cmt", "attitude", "msgbox");

    public static void markUnreadAndRefresh(String type, long uid, UnreadMessageApi unreadMessageApi,
                                            UnReadMessageDataSource unReadMessageDataSource) {
        unReadMessageDataSource.updateCount(uid, type, 0);
        unreadMessageApi.markRead(uid, type, 0)
                .compose(IoScheduler.<WeiboResponse>create())
                .subscribe(new SubscriberAdapter<WeiboResponse>());
    }

    public static void cancelNotification(Context context, String type) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId(type));
    }

    /**
     * The id of the notification that tells of new items of type.
     */
    public static int notificationId(String type) {
        return 1000 + NOTIFIED.indexOf(type);
    }
}
