package com.norvitix.lib.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners when the app goes to the background (no activity started any more) and when it
 * comes back. It counts started activities, so the application registers it as its lifecycle
 * callbacks.
 */
public class BackgroundMonitor extends ActivityLifecycleAdapter {

    public interface Listener {

        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    private static BackgroundMonitor instance;

    private final List<Listener> listeners = new ArrayList<>();
    private int startedCount;

    public static BackgroundMonitor getInstance() {
        if (instance == null) {
            instance = new BackgroundMonitor();
        }
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * True while no activity is started, which includes the time before the first one starts.
     */
    public boolean isInBackground() {
        return startedCount == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        if (startedCount == 1) {
            // A copy, so a listener may remove itself while being told.
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onBackground(activity);
                }
            }
        }
    }
}
