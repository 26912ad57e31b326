// Stand-in for the unserved library "Pump": only the members this app calls.
package com.huxq17.download.message;

import com.huxq17.download.DownloadInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Once enabled, receives on the main thread every change of the next download that is started
 * (Pump.download), and of that download only.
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

    /** Called by Pump when a download starts: the observers enabled since then follow it. */
    public static void bind(DownloadInfo info) {
        for (DownloadObserver observer : OBSERVERS) {
            if (observer.downloadInfo == null) {
                observer.downloadInfo = info;
            }
        }
    }

    /** Called by Pump when a download is deleted: its observers are dropped. */
    public static void unbind(DownloadInfo info) {
        for (DownloadObserver observer : OBSERVERS) {
            if (observer.downloadInfo == info) {
                OBSERVERS.remove(observer);
            }
        }
    }

    /** Called by Pump on the main thread; not for app use. */
    public static void dispatch(DownloadInfo info, DownloadInfo.Status status, int progress) {
        for (DownloadObserver observer : OBSERVERS) {
            if (observer.downloadInfo == info) {
                observer.status = status;
                observer.onProgress(progress);
            }
        }
    }
}
