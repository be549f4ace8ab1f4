package com.norvitix.lib.util;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Tells repeated taps on a view from single ones: a tap that makes count taps on the same view
 * within the window is allowed (the callback's onAllowed, with the count); any other tap is
 * limited (onLimited through check, onIntercepted through handleClick).
 */
public class FrequencyLimiter {

    public interface Callback {

        void onAllowed(int viewId, int count);

        void onLimited(int viewId);

        default void onIntercepted(int viewId) {
        }
    }

    private final int count;
    private final long window;
    private final SparseArray<long[]> taps = new SparseArray<>();

    private FrequencyLimiter(int count, long window) {
        this.count = count;
        this.window = window;
    }

    public static FrequencyLimiter create(int count, long windowMillis) {
        return new FrequencyLimiter(count, windowMillis);
    }

    public void check(int viewId, Callback callback) {
        if (tap(viewId)) {
            callback.onAllowed(viewId, count);
        } else {
            callback.onLimited(viewId);
        }
    }

    public void handleClick(int viewId, Callback callback) {
        if (tap(viewId)) {
            callback.onAllowed(viewId, count);
        } else {
            callback.onIntercepted(viewId);
        }
    }

    /**
     * Records a tap; true when it completes count taps within the window, which starts a new run.
     */
    private boolean tap(int viewId) {
        long now = SystemClock.uptimeMillis();
        long[] times = taps.get(viewId);
        if (times == null) {
            times = new long[count];
            taps.put(viewId, times);
        }
        System.arraycopy(times, 1, times, 0, count - 1);
        times[count - 1] = now;
        if (times[0] != 0 && now - times[0] <= window) {
            taps.remove(viewId);
            return true;
        }
        return false;
    }
}
