package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer r2.6 (not served). Chooses the tracks to play; every track plays here.
 */
public abstract class TrackSelector {
}
