package com.norvitix.emore.service;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.norvitix.emore.bean.DownInfo;

import java.io.File;

/**
 * Downloads through the system's download manager, which shows the progress and, once done, a
 * notification that opens the file. Throws where the device has no download manager.
 */
public class DownService {

    public static void start(Context context, DownInfo downInfo) {
        File file = new File(downInfo.path);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downInfo.url))
                .setDestinationUri(Uri.fromFile(file))
                .setMimeType(downInfo.mimeType)
                .setTitle(file.getName())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
