/*
 * App-wide Glide configuration. Glide's URL loading is routed through an OkHttp client with short
 * timeouts, and the disk cache gets its location and size here. Glide calls applyOptions while
 * building itself and registerComponents after it exists. Manifest scanning for other modules is
 * turned off.
 */
package com.norvitix.emore.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.norvitix.emore.R;
import com.norvitix.emore.util.CacheUtils;
import com.norvitix.emore.util.http.OkHttpClientProvider;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ImageGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);

        // newBuilder copies the provided client's settings, so the timeouts here do not change
        // that client. Read, write and connect are each capped at 5 seconds.
        OkHttpClient.Builder builder = OkHttpClientProvider.create(false)
                .newBuilder()
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS);

        // replace drops the other loaders for GlideUrl to InputStream, so network image fetches
        // use this client.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(builder.build()));
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // View targets store their request in a view tag under this id rather than the plain tag,
        // which leaves setTag free for the app.
        ViewTarget.setTagId(R.id.ej);
        // The cache lives in a named subfolder of the internal cache directory. 1024 * 1024 * 200
        // = 209,715,200 bytes, i.e. 200 MiB.
        builder.setDiskCache(new DiskLruCacheFactory(CacheUtils.internalCacheDir(context).getAbsolutePath(),
                "image_manager_disk_cache", 1024 * 1024 * 200));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
