package com.google.android.exoplayer2.decoder;

/**
 * Stand-in for ExoPlayer r2.6 (not served). Decoder statistics (none are kept here).
 */
public final class DecoderCounters {
}
