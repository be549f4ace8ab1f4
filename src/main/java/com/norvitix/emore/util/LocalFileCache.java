/*
 * Lazily opens one process-wide DiskLruCache under the internal cache directory, capped at 100 MiB
 * with one value per entry.
 */
package com.norvitix.emore.util;

import android.content.Context;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

public class LocalFileCache {

    private static volatile DiskLruCache diskCache;

    public static DiskLruCache getDiskCache(Context context) throws IOException {
        if (diskCache == null) {
            synchronized (LocalFileCache.class) {
                // The second null check under the lock, together with the volatile field, stops
                // concurrent first callers from opening the cache twice.
                if (diskCache == null) {
                    diskCache = DiskLruCache.open(new File(CacheUtils.internalCacheDir(context), "local_file_manager_disk_cache"), 1, 1, 100 * 1024 * 1024);
                }
            }
        }
        return diskCache;
    }
}
