package com.norvitix.report;

import android.app.Application;

import com.norvitix.lib.util.Logger;

/**
 * Usage statistics. The statistics service behind it is not known, so what it is told goes to
 * the log.
 */
public class StatsReporter {

    public static void setUserId(Application application, String id) {
        Logger.info("StatsReporter", "user %s", id);
    }
}
