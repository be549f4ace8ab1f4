/*
 * Fetches media with one OkHttp GET per open.
 */
package com.google.android.exoplayer2.ext.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for ExoPlayer r2.6 (not served). Reads HTTP URIs through an OkHttp client, with the user agent given.
 */
public final class OkHttpDataSourceFactory implements DataSource.Factory {

    private final Call.Factory callFactory;
    private final String userAgent;

    /**
     * Drops the transfer listener, which ExoPlayer's factory hands to each data source.
     */
    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent, TransferListener<Object> listener) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            @Override
            public InputStream open(Uri uri) throws IOException {
                Response response = callFactory.newCall(new Request.Builder().url(uri.toString())
                        .header("User-Agent", userAgent).build()).execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code() + " for " + uri);
                }
                return response.body().byteStream();
            }
        };
    }
}
