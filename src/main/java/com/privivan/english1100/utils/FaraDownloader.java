/*
 * Runs one file download in a non-cancelable dialog with a progress bar, a size line and a single
 * action button whose label follows the download status. The constructor builds and shows the
 * dialog, then, because useLinkApi is true, asks the web service for download base links, picks
 * the real URL by dialog type and starts a Pump download. A DownloadObserver passes each progress
 * report to bindData, which stores the latest info and status for the button handlers and reports
 * FAILED or FINISHED to the AfterDownload callback. Call WhenDownloadComplete right after
 * construction, because results arrive asynchronously and the callback is used without a null
 * check. The nested APK builder passes an apk path to RequestInstallPermissionActivity for
 * installation.
 */
package com.privivan.english1100.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privivan.english1100.R;
import com.privivan.english1100.connection.RetrofitWebServiceAdapter;
import com.privivan.english1100.models.getLinkModels.CallGetLink;
import com.huxq17.download.DownloadInfo;
import com.huxq17.download.Pump;
import com.huxq17.download.message.DownloadObserver;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaraDownloader {

    private final String url;
    private final String downloadDir;
    private String fileName;
    ProgressBar progressBar;
    TextView nameText, startText, progressText;
    RelativeLayout cancelRoot;
    ImageView closeImage;

    Activity activity;
    Dialog dialog;
    DownloadInfo downloadInfo;
    /**
     * Null until the first progress report; the action button ignores taps until then.
     */
    DownloadInfo.Status status;
    /**
     * Never assigned here, so it stays 0 and bindData rebuilds the total-size text on every
     * update.
     */
    long lastCompletedSize;
    AfterDownload afterDownload;
    private String sizeText;
    private final int type;
    /**
     * Always true, so the constructor always asks for a download link before downloading.
     */
    boolean useLinkApi = true;

    public FaraDownloader(int dialogType, Activity activity, String url, String downloadDir, String fileName) {
        this.type = dialogType;
        this.activity = activity;
        dialog = new Dialog(activity);
        this.url = url;
        this.downloadDir = downloadDir;
        this.fileName = fileName;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.download_item_layout);
        // The dialog cannot be cancelled, so the close icon and the cancel area are the only ways
        // to leave it.
        dialog.setCancelable(false);
        // An alpha of 0 makes the window background fully transparent, so only the layout's own
        // views show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));

        progressBar = dialog.findViewById(R.id.pb_progress);
        nameText = dialog.findViewById(R.id.tvName);
        startText = dialog.findViewById(R.id.txtStart);
        progressText = dialog.findViewById(R.id.txtProgress);
        TextView txtCancel = dialog.findViewById(R.id.txtCancel);
        cancelRoot = dialog.findViewById(R.id.rootCancel);
        closeImage = dialog.findViewById(R.id.imgClose);

        dialog.show();

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses instead of deleting, so the partial download stays available to resume.
                Pump.pause(downloadInfo);
                dialog.dismiss();
            }
        });

        if (useLinkApi) {
            requestDownloadLink();
        } else {
            startDownload(url);
        }
    }


    public static class APK {
        /**
         * Starts a builder; set the path or URI with from or fromUri before calling install or
         * forceInstall.
         */
        public static APKBuilder with(Activity activity) {
            return new APKBuilder(activity);
        }

        public static class APKBuilder {
            private Activity activity;
            private boolean force;
            private String path;
            private String uri;

            public APKBuilder(Activity activity) {
                this.activity = activity;
            }

            /**
             * Sets the force flag and installs at once, so from or fromUri must already have been
             * called.
             */
            public void forceInstall() {
                force = true;
                install();
            }

            public APKBuilder from(String path) {
                this.path = path;
                return this;
            }

            public APKBuilder fromUri(String uri) {
                this.uri = uri;
                return this;
            }

            public void install() {
                // Passes both path and URI; either stays null if its setter was not called.
                RequestInstallPermissionActivity.start(activity, path, uri, force);
            }
        }
    }

    public interface AfterDownload {
        /**
         * Result callback: ok tells whether the download succeeded, and type is 1 only when an APK
         * install follows, 0 otherwise.
         */
        void WhenComplete(Dialog dialog, Boolean ok, int type);
    }

    public void WhenDownloadComplete(AfterDownload afterDownload) {
        this.afterDownload = afterDownload;
    }

    /**
     * Called for every observer progress report, and saves the info and status that the button
     * handlers use later.
     */
    public void bindData(DownloadInfo downloadInfo, DownloadInfo.Status status) {
        this.downloadInfo = downloadInfo;
        this.status = status;
        int progress = downloadInfo.getProgress();
        progressBar.setProgress(progress);

        switch (status) {
            case PAUSED:
                startText.setText("Continue");
                break;
            case RUNNING:
                startText.setText("Pause");
                break;
            case STOPPED:
                startText.setText("Start");
                break;
            case WAIT:
                startText.setText("Waiting");
                break;
            case FAILED:
                startText.setText("Retry");
                // FAILED and FINISHED report to the callback with type 0; an APK is only told
                // apart when the button is tapped.
                afterDownload.WhenComplete(dialog, false, 0);
                break;
            case FINISHED:
                startText.setText("Install");
                afterDownload.WhenComplete(dialog, true, 0);
                break;
            case PAUSING:
                startText.setText("Pausing");
                break;
        }

        long completedSize = downloadInfo.getCompletedSize();

        if (lastCompletedSize == 0) {
            // The total size starts on a new line, so the text reads, for example, "512.00KB"
            // above "2.00MB".
            sizeText = "\n" + getDataSize(downloadInfo.getContentLength());
        }
        progressText.setText(getDataSize(completedSize) + sizeText);
    }


    private void requestDownloadLink() {
        // Requests download base links with a fixed identifier; the reply arrives on the callback
        // below.
        Call<CallGetLink> responseCall = RetrofitWebServiceAdapter.createAPI().getLinkDownload("402784613679330");

        responseCall.enqueue(new Callback<CallGetLink>() {
            @Override
            public void onResponse(Call<CallGetLink> call, Response<CallGetLink> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals("1")) {
                        String fileUrl = url.replace("%", "_");
                        UtilsApplication.logMessage("tt", fileUrl);
                        fileName = url.substring(fileUrl.lastIndexOf("/") + 1);
                        UtilsApplication.logToast(response.body().getMsg());

                        // Type 0 downloads the original URL, type 1 the server's link base plus
                        // the file name, and any other type the server's video base plus the file
                        // name.
                        if (type == 0) {
                            startDownload(url);
                        } else if (type == 1) {
                            startDownload(response.body().getData().getLink() + "/" + fileName);
                        } else {
                            // video
                            startDownload(response.body().getData().getVideo() + "/" + fileName);
                        }
                    } else {
                        // A reply code other than "1" counts as failure and nothing is downloaded.
                        afterDownload.WhenComplete(dialog, false, 0);
                    }
                } else {
                    // An empty response body falls back to downloading the original URL.
                    UtilsApplication.logClick();
                    startDownload(url);
                }
            }

            @Override
            public void onFailure(Call<CallGetLink> call, Throwable t) {
                UtilsApplication.logClick();
                // A network failure is reported as a failed download.
                afterDownload.WhenComplete(dialog, false, 0);
            }
        });
    }

    private void startDownload(String url) {
        UtilsApplication.logToast(url);


        // A new observer is enabled on every call; it receives Pump progress reports and passes
        // them to bindData.
        new DownloadObserver() {
            @Override
            public void onProgress(int progress) {
                DownloadInfo info = getDownloadInfo();
                // If the download path is outside Base_Path, the "alwaysOldDownloader" preference
                // is set to true.
                if (!info.getFilePath().contains(AppUtils.Base_Path(activity))) {
                    UtilsApplication.setBoolean(activity, "alwaysOldDownloader", true);
                }
                if (info != null) {
                    bindData(info, getStatus());
                }
            }

        }.enable();

        // Removes an earlier extracted folder for this file, named as the download path without
        // ".zip"; for example, dir/week1.zip clears dir/week1.
        File old = new File((downloadDir + "/" + fileName).replace(".zip", ""));
        if (old.exists()) {
            UtilsApplication.deleteDir2(old);
        }

        nameText.setText(fileName);
        startText.setText("PAUSE");
        List<? extends DownloadInfo> list = Pump.getAllDownloadList();
        // Every existing Pump entry is deleted first, so this download is the only one tracked.
        deleteAllDownloads(list);
        Pump.download(url, downloadDir + "/" + fileName);

        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No status before the first progress report: the download has not started yet.
                if (status == null) return;
                switch (status) {
                    case PAUSED:
                        Pump.resume(downloadInfo);
                        break;
                    case RUNNING:
                        Pump.pause(downloadInfo);
                        break;
                    case STOPPED:
                        // A stopped download is restarted with the same URL and file path.
                        Pump.download(downloadInfo.getUrl(), downloadInfo.getFilePath());
                        break;
                    case FAILED:
                        Pump.resume(downloadInfo);
                        break;
                    case FINISHED:
                        // For an APK the callback gets false with type 1, then installation
                        // starts; any other file reports success with type 0.
                        if (isApkFile(downloadInfo.getFilePath())) {
                            afterDownload.WhenComplete(dialog, false, 1);
                            String apkPath = downloadInfo.getFilePath();
                            APK.with(activity).from(apkPath).install();
                        } else {
                            afterDownload.WhenComplete(dialog, true, 0);
                        }
                        break;
                }
            }
        });

        cancelRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Pump entry is deleted only when no file exists yet at downloadDir/fileName;
                // the dialog closes in both cases.
                File temp = new File(downloadDir, fileName);
                if (!temp.exists()) {
                    Pump.delete(downloadInfo);
                }
                dialog.dismiss();
            }
        });
    }

    private void deleteAllDownloads(List<? extends DownloadInfo> list) {
        List<? extends DownloadInfo> list0 = Pump.getAllDownloadList();
        UtilsApplication.logClick();
        for (int i = 0; i < list.size(); i++) {
            Pump.delete(list.get(i));
        }
        List<? extends DownloadInfo> list1 = Pump.getAllDownloadList();
        UtilsApplication.logClick();
    }

    /**
     * Takes the text from the last "." in the last path segment, dot included, and accepts only
     * ".apk" or ".Apk"; "/x/app.v2.apk" matches, "/x.y/file" gives "" and does not.
     */
    private boolean isApkFile(String path) {
        String Extension = "";
        if (path.contains(".")) {
            String[] parts = path.split("/");
            String lastPart = parts[parts.length - 1];
            Extension = lastPart.contains(".") ? lastPart.substring(lastPart.lastIndexOf(".")) : "";
            Log.i("Test", "test");
        }
        return Extension.equals(".apk") || Extension.equals(".Apk") ? true : false;
    }

    /**
     * Formats a size with 1024-based units and two decimals: negative sizes count as 0, 5 gives
     * "5bytes", 1536 gives "1.50KB", and 1 TB or more gives "size: error".
     */
    public static String getDataSize(long size) {
        if (size < 0) size = 0;
        DecimalFormat formatKB = new DecimalFormat("####.00");
        float multiplier1 = 1024.0f;

        if (size < 1024L) {
            return size + "bytes";
        } else if (size < 1048576L) {
            return formatKB.format(size / multiplier1) + "KB";
        } else if (size < 1073741824L) {
            return formatKB.format(size / multiplier1 / multiplier1) + "MB";
        } else if (size < 1099511627776L) {
            return formatKB.format(size / multiplier1 / multiplier1 / multiplier1) + "GB";
        }
        return "size: error";
    }

}
