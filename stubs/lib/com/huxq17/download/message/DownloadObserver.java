// Stand-in for the unserved library "Pump": only the members this app calls.
package com.huxq17.download.message;

import com.huxq17.download.DownloadInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives every change of every download on the main thread once enabled.
 */
public abstract class DownloadObserver {

    private static final List<DownloadObserver> OBSERVERS = new CopyOnWriteArrayList<>();

    private DownloadInfo downloadInfo;
    private DownloadInfo.Status status;

    public abstract void onProgress(int progress);

    public void enable() {
        if (!OBSERVERS.contains(this)) {
            OBSERVERS.add(this);
        }
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public DownloadInfo.Status getStatus() {
        return status;
    }

    /** Called by Pump on the main thread; not for app use. */
    public static void dispatch(DownloadInfo info, DownloadInfo.Status status, int progress) {
        for (DownloadObserver observer : OBSERVERS) {
            observer.downloadInfo = info;
            observer.status = status;
            observer.onProgress(progress);
        }
    }
}
