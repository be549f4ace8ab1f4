package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer r2.6 (not served). The selected tracks (all of them here).
 */
public final class TrackSelectionArray {
}
