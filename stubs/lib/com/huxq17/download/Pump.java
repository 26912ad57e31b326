// Stand-in for the unserved library "Pump": only the members this app calls.
package com.huxq17.download;

import android.os.Handler;
import android.os.Looper;

import com.huxq17.download.message.DownloadObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP downloads with okhttp, one background thread each. Bytes go to "<filePath>.part", which is
 * renamed to filePath when complete; a resumed download asks the server for the missing range.
 * Observers hear about each status change and each new percent of their download on the main
 * thread.
 */
public final class Pump {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final List<DownloadInfo> DOWNLOADS = new ArrayList<>();
    private static Handler mainHandler;

    private Pump() {
    }

    public static void download(String url, String filePath) {
        DownloadInfo info;
        synchronized (DOWNLOADS) {
            info = null;
            for (DownloadInfo d : DOWNLOADS) {
                if (d.filePath.equals(filePath)) {
                    info = d;
                }
            }
            if (info == null) {
                info = new DownloadInfo(url, filePath);
                DOWNLOADS.add(info);
            } else if (isActive(info)) {
                DownloadObserver.bind(info);
                return;
            } else {
                info.url = url;
            }
        }
        DownloadObserver.bind(info);
        start(info, false);
    }

    public static void pause(DownloadInfo info) {
        if (info == null || !isActive(info) || info.status == DownloadInfo.Status.PAUSING) {
            return;
        }
        info.pauseRequested = true;
        post(info, DownloadInfo.Status.PAUSING);
        Call call = info.call;
        if (call != null) {
            call.cancel();
        }
    }

    public static void resume(DownloadInfo info) {
        if (info == null || info.deleted || isActive(info) || info.status == DownloadInfo.Status.FINISHED) {
            return;
        }
        start(info, true);
    }

    /** Stops the download, forgets it and removes its partial file (a finished file is kept). */
    public static void delete(DownloadInfo info) {
        if (info == null) {
            return;
        }
        synchronized (DOWNLOADS) {
            DOWNLOADS.remove(info);
        }
        info.deleted = true;
        DownloadObserver.unbind(info);
        Call call = info.call;
        if (call != null) {
            call.cancel();
        }
        new File(info.filePath + ".part").delete();
    }

    public static List<? extends DownloadInfo> getAllDownloadList() {
        synchronized (DOWNLOADS) {
            return new ArrayList<>(DOWNLOADS);
        }
    }

    private static boolean isActive(DownloadInfo info) {
        DownloadInfo.Status s = info.status;
        return s == DownloadInfo.Status.WAIT || s == DownloadInfo.Status.RUNNING || s == DownloadInfo.Status.PAUSING;
    }

    private static void start(final DownloadInfo info, final boolean resume) {
        info.pauseRequested = false;
        info.call = null;
        post(info, DownloadInfo.Status.WAIT);
        Thread thread = new Thread(() -> run(info, resume), "Pump download");
        thread.setDaemon(true);
        thread.start();
    }

    private static void run(DownloadInfo info, boolean resume) {
        File target = new File(info.filePath);
        File part = new File(info.filePath + ".part");
        if (!resume) {
            part.delete();
        }
        long start = part.exists() ? part.length() : 0;
        Call call;
        try {
            Request.Builder request = new Request.Builder().url(info.url);
            if (start > 0) {
                request.header("Range", "bytes=" + start + "-");
            }
            call = CLIENT.newCall(request.build());
        } catch (RuntimeException e) {
            post(info, DownloadInfo.Status.FAILED);
            return;
        }
        info.call = call;
        if (info.pauseRequested || info.deleted) {
            call.cancel();
        }
        try (Response response = call.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            boolean append = start > 0 && response.code() == 206;
            if (!append) {
                start = 0;
            }
            long length = body.contentLength();
            info.contentLength = length < 0 ? -1 : start + length;
            info.completedSize = start;
            post(info, DownloadInfo.Status.RUNNING);
            File dir = part.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            int lastProgress = info.getProgress();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (info.pauseRequested || info.deleted) {
                        throw new IOException("Canceled");
                    }
                    out.write(buffer, 0, n);
                    info.completedSize += n;
                    int progress = info.getProgress();
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        post(info, DownloadInfo.Status.RUNNING);
                    }
                }
            }
            if (info.deleted) {
                // delete() removed the partial file; a new download may own that path by now.
                return;
            }
            info.contentLength = info.completedSize;
            target.delete();
            if (!part.renameTo(target)) {
                throw new IOException("Cannot move " + part + " to " + target);
            }
            post(info, DownloadInfo.Status.FINISHED);
        } catch (IOException | RuntimeException e) {
            if (!info.deleted) {
                post(info, info.pauseRequested ? DownloadInfo.Status.PAUSED : DownloadInfo.Status.FAILED);
            }
        }
    }

    /** Sets the status now and tells the observers on the main thread. */
    private static void post(final DownloadInfo info, final DownloadInfo.Status status) {
        info.status = status;
        final int progress = info.getProgress();
        synchronized (Pump.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(() -> DownloadObserver.dispatch(info, status, progress));
    }
}
