package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer r2.6 (not served). Constants.
 */
public final class C {

    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
}
