/*
 * A playback control bar for an ExoPlayer: a play/pause button, elapsed and total time labels, a
 * seek bar and a full-screen toggle. It listens to player events and drives a Handler, bound to
 * the thread that builds the view. While the bar is visible and playback is neither idle nor
 * ended, the Handler refreshes the progress once a second. User seeks are debounced through the
 * same Handler. setPlayer must be called before the controls are used. release or detaching from
 * the window drops all pending messages. Screen-mode toggles and replay requests go to the
 * ControlExtendListener.
 */
package com.norvitix.emore.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvitix.emore.R;
import com.norvitix.emore.util.DateFormatUtils;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class VideoControlView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, ExoPlayer.EventListener{

    /**
     * Bound by ButterKnife in initView, after the layout has been inflated into this view.
     */
    @BindView(R.id.iy) ImageView pause;
    @BindView(R.id.iw) TextView watchTime;
    @BindView(R.id.iv) TextView videoTime;
    @BindView(R.id.ix) SeekBar sb;
    @BindView(R.id.g4) ImageView ivFullScreen;

    /**
     * Message codes: the periodic refresh tick, playback reaching its end, and a delayed seek
     * carrying a position in milliseconds.
     */
    private static final int MSG_RELESE_TIME = 100;
    private static final int MSG_STOPPED_PLAY = 102;
    private static final int MSG_SEEK = 1001;

    // Player playback states
    private static final int STATE_IDLE = 1;
    /**
     * These values match ExoPlayer's own idle and ended playback states, which are compared
     * against getPlaybackState().
     */
    private static final int STATE_ENDED = 4;

    private ExoPlayer player;

    private Handler handler;
    private ControlExtendListener controlExtend;
    private int screenMode = SCREEN_MODE_SMALL;

    public VideoControlView(Context context) {
        super(context);
        initView();
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Negative inputs, such as an unknown duration, are clamped to 0. The seek bar works in whole
     * seconds: a duration of 125400 ms gives a max of 125, and a position of 42999 ms shows as 42.
     */
    private void updateProgress(long duration, long position, long bufferedPosition) {
        duration = Math.max(duration, 0);
        position = Math.max(position, 0);
        bufferedPosition = Math.max(bufferedPosition, 0);
        sb.setMax((int) (duration / 1000));
        sb.setProgress((int) (position/1000));
        sb.setSecondaryProgress((int) (bufferedPosition/1000));
        watchTime.setText(DateFormatUtils.formatClock((int) (position/1000f)));
        videoTime.setText(DateFormatUtils.formatClock((int) (duration/1000f)));
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.e_, this);
        ButterKnife.bind(this, this);
        pause.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        sb.setOnSeekBarChangeListener(this);
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Messages arriving after release find no player and are dropped.
                if (player == null) return;

                if (msg.what == MSG_RELESE_TIME) {
                    scheduleUpdate();
                } else if (msg.what == MSG_STOPPED_PLAY) {
                    pause.setImageResource(R.drawable.go);
                    // At the end of playback, shows the play icon and fills the bar by passing the
                    // duration as the position.
                    updateProgress(player.getDuration(), player.getDuration(), player.getBufferedPosition());
                } else if (msg.what == MSG_SEEK) {
                    long progress = (long) msg.obj;
                    player.seekTo(progress);
                }
            }
        };
    }

    /** Refreshes the progress and schedules the next position update. */
    private void scheduleUpdate() {
        // While a debounced seek is pending, the refresh is skipped so the bar is not pulled back
        // to the old position. Removing the earlier tick before posting keeps at most one tick
        // queued.
        if (player == null || getVisibility() != View.VISIBLE) {
            return;
        }
        if (!handler.hasMessages(MSG_SEEK)) {
            refreshProgress();
        }
        handler.removeMessages(MSG_RELESE_TIME);
        // Schedule an update if necessary.
        if (player.getPlaybackState() != STATE_ENDED && player.getPlaybackState() != STATE_IDLE) {
            handler.sendEmptyMessageDelayed(MSG_RELESE_TIME, 1000);
        }
    }

    /**
     * With no player or an idle player, the display is reset to zeros.
     */
    private void refreshProgress() {
        if (!isStopped()) {
            updateProgress(player.getDuration(), player.getCurrentPosition(), player.getBufferedPosition());
        } else {
            updateProgress(0, 0, 0);
        }
    }

    public static final int SCREEN_MODE_SMALL = 1;
    public static final int SCREEN_MODE_FULL = 2;

    /**
     * notify=false only updates the icon, without calling back. Values other than the two
     * constants are stored but change neither the icon nor the listener.
     */
    public void setScreenMode(int screenMode, boolean notify) {
        this.screenMode = screenMode;
        if (screenMode == SCREEN_MODE_FULL) {
            ivFullScreen.setImageResource(R.drawable.gg);
            if (controlExtend != null && notify) {
                controlExtend.onScreenModeChanged(this.screenMode);
            }
        } else if (screenMode == SCREEN_MODE_SMALL) {
            ivFullScreen.setImageResource(R.drawable.gf);
            if (controlExtend != null && notify) {
                controlExtend.onScreenModeChanged(this.screenMode);
            }
        }
    }

    public boolean isStopped() {
        return player == null || player.getPlaybackState() == STATE_IDLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
        scheduleUpdate();
    }

    public void hide() {
        setVisibility(View.GONE);
        handler.removeMessages(MSG_RELESE_TIME);
    }

    public void pausePlayback() {
        if (isPlaying()) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * Requires a player, and in the idle state a listener, since neither is null-checked here. An
     * ended stream is rewound to 0. An idle one is handed to the listener to restart. Otherwise
     * playWhenReady is set to resume.
     */
    public void togglePlayback() {
        if (player.getPlaybackState() == STATE_ENDED) {
            player.seekTo(0L);
        } else if (player.getPlaybackState() == STATE_IDLE) {
            controlExtend.onReplayRequested();
        } else {
            player.setPlayWhenReady(true);
        }
    }

    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() != STATE_ENDED && player.getPlaybackState() != STATE_IDLE;
    }

    public void toggleVisibility() {
        if (getVisibility() == VISIBLE) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        // The play button pauses while playing and otherwise goes through togglePlayback; the
        // other id flips between the two screen modes.
        if (v.getId() == R.id.iy) {
            if (isPlaying()) {
                pausePlayback();
            } else {
                togglePlayback();
            }
        } else if (v.getId() == R.id.g4) {
            if (screenMode == SCREEN_MODE_SMALL) {
                setScreenMode(SCREEN_MODE_FULL, true);
            } else if (screenMode == SCREEN_MODE_FULL) {
                setScreenMode(SCREEN_MODE_SMALL, true);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only drags by the user seek. Each change cancels the pending seek and posts a new one, so
     * only a position held for 300 ms is sent to the player. For example, progress 42 becomes a
     * seek to 42000 ms. The labels follow the drag at once.
     */
    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser || player == null) {
            return;
        }

        handler.removeMessages(MSG_SEEK);
        Message msg = Message.obtain();
        msg.what = MSG_SEEK;
        msg.obj = (long) (progress * 1000);
        handler.sendMessageDelayed(msg, 300);
        updateProgress(player.getDuration(), (long) (progress * 1000), player.getBufferedPosition());
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setControlExtend(ControlExtendListener controlExtend) {
        this.controlExtend = controlExtend;
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
        refreshProgress();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * The icon follows playWhenReady, not the playback state. Once playback ends, the stop message
     * is posted and the refresh tick is cancelled.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playWhenReady) {
            pause.setImageResource(R.drawable.gm);
        } else {
            pause.setImageResource(R.drawable.go);
        }
        scheduleUpdate();

        if (playbackState == STATE_ENDED) {
            handler.sendEmptyMessage(MSG_STOPPED_PLAY);
            handler.removeMessages(MSG_RELESE_TIME);
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean playing) {

    }

    @Override
    public void onRepeatModeChanged(int mode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters e) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // After an error, the refresh tick stops and the play icon is shown.
        handler.removeMessages(MSG_RELESE_TIME);
        pause.setImageResource(R.drawable.go);
    }

    /**
     * Moves this listener from any previous player to the new one, which must not be null, and
     * zeroes the display. Ticks start later, through show() or a state change.
     */
    public void setPlayer(ExoPlayer player) {
        if (this.player != null) {
            this.player.removeListener(this);
        }
        this.player = player;
        updateProgress(0, 0, 0);
        this.player.addListener(this);
    }

    public void release() {
        // Drops pending ticks and seeks before detaching, so handleMessage sees no player
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.removeListener(this);
        }
        player = null;
    }

    /**
     * Implemented by the host so that full-screen switches and restarts from the idle state can be
     * handled outside this view.
     */
    public interface ControlExtendListener {
        void onScreenModeChanged(int screenMode);

        void onReplayRequested();
    }
}
