/*
 * Resolves the app's internal and external cache locations and clears, or reports the size of, the
 * internal cache through FileUtil. Each call reads the directory from the given Context.
 */
package com.norvitix.emore.util;

import android.content.Context;

import com.norvitix.lib.util.FileUtil;

import java.io.File;

public class CacheUtils {

    public static File internalCacheDir(Context cxt) {
        return cxt.getCacheDir();
    }

    public static File externalCacheFile(Context cxt, String fileName) {
        return new File(cxt.getExternalCacheDir(), fileName);
    }

    public static void clearCache(Context cxt) {
        FileUtil.deleteFile(internalCacheDir(cxt).getAbsolutePath());
    }

    public static String cacheSize(Context cxt) {
        return FileUtil.getFormattedSize(internalCacheDir(cxt));
    }
}
