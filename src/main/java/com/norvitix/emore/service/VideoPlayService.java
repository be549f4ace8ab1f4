/*
 * Plays a video URL in a floating overlay window that a started service owns, using ExoPlayer.
 * onStartCommand builds the window once and, while it is detached, adds it and creates the player,
 * then prepares the URL; any failure along that path opens VideoPlayActivity instead. The window
 * switches between two LayoutParams objects, a draggable floating one and a full-screen one, and
 * the one currently applied decides how touches and the back key are handled. Gesture callbacks
 * change seek position, brightness and volume and show a brief overlay message, with seeks
 * debounced through messageHandler. The service stops itself on background or screen off unless
 * background play is enabled, at playback end if that is configured, or when the user clicks a
 * view in the window.
 */
package com.norvitix.emore.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v7.content.res.AppCompatResources;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norvitix.crash.CrashReporter;
import com.norvitix.easypermissions.EasyPermissions;
import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.util.DateFormatUtils;
import com.norvitix.emore.util.PlayerGestureController;
import com.norvitix.emore.ui.activity.VideoPlayActivity;
import com.norvitix.emore.widget.SessionRelativeLayoutLayout;
import com.norvitix.emore.widget.VideoControlView;
import com.norvitix.lib.toast.ToastUtils;
import com.norvitix.lib.util.AndroidUtil;
import com.norvitix.lib.util.BackgroundMonitor;
import com.norvitix.lib.util.ClipboardUtil;
import com.norvitix.lib.util.DensityUtils;
import com.norvitix.lib.util.Logger;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.Serializable;
import com.norvitix.lib.util.SharedPrefsManager;

public class VideoPlayService extends Service implements AudioManager.OnAudioFocusChangeListener, PlayerGestureController.GestureCallback, VideoControlView.ControlExtendListener, BackgroundMonitor.Listener, Player.EventListener {

    public static void stop(Context context) {
        context.stopService(new Intent(context, VideoPlayService.class));
    }

    /**
     * The URL travels in the "url" extra, which onStartCommand reads back. Calling this again
     * while the service runs reuses the existing window and switches playback to the new URL.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayService.class);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    /**
     * What codes for messageHandler: a delayed seek and the delayed hiding of messageText.
     */
    private static final int MSG_SEEK = 1000;
    private static final int MSG_HIDE_MESSAGE = 1002;

    /**
     * Params for the small draggable window. initView sizes them and restores their position,
     * moveListener and resizeWindow change them, and identity checks against getLayoutParams
     * compare with this instance.
     */
    private WindowManager.LayoutParams floatLayoutParams;
    private SimpleExoPlayerView playerView;
    private VideoControlView controlView;

    private ProgressBar progressBar;
    private TextView messageText;
    private ImageView downloadButton;
    private SessionRelativeLayoutLayout floatLayout;
    private String url;
    private WindowManager windowManager;
    private SharedPreferences preferences;

    private PlayerGestureController gestureHelper;

    private PowerManager.WakeLock wakeLock;

    /**
     * Pending seek target in ms. A value of 0 or less means "read from the player first", and
     * messageHandler sets it to -1 after each seek.
     */
    private long currentPosition;

    private Handler handler;
    private BroadcastReceiver screenOffReceiver;

    private SimpleExoPlayer player;
    private DefaultDataSourceFactory mediaSourceFactory;
    private MediaSource mediaSource;

    /**
     * Filled in initView as a full-screen copy of floatLayoutParams. onVideoSizeChanged sets its
     * orientation and onBrightnessChanged sets its brightness.
     */
    private WindowManager.LayoutParams fullscreenLayoutParams = new WindowManager.LayoutParams();

