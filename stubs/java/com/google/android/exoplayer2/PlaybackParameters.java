package com.google.android.exoplayer2;

/**
 * Stand-in for ExoPlayer r2.6 (not served). Speed and pitch of playback (not changed here).
 */
public final class PlaybackParameters {
}
