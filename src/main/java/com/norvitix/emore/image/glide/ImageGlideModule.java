package com.norvitix.emore.image.glide;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.g.a.i;
import com.bumptech.glide.j;
import com.norvitix.emore.R;
import com.norvitix.emore.util.CacheUtils;
import com.norvitix.emore.util.http.OkHttpClientProvider;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.x;

public class ImageGlideModule extends com.bumptech.glide.e.a_2 {

    @Override
    public void a(Context context, e_2 glide, j registry) {
        super.a(context, glide, registry);

        // Image loading uses three timeouts of 5 seconds each, set on a builder taken from the
        // shared provider.
        x.a_2 builder = OkHttpClientProvider.create(false)
                .y()
                .b(5, TimeUnit.SECONDS)
                .c(5, TimeUnit.SECONDS)
                .a(5, TimeUnit.SECONDS);

        registry.b(com.bumptech.glide.c.c.g.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.c_2.a_2(builder.a()));
    }

    @Override
    public void a(Context context, f_2 builder) {
        i.a(R.id.ej);
        // The disk cache holds 1024 * 1024 * 200 = 209,715,200 bytes (200 MiB) under the internal
        // cache directory.
        builder.a(new com.bumptech.glide.c.b.b.d_2(CacheUtils.internalCacheDir(context).getAbsolutePath(),
                "image_manager_disk_cache", 1024 * 1024 * 200));
    }

    @Override
    public boolean c() {
        return false;
    }
}
