/*
 * Streams an HTTP response into a DiskLruCache entry and reports progress as an Observable.
 * Nothing runs until subscribe, and then it runs on the subscriber's thread; each subscription
 * writes the entry once. The request goes through the shared client, which applies the server
 * address setting. The editor taken from the cache is either committed after the last byte or
 * aborted in the finally block.
 */
package com.norvitix.emore.util.download;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.norvitix.emore.util.http.OkHttpClientProvider;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files into a disk cache.
 */
public class DownloadHelper {

    /**
     * Built once and shared by every download made here.
     */
    private static final OkHttpClient client = OkHttpClientProvider.create(false);

    /**
     * Downloads url into the cache entry key when subscribed, reporting the progress as it goes;
     * the entry is kept once the whole file has arrived, and completes then. A failed download
     * leaves no entry and ends in an error.
     */
    public static Observable<DownloadProgress> downloadCached(final String url, final DiskLruCache cache, final String key) {
        return Observable.create(new ObservableOnSubscribe<DownloadProgress>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadProgress> emitter) throws Exception {
                // cache.edit gives null while another editor is open on the key, so the second of
                // two concurrent downloads for one key ends in an error rather than writing into
                // the same file.
                DiskLruCache.Editor editor = cache.edit(key);
                if (editor == null) {
                    throw new IOException("the cache entry is being written: " + key);
                }
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    // contentLength is -1 when the response carries no length, and that value is
                    // passed on unchanged as DownloadProgress.total.
                    long total = response.body().contentLength();
                    long downloaded = 0;
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(editor.getFile(0))) {
                        byte[] buffer = new byte[8192];
                        // read returns -1 at the end of the stream. Each read of up to 8192 bytes
                        // yields one progress event, so a 20000-byte body gives at least three
                        // events, the last with downloaded equal to 20000.
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            downloaded += n;
                            emitter.onNext(new DownloadProgress(total, downloaded));
                        }
                    }
                    // The commit comes only after the inner try has closed both streams, so the
                    // entry holds the whole file before it becomes readable.
                    editor.commit();
                    emitter.onComplete();
                } finally {
                    // This does nothing after a commit. After any exception it discards the
                    // partial file, so the key is left with no entry.
                    editor.abortUnlessCommitted();
                }
            }
        });
    }
}
