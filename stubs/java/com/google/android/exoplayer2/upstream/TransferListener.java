package com.google.android.exoplayer2.upstream;

/**
 * Stand-in for ExoPlayer r2.6 (not served). Hears of data transfers (told nothing here).
 */
public interface TransferListener<S> {
}
