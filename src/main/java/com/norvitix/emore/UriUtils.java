/*
 * Turns a Uri into a local file path. A file Uri gives its own path. A content Uri gives its
 * "_data" column, or else a copy of the content in the internal cache, named by the MD5 of the Uri
 * string. Other schemes and errors give null; errors are logged, not thrown.
 */
package com.norvitix.emore;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.norvitix.emore.util.CacheUtils;
import com.norvitix.lib.util.FileUtil;
import com.norvitix.lib.util.Logger;
import com.norvitix.lib.util.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class UriUtils {

    private static final String TAG = UriUtils.class.getSimpleName();

    public static String getFilePathFromUri(Context context, Uri uri)  {
        try {
            String scheme = uri.getScheme();
            if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                return uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)){
                String dataColumnPath = getDataColumnPath(context, uri);
                if (TextUtils.isEmpty(dataColumnPath)) {
                    dataColumnPath = copyUriToCache(context, uri);
                }

                return dataColumnPath;
            }
        } catch (Exception e) {
            Logger.info(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * Returns the "_data" value of the first row. It returns null when the query gives no cursor,
     * when there are no rows, or when the column is missing, since getColumnIndexOrThrow throws
     * and the catch handles it. The cursor is closed in every case.
     */
    public static String getDataColumnPath(Context context, Uri uri) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, null, null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            Logger.info(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The same Uri always maps to the same cache file name. A non-empty file that already exists
     * is returned without copying, even if the content behind the Uri has changed. A failed copy
     * deletes the partial file and rethrows to the outer catch, which logs it and returns null.
     */
    private static String copyUriToCache(Context context, Uri uri) {
        String path = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            try (ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r");
                 FileInputStream inputStream = new FileInputStream(descriptor.getFileDescriptor())) {
                File copyFile = new File(CacheUtils.internalCacheDir(context), Md5Util.md5(uri.toString()));
                if (copyFile.exists() && copyFile.length() > 0) {
                    path = copyFile.getAbsolutePath();
                } else if (copyFile.getParentFile().exists() || copyFile.getParentFile().mkdirs()) {
                    try (FileOutputStream outputStream = new FileOutputStream(copyFile)) {
                        FileUtil.copyStream(inputStream, outputStream);
                    } catch (Exception copyError) {
                        copyFile.delete();
                        throw copyError;
                    }
                    path = copyFile.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            Logger.info(TAG, e.getMessage());
        }

        return path;
    }
}
