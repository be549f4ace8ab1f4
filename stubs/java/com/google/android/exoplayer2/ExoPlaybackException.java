package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer r2.6 (not served). Why playback failed.
 */
public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
