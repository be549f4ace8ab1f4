package com.google.android.exoplayer2.trackselection;

/**
 * Stand-in for ExoPlayer r2.6 (not served).
 */
public class DefaultTrackSelector extends TrackSelector {

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }
}
