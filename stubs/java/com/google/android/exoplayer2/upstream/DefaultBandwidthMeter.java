package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2.6 (not served).
 */
public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<Object> {
}
