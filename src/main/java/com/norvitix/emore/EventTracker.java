package com.norvitix.emore;

import android.content.Context;

import com.norvitix.lib.util.Logger;

/**
 * Records usage events. There is no analytics service here, so events go to the log.
 */
public class EventTracker {

    public static void trackDoubleClickError(Context context, String message) {
        Logger.info("EventTracker", "double click error: %s", message);
    }

    /**
     * A share of type ("status", "app" ...) to the channel named by label.
     */
    public static void trackShare(Context context, String type, String label) {
        Logger.info("EventTracker", "share %s: %s", type, label);
    }
}
