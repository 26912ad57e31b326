// Stand-in for the unserved library "Pump": only the members this app calls.
package com.huxq17.download;

import okhttp3.Call;

/**
 * State of one download; updated by Pump's worker thread.
 */
public class DownloadInfo {

    public enum Status {
        WAIT, RUNNING, PAUSING, PAUSED, FAILED, FINISHED, STOPPED
    }

    volatile String url;
    final String filePath;
    volatile Status status = Status.WAIT;
    volatile long completedSize;
    volatile long contentLength = -1;
    volatile boolean pauseRequested;
    volatile boolean deleted;
    volatile Call call;

    DownloadInfo(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getCompletedSize() {
        return completedSize;
    }

    /** Total size in bytes, or -1 while the server has not told it. */
    public long getContentLength() {
        return contentLength;
    }

    /** Percent done, 0..100. */
    public int getProgress() {
        if (status == Status.FINISHED) {
            return 100;
        }
        long total = contentLength;
        return total > 0 ? (int) (completedSize * 100 / total) : 0;
    }
}
