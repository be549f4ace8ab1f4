package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2.6 (not served). Measures the bandwidth of loads (not measured here).
 */
public interface BandwidthMeter {
}
