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
}
