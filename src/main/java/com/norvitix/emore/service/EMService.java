package com.norvitix.emore.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.norvitix.emore.bean.PublishBean;
import com.norvitix.emore.service.manager.ConnectionManager;

/**
 * Sends what the writing screens hand it in the background: each start carries one PublishBean,
 * which goes out with the id of its start, so the service stops once every send has ended.
 */
public class EMService extends Service {

    private ConnectionManager connectionManager;

    public static void start(Context context, String key, PublishBean bean) {
        context.startService(new Intent(context, EMService.class).putExtra("key", key).putExtra("obj", bean));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, EMService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        connectionManager = new ConnectionManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PublishBean bean = intent == null ? null : (PublishBean) intent.getSerializableExtra("obj");
        if (bean == null) {
            stopSelf(startId);
        } else {
            bean.setStartServiceId(startId);
            connectionManager.publish(bean);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
