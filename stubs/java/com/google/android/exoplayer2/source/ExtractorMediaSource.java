/*
 * Reads the whole file on a new thread and reports its duration and picture size on the looper of
 * the thread that prepared it.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for ExoPlayer r2.6 (not served). A media file read whole from its URI; what it holds is read from its MP4 boxes: the
 * duration (moov/mvhd) and the picture's size (moov/trak/tkhd). Other files play with an unknown
 * duration.
 */
public final class ExtractorMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private volatile boolean released;
    private long timescale;
    private long duration = -1;
    private int width;
    private int height;

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }

    /**
     * Reports only once, after the whole file is read; ExoPlayer's source reports a timeline of
     * unknown duration at once and refreshes it when the media is read.
     */
    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, final Listener listener) {
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteArrayOutputStream data = new ByteArrayOutputStream();
                    try (InputStream in = dataSourceFactory.createDataSource().open(uri)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            data.write(buffer, 0, n);
                        }
                    }
                    byte[] bytes = data.toByteArray();
                    readBoxes(bytes, 0, bytes.length);
                    final Timeline timeline = new Timeline(duration >= 0 && timescale > 0
                            ? duration * 1000 / timescale : C.TIME_UNSET, width, height);
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            listener.onSourceInfoRefreshed(ExtractorMediaSource.this, timeline, null);
                        }
                    });
                } catch (final IOException e) {
                    post(handler, new Runnable() {
                        @Override
                        public void run() {
                            listener.onSourceError(ExtractorMediaSource.this, e);
                        }
                    });
                }
            }
        }).start();
    }

    private void post(Handler handler, final Runnable report) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    report.run();
                }
            }
        });
    }

    @Override
    public void releaseSource() {
        released = true;
    }

    private void readBoxes(byte[] d, int from, int to) {
        for (int at = from; at + 8 <= to; ) {
            long size = u32(d, at);
            String type = new String(d, at + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (size < 8 || at + size > to) {
                return;
            }
            int content = at + 8;
            if (type.equals("moov") || type.equals("trak")) {
                readBoxes(d, content, (int) (at + size));
            } else if (type.equals("mvhd")) {
                boolean v1 = d[content] == 1;
                timescale = u32(d, content + (v1 ? 20 : 12));
                duration = v1 ? u32(d, content + 24) << 32 | u32(d, content + 28) : u32(d, content + 16);
            } else if (type.equals("tkhd") && width == 0) {
                int sizeAt = content + (d[content] == 1 ? 88 : 76);
                width = (int) (u32(d, sizeAt) >> 16);
                height = (int) (u32(d, sizeAt + 4) >> 16);
            }
            at += size;
        }
    }

    private static long u32(byte[] d, int at) {
        return (d[at] & 0xffL) << 24 | (d[at + 1] & 0xffL) << 16 | (d[at + 2] & 0xffL) << 8 | (d[at + 3] & 0xffL);
    }
}
