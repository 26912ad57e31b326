/*
 * Shows a non-cancelable dialog that downloads one file with the Pump library and reports the
 * outcome to an AfterDownload callback. The constructor shows the dialog and asks a Retrofit
 * service for a base address. requestDownloadLink builds the URL and passes it to startDownload,
 * whose DownloadObserver feeds bindData. bindData caches the latest DownloadInfo and status in
 * fields that the start, cancel and close handlers read. WhenDownloadComplete must be called right
 * after construction, since failure and completion call the callback with no null check.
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaraVideoDownloader {

    private String subFolder;
    private final String saveDir;
    private String fileName;
    private final String sourceUrl;
    ProgressBar progressBar;
    TextView startButton;
    TextView progressView;
    TextView nameView;
    boolean useApiLink;
    /**
     * Latest info and status from the observer; both stay null until the first progress report.
     */
    DownloadInfo downloadInfo;
    DownloadInfo.Status status;
    private String sizeText;
    long lastSize;
    Activity activity;
    ImageView closeImage;
    Dialog dialog;
    RelativeLayout cancelLayout;
    AfterDownload afterDownload;

    public FaraVideoDownloader(int pos, Activity activity, String subFolderName, String sourceUrl, String saveDir, String fileName) {
        useApiLink = true;
        this.activity = activity;
        dialog = new Dialog(activity);
        this.subFolder = subFolderName;
        this.sourceUrl = sourceUrl;
        this.saveDir = saveDir;
        this.fileName = fileName;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.download_item_layout);
        // Back presses and outside taps cannot close the dialog. Only the close image, the cancel
        // row or the AfterDownload receiver, which is handed the dialog, can.
        dialog.setCancelable(false);

        dialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.argb(0, 200, 200, 200)));

        progressBar = dialog.findViewById(R.id.pb_progress);
        nameView = dialog.findViewById(R.id.tvName);
        startButton = dialog.findViewById(R.id.txtStart);
        progressView = dialog.findViewById(R.id.txtProgress);
        TextView cancelButton = dialog.findViewById(R.id.txtCancel);
        cancelLayout = dialog.findViewById(R.id.rootCancel);
        closeImage = dialog.findViewById(R.id.imgClose);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing rather than deleting keeps Pump's partial download for a later resume.
                Pump.pause(downloadInfo);
                dialog.dismiss();
            }
        });

        dialog.show();

        // useApiLink was just set to true, so the download waits for the web service's answer.
        if (useApiLink) {
            requestDownloadLink();
        } else {
            startDownload(sourceUrl);
        }
    }

    /**
     * Two decimals and a unit: 500 gives "500bytes", and 1536 gives 1536/1024 = 1.5, shown as
     * "1.50KB". Negatives count as 0, and 1024^4 bytes or more give "size: error".
     */
    public static String getDataSize(long size) {
        if (size < 0) {
            size = 0;
        }
        long kb = 1024;
        long mb = (kb * 1024);
        long qb = (mb * 1024);
        DecimalFormat decimalFormat = new DecimalFormat("####.00");
        if (size < kb) {
            return size + "bytes";
        } else if (size < mb) {
            return decimalFormat.format(size / (float) kb) + "KB";
        } else if (size < qb) {
            return decimalFormat.format(size / (float) mb) + "MB";
        } else if (size < qb * 1024) {
            return decimalFormat.format(size / (float) qb) + "GB";
        } else {
            return "size: error";
        }
    }
    /**
     * Stores the receiver used by bindData, requestDownloadLink and the start button.
     */
    public void WhenDownloadComplete(AfterDownload afterDownload) {
        this.afterDownload = afterDownload;
    }

    /**
     * Runs on every progress report. It moves the bar, relabels the start button and, on FAILED or
     * FINISHED, reports to the callback with messageType 0.
     */
    public void bindData(DownloadInfo downloadInfo, DownloadInfo.Status status) {
        this.downloadInfo = downloadInfo;
        this.status = status;
        int progress = downloadInfo.getProgress();
        progressBar.setProgress(progress);
        switch (status) {
            case WAIT:
                // 下载在等待
                startButton.setText("Waiting");
                break;
            case RUNNING:
                // 下载在继续
                startButton.setText("Pause");
                break;
            case PAUSING:
                // 下载在暂停的路上
                startButton.setText("Pausing");
                break;
            case PAUSED:
                // 下载在暂停
                startButton.setText("Continue");
                break;
            case FAILED:
                // 下载失败
                startButton.setText("Retry");
                afterDownload.WhenComplete(dialog, false, 0);
                break;
            case FINISHED:
                // 下载成功
                startButton.setText("Install");
                afterDownload.WhenComplete(dialog, true, 0);
                break;
            case STOPPED:
                // 下载在停止
                startButton.setText("Start");
                break;
            default:
                break;
        }
        long curSize = downloadInfo.getCompletedSize();
        // While lastSize is 0 the total is reformatted from getContentLength, so 1000 of 2097152
        // bytes reads "1000bytes" over "2.00MB".
        if (lastSize == 0) {
            sizeText = "\n" + getDataSize(downloadInfo.getContentLength());
        }
        progressView.setText(getDataSize(curSize) + sizeText);
    }

    /**
     * messageType is 0 for a plain result and 1 when a finished APK is about to be installed, in
     * which case result is false.
     */
    public interface AfterDownload {
        void WhenComplete(Dialog dialog, Boolean result, int messageType);
    }

    /**
     * Sends a fixed id to the service. Code "1" leads to base + subFolder + "/Videos/" + fileName,
     * so base B, subFolder "L1" and "v.mp4" give B + "L1/Videos/v.mp4". Another code or a network
     * failure reports false, and a response with no body downloads sourceUrl directly.
     */
    private void requestDownloadLink() {
        String id="402784613679330";
        retrofit2.Call<CallGetLink> myCall = RetrofitWebServiceAdapter.createAPI().getLinkDownload(id);
        myCall.enqueue(new Callback<CallGetLink>() {
            @Override
            public void onResponse(Call<CallGetLink> call, Response<CallGetLink> response) {
                if (response.body() != null) {
                    if (response.body().getCode().equals("1")) {
                        String fileUrl = sourceUrl.replace("%", "_");
                        UtilsApplication.logMessage("tt", fileUrl);
                        // Replacing "%" with "_" keeps the length, so the last "/" index from
                        // fileUrl also fits sourceUrl. The new name keeps any "%" and replaces the
                        // constructor's fileName.
                        fileName = sourceUrl.substring(fileUrl.lastIndexOf("/") + 1);
                        UtilsApplication.logToast(response.body().getMsg());
                        startDownload(response.body().getData().getVideo() + subFolder + "/Videos/" + fileName);
                    } else {
                        afterDownload.WhenComplete(dialog, false, 0);
                    }
                } else {
                    startDownload(sourceUrl);
                }
            }

            @Override
            public void onFailure(Call<CallGetLink> call, Throwable t) {
                afterDownload.WhenComplete(dialog, false, 0);
            }
        });
    }

    /**
     * The observer is enabled before Pump.download so the first report reaches bindData. The file
     * is written to saveDir + "/" + fileName.
     */
    private void startDownload(String url) {
        UtilsApplication.logMessage("TT_URL_VIDEO", url);
        UtilsApplication.logMessage("TT_PATH_VIDEO", saveDir);
        UtilsApplication.logMessage("TT_PATH_VIDEO", fileName);
        new DownloadObserver() {

            @Override
            public void onProgress(int progress) {
                DownloadInfo downloadInfo = getDownloadInfo();
                if (downloadInfo != null) {
                    bindData(downloadInfo, getStatus());
                }
            }
        }.enable();
        nameView.setText(fileName);
        startButton.setText("PAUSE");
        Pump.download(url, saveDir + "/" + fileName);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No status before the first progress report: the download has not started yet.
                if (status == null) return;
                // Acts on the status cached by bindData: RUNNING pauses, PAUSED and FAILED resume,
                // STOPPED restarts with the stored URL and path, and WAIT and PAUSING do nothing.
                switch (status) {
                    case WAIT:
                        // 下载在等待
                        break;
                    case RUNNING:
                        // 下载在继续
                        Pump.pause(downloadInfo);
                        break;
                    case PAUSING:

                        // 下载在暂停的路上
                        break;
                    case PAUSED:

                        // 下载在暂停
                        Pump.resume(downloadInfo);

                        break;
                    case FAILED:
                        // 下载失败
                        Pump.resume(downloadInfo);

                        break;
                    // A finished APK is reported as false with messageType 1 before the installer
                    // starts; other files are reported as success.
                    case FINISHED:
                        // 下载成功
                        if (isApkFile(downloadInfo.getFilePath())) {
                            afterDownload.WhenComplete(dialog, false, 1);
                            String path = downloadInfo.getFilePath();
                            APK.with(activity).from(path).install();

                        } else {
                            afterDownload.WhenComplete(dialog, true, 0);
                        }
                        break;
                    case STOPPED:
                        // 下载在停止
                        Pump.download(downloadInfo.getUrl(), downloadInfo.getFilePath());
                        break;
                    default:
                        break;
                }

            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the file Pump writes to. The Pump record is deleted only while the file
                // is absent, and the dialog closes either way.
                File file = new File(saveDir, fileName);
                if (!file.exists()) {
                    Pump.delete(downloadInfo);
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * Chain with(activity), then from or fromUri, then install or forceInstall; install passes the
     * path, uri and flag to RequestInstallPermissionActivity.start.
     */
    public static class APK {
        public static APKBuilder with(Activity activity) {
            return new APKBuilder(activity);
        }

        public static class APKBuilder {
            private String filePath;
            private Activity activity;
            private String uriPath;
            private boolean forceInstall;

            public APKBuilder(Activity activity) {
                this.activity = activity;
            }

            public void forceInstall() {
                forceInstall = true;
                install();
            }

            public APKBuilder from(String filePath) {
                this.filePath = filePath;
                return this;
            }

            public APKBuilder fromUri(String uriPath) {
                this.uriPath = uriPath;
                return this;
            }

            public void install() {
                RequestInstallPermissionActivity.start(activity, filePath, uriPath, forceInstall);
            }
        }
    }

    /**
     * Compares the text after the last dot of the final path segment with ".apk" and ".Apk" only,
     * so "/d/a.apk" is true while "/d/a.APK" and a dotless path are false.
     */
    private boolean isApkFile(String path) {
        String extension = "";
        if (path.contains(".")) {
            String parts[] = path.split("/");
            int size = parts.length;
             extension = parts[size - 1].substring(parts[size - 1].lastIndexOf("."));
            Log.i("Test", "test");
        }
        if(extension.equals(".apk") ||extension.equals(".Apk"))
        return true;
        else
         return false;
    }
}
