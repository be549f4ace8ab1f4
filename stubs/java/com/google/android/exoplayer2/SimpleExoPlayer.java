/*
 * Holds the position as a value plus the clock time it was taken at, re-anchored at each change,
 * with a delayed callback on the handler for the end.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ExoPlayer r2.6 (not served). No picture or sound comes out: the player keeps what a player keeps, its state and its
 * position. Prepared, it buffers until its source has read the media, then is ready; it plays
 * while ready and asked to, its position running with the clock, and ends at the media's duration.
 * Listeners are told each change on the player's thread.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private final List<Player.EventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private VideoRendererEventListener videoDebugListener;
    private MediaSource source;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = C.TIME_UNSET;
    private boolean loaded;
    /** The position at positionTime (SystemClock.elapsedRealtime()), while playing. */
    private long positionMs;
    private long positionTime;

    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            positionMs = durationMs;
            setState(STATE_ENDED);
        }
    };

    SimpleExoPlayer() {
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListener = listener;
    }

    @Override
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * resetState is ignored and the old source is kept; ExoPlayer, when prepared again, releases
     * the old source and with resetState also clears the timeline and manifest.
     */
    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) {
            positionMs = 0;
        }
        source = mediaSource;
        loaded = false;
        setState(STATE_BUFFERING);
        mediaSource.prepareSource(this, true, new MediaSource.Listener() {
            @Override
            public void onSourceInfoRefreshed(MediaSource source, Timeline timeline, Object manifest) {
                if (source != SimpleExoPlayer.this.source) {
                    return;
                }
                durationMs = timeline.durationMs;
                loaded = true;
                for (Player.EventListener listener : new ArrayList<>(listeners)) {
                    listener.onTimelineChanged(timeline, manifest);
                }
                if (videoDebugListener != null && timeline.width > 0 && timeline.height > 0) {
                    videoDebugListener.onVideoSizeChanged(timeline.width, timeline.height, 0, 1f);
                }
                setState(STATE_READY);
            }

            @Override
            public void onSourceError(MediaSource source, IOException error) {
                if (source != SimpleExoPlayer.this.source) {
                    return;
                }
                setState(STATE_IDLE);
                for (Player.EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerError(new ExoPlaybackException(error));
                }
            }
        });
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    /**
     * Notifies listeners on every call, even when the flag does not change; ExoPlayer notifies
     * only on a change.
     */
    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        positionMs = getCurrentPosition();
        positionTime = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        scheduleEnd();
        notifyState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * onSeekProcessed is sent within this call; ExoPlayer sends it later, once its playback thread
     * has handled the seek.
     */
    @Override
    public void seekTo(long positionMs) {
        this.positionMs = durationMs == C.TIME_UNSET ? Math.max(0, positionMs)
                : Math.max(0, Math.min(positionMs, durationMs));
        positionTime = SystemClock.elapsedRealtime();
        if (state == STATE_ENDED) {
            state = STATE_READY;
        }
        scheduleEnd();
        notifyState();
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onSeekProcessed();
        }
    }

    @Override
    public void release() {
        handler.removeCallbacks(end);
        if (source != null) {
            source.releaseSource();
            source = null;
        }
        state = STATE_IDLE;
        listeners.clear();
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        if (state != STATE_READY || !playWhenReady) {
            return positionMs;
        }
        long position = positionMs + SystemClock.elapsedRealtime() - positionTime;
        return durationMs == C.TIME_UNSET ? position : Math.min(position, durationMs);
    }

    @Override
    public long getBufferedPosition() {
        return loaded && durationMs != C.TIME_UNSET ? durationMs : getCurrentPosition();
    }

    private void setState(int state) {
        positionMs = getCurrentPosition();
        positionTime = SystemClock.elapsedRealtime();
        this.state = state;
        scheduleEnd();
        notifyState();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (state == STATE_READY && playWhenReady && durationMs != C.TIME_UNSET) {
            handler.postDelayed(end, Math.max(0, durationMs - positionMs));
        }
    }

    private void notifyState() {
        for (Player.EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
