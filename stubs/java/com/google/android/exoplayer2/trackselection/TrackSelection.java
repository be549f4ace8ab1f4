package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer r2.6 (not served). How a track is chosen among its variants.
 */
public interface TrackSelection {

    interface Factory {
    }
}
