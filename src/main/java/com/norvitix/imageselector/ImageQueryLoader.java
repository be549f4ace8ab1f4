package com.norvitix.imageselector;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.norvitix.imageselector.model.Folder;
import com.norvitix.imageselector.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's pictures from the media store, newest first.
 */
public class ImageQueryLoader {

    /**
     * The files of mediaType (a MediaStore.Files media type) in the folder, as rows of their path,
     * bucket id and bucket name.
     */
    static List<String[]> query(Context context, Folder folder, int mediaType) {
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        String[] args = {String.valueOf(mediaType)};
        if (folder != null && folder.bucketId != null) {
            selection += " AND " + MediaStore.Images.ImageColumns.BUCKET_ID + "=?";
            args = new String[]{args[0], folder.bucketId};
        }
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        List<String[]> rows = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), columns,
                selection, args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
                }
            } finally {
                cursor.close();
            }
        }
        return rows;
    }

    /**
     * The pictures of the folder; the folder of all pictures starts with the camera tile.
     */
    public static List<ImageItem> loadImages(Context context, Folder folder, int mediaType) {
        List<ImageItem> items = new ArrayList<>();
        if (folder.bucketId == null) {
            items.add(new ImageItem(null));
        }
        for (String[] row : query(context, folder, mediaType)) {
            items.add(new ImageItem(row[0]));
        }
        return items;
    }
}
