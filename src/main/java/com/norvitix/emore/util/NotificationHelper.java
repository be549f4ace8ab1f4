/*
 * Posts and clears app notifications through the system NotificationManager. showNotification
 * builds a high-priority, auto-cancelling notification on the given channel and posts it under id,
 * so a later call with the same id replaces it. cancelNotifications removes every notification
 * this app has posted.
 */
package com.norvitix.emore.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.norvitix.emore.SettingsPrefs;

public class NotificationHelper {

    public static void cancelNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }

    public static void showNotification(Context context, String contentTitle,
                                        String contentText, int smallIcon, int largeIcon, int number, int id, int visibility,
                                        Intent[] notificationInents, String channelID) {

        // Returns silently, posting nothing, when there is no context or no notification service.
        if(context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(nm == null) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setSmallIcon(smallIcon);
        builder.setNumber(number);

        if(notificationInents != null) {
            // The notification id doubles as the request code. FLAG_CANCEL_CURRENT cancels any
            // earlier pending intent for that code before creating this one, and the intents open
            // as an activity stack with the last one on top.
            PendingIntent operation = PendingIntent.getActivities(context, id,
                    notificationInents, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(operation);
        }

        // A resource id of zero or less means no large icon is set.
        if (largeIcon > 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon));
        }
        builder.setAutoCancel(true);
        // Default sound, vibration and lights are added only when this preference returns true.
        if (SettingsPrefs.isAutoPlayVideo(context)) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(true);
        builder.setVisibility(visibility);
        nm.notify(id, builder.build());
    }
}
