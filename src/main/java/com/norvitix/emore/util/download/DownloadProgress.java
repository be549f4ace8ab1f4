package com.norvitix.emore.util.download;

/**
 * How far a download has come: bytes received of the total (-1 when the server gives none).
 */
public class DownloadProgress {

    public final long total;
    public final long downloaded;

    public DownloadProgress(long total, long downloaded) {
        this.total = total;
        this.downloaded = downloaded;
    }
}
