package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer r2.6 (not served). The format of a track (not inspected here).
 */
public final class Format {
}
