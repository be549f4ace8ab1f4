package com.norvitix.emore.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.service.manager.ConnectionManager;
import com.norvitix.emore.service.manager.MessageManager;

/**
 * Sends what the writing screens hand it in the background: each start carries one PublishBean,
 * which goes out with the id of its start, so the service stops once every send has ended. Direct
 * messages (startPublish) go through the MessageManager, the rest through the ConnectionManager.
 */
public class EMService extends Service {

    private ConnectionManager connectionManager;
    private MessageManager messageManager;

    public static void start(Context context, String key, PublishBean bean) {
        context.startService(new Intent(context, EMService.class).putExtra("key", key).putExtra("obj", bean));
    }

    /**
     * Sends a direct message.
     */
    public static void startPublish(Context context, String key, PublishBean bean) {
        context.startService(new Intent(context, EMService.class).putExtra("key", key).putExtra("obj", bean)
                .putExtra("message", true));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, EMService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        connectionManager = new ConnectionManager(this);
        messageManager = new MessageManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PublishBean bean = intent == null ? null : (PublishBean) intent.getSerializableExtra("obj");
        if (bean == null) {
            stopSelf(startId);
        } else {
            bean.setStartServiceId(startId);
            if (intent.getBooleanExtra("message", false)) {
                messageManager.send(bean);
            } else {
                connectionManager.publish(bean);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