    /**
     * True while floatLayout is not added to the WindowManager. attachView and detachView flip it,
     * and onStartCommand uses it to decide whether to attach and create a player.
     */
    private boolean detached = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A screen-bright wake lock. It is only acquired in attachView and released in detachView.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "wake");
        handler = new Handler();
        preferences = new SharedPrefsManager(this).getPrefs("public_sp_file_name");

        BackgroundMonitor.getInstance().addListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Same stop rule as onBackground, applied when the screen turns off.
        screenOffReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Stops the service on screen off when this setting is off and the service is
                // running.
                if (!SettingsPrefs.isVideoBackgroundPlayEnabled(context) && AndroidUtil.isServiceRunning(context, VideoPlayService.class.getName())) {
                    stopSelf();
                }
            }
        };
        registerReceiver(screenOffReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Removes the window and releases the player and wake lock before the service ends, if the
        // window is still attached.
        if (!detached) {
            detachView();
        }
        super.onDestroy();
        // Drops pending seek and hide messages so that none of them runs against the released
        // player or the discarded views.
        messageHandler.removeCallbacksAndMessages(null);
        BackgroundMonitor.getInstance().removeListener(this);
        floatLayout = null;
        unregisterReceiver(screenOffReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent (for example a system restart) or an empty URL leaves the service without
        // a window or player.
        if (intent != null) {
            url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                try {
                    // The view is built only once per service instance, and floatLayout becomes
                    // null only in onDestroy.
                    if (floatLayout == null) {
                        initView();
                    }
                    // Attach and player creation happen together, so a player exists whenever the
                    // window is attached. A second start while attached only calls play with the
                    // new URL.
                    if (detached) {
                        attachView();
                        initPlayer();
                    }
                    play(url);
                } catch (Exception | Error e) {
                    // Errors are caught too, not just exceptions. A failed addView, such as one
                    // refused for lack of overlay permission, ends up here: the user sees a toast
                    // and playback moves to VideoPlayActivity in a new task.
                    showFallbackActivity(url);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void showFallbackActivity(String url) {
        ToastUtils.show(this, "悬浮框权限未打开，请到手机系统设置或者手机管家中开启");
        Intent intent = VideoPlayActivity.newIntent(getApplication(), url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
    }

    private void play(String url) {
        // Pauses the current video while the new source loads. The spinner stays visible until
        // onPlayerStateChanged reports READY or ENDED.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        progressBar.setVisibility(View.VISIBLE);
        startPlayback(url);
    }

    private void initPlayer() {
        // The same bandwidth meter feeds adaptive track selection and the data source factory
        // below.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // Registering the service as listener routes state changes to onPlayerStateChanged. The
        // player is handed to both the player view and the control view.
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

        playerView.setPlayer(player);

        player.addListener(this);
        controlView.setPlayer(player);

        player.setVideoDebugListener(new VideoRendererEventListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                Logger.d(VideoPlayService.this, "onVideoSizeChanged %s %s", width, height);
                // In window mode 0 the floating window follows the video's shape. For example, a
                // 720x1280 video is tall (ratio 1.78), so its width is half the screen: 540 on a
                // 1080-wide screen, giving 540x960.
                if (SettingsPrefs.getVideoWindowMode(VideoPlayService.this) == 0) {
                    VideoSize videoSize = computeVideoSize(width, height);
                    int w = videoSize.width;
                    int h = videoSize.height;
                    resizeWindow(w, h);
                }

                // The ratio only picks the orientation for full screen. A 1920x1080 video gives
                // 1.78 > 1.3, so landscape; 1080x1080 gives 1.0, so portrait.
                if (width * 1.0f / height > 1.3) {
                    fullscreenLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                } else {
                    fullscreenLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                }
            }

            @Override
            public void onDroppedFrames(int droppedFrames, long elapsedMs) {

            }

            @Override
            public void onRenderedFirstFrame(Surface surface) {

            }

            @Override
            public void onVideoEnabled(DecoderCounters counters) {

            }

            @Override
            public void onVideoInputFormatChanged(Format format) {

            }

            @Override
            public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

            }

            @Override
            public void onVideoDisabled(DecoderCounters counters) {

            }
        });

        // Used by startPlayback to build each new media source.
        mediaSourceFactory= new DefaultDataSourceFactory(this, bandwidthMeter, VideoPlayActivity.buildDataSourceFactory(this, bandwidthMeter));
    }

    /**
     * Picks the window width as a share of screen width from the aspect ratio, then derives height
     * so the window keeps the video's shape.
     */
    private VideoSize computeVideoSize(int width, int height) {
        int vW;
        // Ratios from 1 up to 1.4 in either direction count as near-square and get half the screen
        // width.
        if ((height * 1.0f / width) >= 1 && (height * 1.0f / width) < 1.4
                || (width * 1.0f / height) >= 1 && (width * 1.0f / height) < 1.4) {
            // Example: 800x800 on a 1080-wide screen gives vW 540 and vH 540.
            vW = (int) (DensityUtils.getScreenWidth(this) * 1.0f / 2);
        } else if (height > width && (height * 1.0f / width) > 1.4) {
            // Tall videos with a ratio above 1.4 also get half the screen width.
            vW = (int) (DensityUtils.getScreenWidth(this) * 1.0f / 2);
        } else {
            // All other shapes, mainly wide ones, get two thirds. For example, 16x9 on a 1080-wide
            // screen gives 720.
            vW = (int) (DensityUtils.getScreenWidth(this) * 1.0f / 3 * 2);
        }
        // Height follows the ratio: 720 * 9 / 16 = 405.
        int vH = (int) (vW * 1.0f * height / width);
        return new VideoSize(vW, vH);
    }

    private void resizeWindow(int width, int height) {
        // Skips the WindowManager update when the size is unchanged.
        if (width != floatLayoutParams.width || height != floatLayoutParams.height) {
            floatLayoutParams.width = width;
            floatLayoutParams.height = height;
            updateLayout(floatLayoutParams);
        }
    }

    private void startPlayback(String url) {
        int type = SettingsPrefs.getVideoWindowMode(this);
        // Window mode 1 fixes a screen-wide 16:9 window. On a 1080-wide screen that is 1080x607,
        // since 607.5 is truncated.
        if (type == 1) {
            int width = DensityUtils.getScreenWidth(this);
            int height = (int) (width * 9.0f / 16);
            resizeWindow(width, height);
        }

        // The previous source is released before being replaced, so switching URLs does not leave
        // the old one loaded.
        if (mediaSource != null) {
            mediaSource.releaseSource();
        }
        mediaSource = VideoPlayActivity.buildMediaSource(Uri.parse(url), handler, mediaSourceFactory);
        player.setPlayWhenReady(true);
        // Both flags reset position and state, so the new URL starts from the beginning instead of
        // carrying over the old one's position.
        player.prepare(mediaSource, true, true);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Logger.d(this, "video play error ", error.getMessage());
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // ENDED hides the spinner, and if auto-close is on it also stops the service, whose
        // onDestroy then tears down the window. BUFFERING shows the spinner and READY hides it.
        if (playbackState == Player.STATE_ENDED) {
            if (SettingsPrefs.isAutoCloseVideoOnComplete(this)) {
                stopSelf();
            }
            progressBar.setVisibility(View.GONE);
        } else if (playbackState == Player.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSeek(float mDownX) {
        // All seek-gesture handling, including the message, is skipped unless the controls report
        // that playback is running.
        if (controlView.isPlaying()) {
            messageHandler.removeMessages(MSG_SEEK);
            // The first step of a gesture starts from the player's actual position. Later steps
            // keep adding to the accumulated target until the delayed seek runs.
            if (currentPosition <= 0) {
            currentPosition = player.getCurrentPosition();
        }
        long total = player.getDuration();
        Logger.d(this, "start total %s currPosition %s", total, currentPosition);
        // Each call moves by 1/90 of the duration. For a 180000 ms video, distance is 2 seconds,
        // so every call shifts the target by 2000 ms.
        float distance = total * 1.0f / 90 / 1000;
        // A positive mDownX moves backwards and a negative one moves forwards. Zero leaves the
        // position as it is.
        if (mDownX > 0) {
            currentPosition -= distance * 1000;
        } else if (mDownX < 0) {
            currentPosition += distance * 1000;
        }

        // Keeps the target within 0 to the duration.
        if (currentPosition < 0) {
            currentPosition = 0;
        } else if (currentPosition > total) {
            currentPosition = total;
        }
        Logger.d(this, "end total %s currPosition %s", total, currentPosition);

        //防止频繁发送消息
        Message message = Message.obtain();
        // The earlier removeMessages cancels any pending seek, so only the last target of a quick
        // series runs, 300 ms after the final step.
        message.what = MSG_SEEK;
        message.obj = currentPosition;
        messageHandler.sendMessageDelayed(message, 300);

        // Clears any brightness or volume icon left over from earlier gestures.
        messageText.setCompoundDrawables(null, null, null, null);
        messageText.setText(DateFormatUtils.formatClock((int)(currentPosition / 1000f)) + " : " +
                DateFormatUtils.formatClock((int) (total / 1000f)));
        scheduleHideMessage();
        }
    }

    /**
     * Runs on the main thread because it is created on the service's main looper. It is anonymous,
     * so it holds a reference to the service until onDestroy clears its messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Performs the debounced seek and resets currentPosition to -1, so the next gesture
            // reads the real position again.
            if (msg.what == MSG_SEEK) {
                long seek = (long) msg.obj;
                player.seekTo(seek);
                currentPosition = -1;
            } else if (msg.what == MSG_HIDE_MESSAGE) {
                messageText.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onBrightnessChanged(float brightness) {
        // Keeps brightness between 0.01 and 1 before applying it.
        if (brightness < 0.01) {
            brightness = 0.01f;
        } else if (brightness > 1f) {
            brightness = 1f;
        }

        // Brightness is stored on the full-screen params and applied with them.
        fullscreenLayoutParams.screenBrightness = brightness;
        if (floatLayout != null) {
            windowManager.updateViewLayout(floatLayout, fullscreenLayoutParams);
        }

        // Shown as a whole percentage. For example, 0.456 becomes 46.
        int value = Math.round(brightness * 100);
        Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.g3);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        messageText.setCompoundDrawables(drawable, null, null, null);
        messageText.setText("亮度：" + value + "%");
        scheduleHideMessage();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onForeground(Activity activity) {

    }

    @Override
    public void onBackground(Activity activity) {
        // Leaving the app stops playback unless background play is enabled. The running check
        // keeps an already stopped service from being stopped twice.
        if (!SettingsPrefs.isVideoBackgroundPlayEnabled(this) &&
                AndroidUtil.isServiceRunning(this, VideoPlayService.class.getName())) {
            stopSelf();
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Permanent and transient focus loss pause through the controls. Regaining focus or a
        // duckable loss changes nothing, so playback does not resume on its own.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                if (controlView != null) {
                    controlView.pausePlayback();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (controlView != null) {
                    controlView.pausePlayback();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
        }
    }

    @Override
    public void onVolumeChanged(float volume) {
        int value = Math.round(volume * 100);
        Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.gw);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        messageText.setCompoundDrawables(drawable, null, null, null);
        messageText.setText("音量：" + value + "%");
        scheduleHideMessage();
    }

    @Override
    public void onScreenModeChanged(int screenType) {
        if (floatLayout != null) {
            // Type 2 means full screen: system bars are hidden, the full-screen params are
            // applied, and touches go to the gesture controller. Any other type goes back to the
            // floating params and drag handling.
            if (screenType == 2) {
                hideSystemUi();
                updateLayout(fullscreenLayoutParams);
                floatLayout.setOnTouchListener(touchForwarder);
            } else {
                updateLayout(floatLayoutParams);
                floatLayout.setOnTouchListener(moveListener);
            }
        }
    }

    public void onControlHidden() {

    }

    @Override
    public void onReplayRequested() {
        // Re-prepares the current source from its stored position so that playback can restart
        // after it ends.
        if (player != null) {
            player.setPlayWhenReady(true);
            player.prepare(mediaSource);
        }
    }

    public void initView() {
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        floatLayoutParams = new WindowManager.LayoutParams();
        // Picks the overlay window type by API level: application overlay from O, phone from M to
        // N_MR1, toast from KitKat to L_MR1, and phone below KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                floatLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                floatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                floatLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            floatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        floatLayoutParams.format = PixelFormat.TRANSPARENT;
        // A window that is not focusable leaves key input to other windows while it floats.
        floatLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        floatLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // The default window shape is 16:9 until a video reports its real size.
        int vw = 16;
        int vh = 9;
        VideoSize size = computeVideoSize(vw, vh);
        floatLayoutParams.width = size.width;
        floatLayoutParams.height = size.height;
        SharedPreferences preferences = new SharedPrefsManager(this).getPrefs("public_sp_file_name");
        // Restores the last position that moveListener saved, with 0,0 used when none has been
        // saved.
        floatLayoutParams.x = preferences.getInt("lastx", 0);
        floatLayoutParams.y = preferences.getInt("lasty", 0);
        floatLayoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        floatLayout = (SessionRelativeLayoutLayout) inflate.inflate(R.layout.e6, null, false);

        messageText = (TextView) floatLayout.findViewById(R.id.nf);
        // Clicking the view with id fu stops the service.
        floatLayout.findViewById(R.id.fu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });

        downloadButton = (ImageView) floatLayout.findViewById(R.id.g0);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With storage permission the video at the current url is saved. Without it, a
                // toast is shown and the app's system settings page is opened; a failure to open
                // that page is ignored.
                if (EasyPermissions.hasPermissions(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    VideoPlayActivity.saveVideo(getApplicationContext(), url);
                } else {
                    ToastUtils.show(getApplicationContext(), "请到手机系统设置->应用管理 开启应用存储读写权限", Toast.LENGTH_LONG);
                    try {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }
        });
        // A long press copies the current url to the clipboard and consumes the event.
        downloadButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardUtil.copyText(getApplicationContext(), url);
                ToastUtils.show(getApplicationContext(), "已复制视频链接");
                return true;
            }
        });

        // The window starts in floating mode, so dragging is active.
        floatLayout.setOnTouchListener(moveListener);
        controlView = (VideoControlView) floatLayout.findViewById(R.id.px);
        controlView.setControlExtend(this);
        progressBar = (ProgressBar) floatLayout.findViewById(R.id.iz);
        playerView = (SimpleExoPlayerView) floatLayout.findViewById(R.id.q1);

        // The full-screen params copy the floating type and format, then fill the screen from 0,0.
        // Replacing the flags clears FLAG_NOT_FOCUSABLE, so in full screen the window can receive
        // the back key that the listener below handles.
        fullscreenLayoutParams.copyFrom(floatLayoutParams);
        fullscreenLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        fullscreenLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        fullscreenLayoutParams.x = 0;
        fullscreenLayoutParams.y = 0;
        fullscreenLayoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // Back key leaves fullscreen mode
        floatLayout.setDispatchKeyEventListener(new SessionRelativeLayoutLayout.DispatchKeyEventListener() {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (!detached) {
                    if (floatLayout != null) {
                        // The back key only acts when the full-screen params object is the one
                        // applied. It switches the controls to mode 1 and consumes the key; in any
                        // other case the key is passed on.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && floatLayout.getLayoutParams() == fullscreenLayoutParams) {
                            controlView.setScreenMode(1, true);
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        View.OnClickListener toggleListener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controlView.toggleVisibility();
                // The download button is shown or hidden along with the control view.
                if (controlView.getVisibility() == View.VISIBLE) {
                    downloadButton.setVisibility(View.VISIBLE);
                } else {
                    downloadButton.setVisibility(View.GONE);
                }
            }
        };
        floatLayout.setOnClickListener(toggleListener);
        // The gesture controller gets the full-screen params, which is where its brightness
        // changes take effect. The same toggle listener handles taps.
        gestureHelper = new PlayerGestureController(this, floatLayout, fullscreenLayoutParams, this);
        gestureHelper.setOnClickListener(toggleListener);
    }

    private void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // KitKat and later hide the status and navigation bars in sticky immersive mode while
            // the window is full screen.
            int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;

            floatLayout.setSystemUiVisibility(flags);
        }
    }

    private void attachView() {
        try {
            // detached is cleared before addView. If addView throws, the catch below restores it
            // and rethrows, so onStartCommand falls back to the activity and a later start can try
            // again.
            if (detached) {
                detached = false;
                windowManager.addView(floatLayout, floatLayoutParams);
                try {
                    // A failed wake lock acquire is reported but does not stop the window from
                    // showing.
                    wakeLock.acquire();
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                // Transient focus is requested for the music stream, and losing it reaches
                // onAudioFocusChange.
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        } catch (Exception e) {
            detached = true;
            throw e;
        }
    }

    /**
     * Works only when attached. It gives back the wake lock and audio focus, then removes the
     * window. The listener is unregistered before the player is released.
     */
    private void detachView() {
        if (!detached) {
            // The flag is set first, so a second call does nothing.
            detached = true;

            try {
                wakeLock.release();
            } catch (Exception e) {
                CrashReporter.report(e);
            }

            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(this);

            // Floating params are reapplied just before removal, so the window leaves full-screen
            // mode before it is removed.
            updateLayout(floatLayoutParams);
            windowManager.removeView(floatLayout);
            // The player is only created together with attach, so it is released here and not
            // reused. A later attach creates a new one in initPlayer.
            if (player != null) {
                player.removeListener(this);
                player.release();
            }
        }
    }

    // Drags the floating window and remembers its position
    public View.OnTouchListener moveListener = new View.OnTouchListener() {

        // Last raw pointer position. It is updated on every move, so dx and dy are step deltas,
        // not totals.
        int downX;
        int downY;
        boolean changed;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Dragging only works while the floating params are applied. In full screen this
            // listener consumes nothing.
            if (floatLayout != null && floatLayout.getLayoutParams() == floatLayoutParams) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();

                        changed = false;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE:
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        int dx = x - downX;
                        int dy = y - downY;
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();

                        // Steps of 5 px or less on both axes are ignored as jitter. They also do
                        // not update the anchor, since it was already moved above.
                        if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                            floatLayoutParams.x += dx;
                            floatLayoutParams.y += dy;
                            // Clamps the window on screen: x stays within 0 to screen width minus
                            // window width. For example, with a 1080 screen and a 720 window, x
                            // stays within 0..360.
                            if (floatLayoutParams.x < 0) {
                                floatLayoutParams.x = 0;
                            }
                            if (floatLayoutParams.y < 0) {
                                floatLayoutParams.y = 0;
                            }


                            if (floatLayoutParams.x > DensityUtils.getScreenWidth(VideoPlayService.this) - floatLayoutParams.width) {
                                floatLayoutParams.x = DensityUtils.getScreenWidth(VideoPlayService.this) - floatLayoutParams.width;
                            }

                            if (floatLayoutParams.y > DensityUtils.getScreenHeight(VideoPlayService.this) - floatLayoutParams.height) {
                                floatLayoutParams.y = DensityUtils.getScreenHeight(VideoPlayService.this) - floatLayoutParams.height;
                            }
                            updateLayout(floatLayoutParams);

                            changed = true;
                            return true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // The position is saved only after a real drag, and initView reads it
                        // back. A plain tap returns false so that click handling can run.
                        if (changed) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt("lastx", floatLayoutParams.x);
                            editor.putInt("lasty", floatLayoutParams.y);
                            editor.apply();
                            return true;
                        }
                        break;
                }
            }

            return false;
        }
    };

    private void updateLayout(WindowManager.LayoutParams layoutParams) {
        // WindowManager failures are turned into a toast instead of an exception, so callers carry
        // on if the window cannot be moved or resized.
        try {
            if (floatLayout != null) {
                windowManager.updateViewLayout(floatLayout, layoutParams);
            }

        } catch (Exception e) {
            ToastUtils.show(VideoPlayService.this, "你的手机悬浮窗口不支持移动或者改变大小");
        }
    }

    /**
     * Used in full-screen mode. It sends every touch to the gesture controller and always consumes
     * it, so the window's own click and drag handling do not run.
     */
    public View.OnTouchListener touchForwarder = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            gestureHelper.onTouchEvent(event);
            return true;
        }
    };

    /**
     * Shows messageText and restarts a 500 ms timer that hides it, so updates in quick succession
     * keep it visible.
     */
    private void scheduleHideMessage() {
        messageText.setVisibility(View.VISIBLE);
        messageHandler.removeMessages(MSG_HIDE_MESSAGE);
        Message message = Message.obtain();
        message.what = MSG_HIDE_MESSAGE;
        messageHandler.sendMessageDelayed(message, 500);
    }

    /**
     * Width and height in pixels as returned by computeVideoSize.
     */
    private static class VideoSize implements Serializable {
        public int width;
        public int height;

        public VideoSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
