/*
 * Groups every media-store row of the given type by bucket id, counting pictures per folder and in
 * total. It returns the total folder first and then one folder per bucket.
 */
package com.norvitix.imageselector;

import android.content.Context;

import com.norvitix.imageselector.model.Folder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The folders that hold the device's pictures, after the one of all the pictures.
 */
public class FolderLoader {

    public static List<Folder> loadFolders(Context context, int mediaType) {
        Folder all = new Folder(null, "全部图片");
        // A LinkedHashMap keeps buckets in the order first seen; since rows come newest first, the
        // folder holding the newest picture follows the total one.
        Map<String, Folder> folders = new LinkedHashMap<>();
        for (String[] row : ImageQueryLoader.query(context, null, mediaType)) {
            Folder folder = folders.get(row[1]);
            if (folder == null) {
                folders.put(row[1], folder = new Folder(row[1], row[2]));
            }
            // Each row adds one to its own folder and one to the total, so the total equals the
            // sum of the folder counts; with no rows, the list holds only the total folder, at
            // count 0.
            folder.count++;
            all.count++;
        }
        List<Folder> result = new ArrayList<>();
        result.add(all);
        result.addAll(folders.values());
        return result;
    }
}
