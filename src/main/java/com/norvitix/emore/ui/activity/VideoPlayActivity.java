/*
 * Plays a video from a URL on a full screen of its own and holds static helpers for loading and
 * saving video. buildDataSourceFactory and buildMediaSource turn a URL into an ExoPlayer source,
 * and onCreate wraps the OkHttp factory in a DefaultDataSourceFactory before preparing the player.
 * The player and mediaSource are kept so that a replay request can prepare the same source again.
 * saveVideo downloads on an io thread and reports on the main thread. VideoControlView is told
 * about replay and screen mode changes through this activity as its listener.
 */
package com.norvitix.emore.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.norvitix.emore.R;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.util.http.OkHttpClientProvider;
import com.norvitix.emore.widget.VideoControlView;
import com.norvitix.lib.toast.ToastUtils;
import com.norvitix.lib.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plays the video of the "url" extra on a screen of its own, where the floating video window
 * cannot be shown; the same window layout, with the close and download buttons. Also the helpers
 * both players share: where video data is read from, the media source of a URL and saving a video.
 */
public class VideoPlayActivity extends BaseMvpActivity implements VideoControlView.ControlExtendListener {

    /**
     * Created in onCreate and released in onDestroy. Every other use falls between those two
     * calls.
     */
    private SimpleExoPlayer player;
    /**
     * Kept so that onReplayRequested can prepare the same source again without parsing the URL a
     * second time.
     */
    private MediaSource mediaSource;
    private VideoControlView controlView;

    public static Intent newIntent(Context context, String url) {
        return new Intent(context, VideoPlayActivity.class).putExtra("url", url);
    }

    /**
     * Video data comes over HTTP through the app's client, so the server-address setting applies.
     */
    public static DataSource.Factory buildDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter) {
        return new OkHttpDataSourceFactory(OkHttpClientProvider.create(false), "EMore", bandwidthMeter);
    }

    public static MediaSource buildMediaSource(Uri uri, Handler handler, DataSource.Factory dataSourceFactory) {
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    /**
     * Downloads the video at url into the video folder of the settings, and tells where it went.
     */
    public static void saveVideo(final Context context, final String url) {
        // The name is the MD5 of the URL, so saving the same URL twice writes to, and replaces,
        // the same file.
        final File file = new File(SettingsPrefs.getVideoSavePath(context), Md5Util.md5(url) + ".mp4");
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // The video folder may not exist yet, and FileOutputStream needs its parent
                // directory present.
                file.getParentFile().mkdirs();
                // try-with-resources closes the output file, the body stream and the response in
                // reverse order, on success and on every throw.
                try (Response response = OkHttpClientProvider.create(false)
                        .newCall(new Request.Builder().url(url).build()).execute();
                     InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    // The output file has already been opened by this point, so a failed status
                    // leaves an empty file, which the error consumer deletes.
                    if (!response.isSuccessful()) {
                        throw new java.io.IOException("HTTP " + response.code());
                    }
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the body, and the loop stops there. Each pass
                    // copies at most 8192 bytes.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
                return file;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
            @Override
            public void accept(File saved) {
                ToastUtils.show(context, "视频已保存:" + saved.getAbsolutePath());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // Removes the empty or partial file left by a failed status, a network error or a
                // write error.
                file.delete();
                ToastUtils.show(context, "视频下载失败");
            }
        });
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-back is off on this screen.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e6);
        final String url = getIntent().getStringExtra("url");
        findViewById(R.id.fu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.g0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context outlives this screen, so the toast can still show if the
                // screen closes before the download ends.
                saveVideo(getApplicationContext(), url);
            }
        });
        controlView = findViewById(R.id.px);
        controlView.setControlExtend(this);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // The adaptive track selector uses the same bandwidth meter as the data sources, so the
        // measured throughput guides track choice.
        player = ExoPlayerFactory.newSimpleInstance(this,
                new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
        ((SimpleExoPlayerView) findViewById(R.id.q1)).setPlayer(player);
        controlView.setPlayer(player);
        // DefaultDataSourceFactory sends http and https URIs to the wrapped OkHttp factory and
        // reads file, asset and content URIs itself.
        mediaSource = buildMediaSource(Uri.parse(url), new Handler(),
                new DefaultDataSourceFactory(this, bandwidthMeter, buildDataSourceFactory(this, bandwidthMeter)));
        // Set before prepare, so playback starts as soon as enough has buffered.
        player.setPlayWhenReady(true);
        player.prepare(mediaSource);
    }

    @Override
    protected void onPause() {
        // Pauses through the control view, which also drives the player, so the video stops while
        // the screen is hidden.
        controlView.pausePlayback();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The control view is released first, while the player it was given is still valid.
        controlView.release();
        player.release();
        super.onDestroy();
    }

    @Override
    public void onScreenModeChanged(int screenMode) {
    }

    @Override
    public void onReplayRequested() {
        // prepare with the source resets the position, so a replay starts from the beginning.
        player.setPlayWhenReady(true);
        player.prepare(mediaSource);
    }
}
