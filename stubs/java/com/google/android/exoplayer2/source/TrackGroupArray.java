package com.google.android.exoplayer2.source;

/**
 * Stand-in for ExoPlayer r2.6 (not served). The tracks of a source (not inspected here).
 */
public final class TrackGroupArray {
}
