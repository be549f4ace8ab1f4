package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer r2.6 (not served). What a prepared source holds: its duration and its picture's size, as read from the media.
 */
public class Timeline {

    /** Milliseconds, or C.TIME_UNSET when the media does not say. */
    public final long durationMs;
    public final int width;
    public final int height;

    public Timeline(long durationMs, int width, int height) {
        this.durationMs = durationMs;
        this.width = width;
        this.height = height;
    }
}
