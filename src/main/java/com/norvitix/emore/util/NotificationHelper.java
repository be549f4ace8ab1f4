package com.norvitix.emore.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.a.ab;

import com.norvitix.emore.SettingsPrefs;

public class NotificationHelper {

    /**
     * Cancels every notification this app has posted, not only those shown through this class.
     */
    public static void cancelNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    public static void showNotification(Context context, String contentTitle,
                                        String contentText, int smallIcon, int largeIcon, int number, int id, int visibility,
                                        Intent[] notificationInents, String channelID) {

        // With no context or NotificationManager, the call silently does nothing.
        if(context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(nm == null) {
            return;
        }
        ab.b_2 builder = new ab.b_2(context, channelID);
        builder.a(contentTitle);
        builder.b(contentText);
        builder.a(smallIcon);
        builder.b(number);

        if(notificationInents != null) {
            // id is both the PendingIntent request code and the notification id;
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with that code, so only the
            // newest intents fire.
            PendingIntent operation = PendingIntent.getActivities(context, id,
                    notificationInents, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.a(operation);
        }

        // 0 or a negative value means no large icon.
        if (largeIcon > 0) {
            builder.a(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        }
        builder.b(true);
        if (SettingsPrefs.isAutoPlayVideo(context)) {
            builder.c(Notification.FLAG_ONGOING_EVENT);
        }
        builder.d(Notification.PRIORITY_HIGH);
        builder.a(System.currentTimeMillis());
        builder.a(true);
        builder.e(visibility);
        // Posting again with the same id replaces the existing notification.
        nm.notify(id, builder.a());
    }
}
