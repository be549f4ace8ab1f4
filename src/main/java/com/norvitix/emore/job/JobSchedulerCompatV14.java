package com.norvitix.emore.job;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Schedules through the AlarmManager, which starts the service when the delay has passed; the id
 * is the alarm's request code.
 */
public class JobSchedulerCompatV14 extends JobSchedulerBase {

    /**
     * The service scheduled under each id, which its alarm's intent names.
     */
    private static final Map<Integer, Intent> scheduled = new HashMap<>();

    /**
     * Keeps each id's component across process restarts so its alarm can still be cancelled.
     */
    private static final String PREFS_NAME = "job_scheduler_compat_v14";

    private final Context context;
    private final AlarmManager alarmManager;

    public JobSchedulerCompatV14(Context context) {
        this.context = context.getApplicationContext();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public void schedule(JobRequest request) {
        Intent intent = new Intent().setComponent(request.component);
        scheduled.put(request.id, intent);
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(String.valueOf(request.id), request.component.flattenToString()).apply();
        PendingIntent operation = PendingIntent.getService(context, request.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + request.delay, operation);
    }

    @Override
    public void cancel(int id) {
        Intent intent = scheduled.remove(id);
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (intent == null) {
            String component = prefs.getString(String.valueOf(id), null);
            if (component != null) {
                intent = new Intent().setComponent(ComponentName.unflattenFromString(component));
            }
        }
        prefs.edit().remove(String.valueOf(id)).apply();
        if (intent != null) {
            alarmManager.cancel(PendingIntent.getService(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }
}
