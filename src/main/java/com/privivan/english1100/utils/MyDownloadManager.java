/*
 * Downloads one file into saveDir after first asking the web service for a link base. The
 * constructor calls getLinkDownload straight away. On a success code, downloadType picks the final
 * URL and passes it to the Downloads AsyncTask. That task shows a horizontal progress dialog,
 * deletes any earlier extracted folder, streams the file to disk and reports through
 * AfterDownload. The streams are kept in fields so the dialog's cancel button on the UI thread can
 * close the stream that the background thread is writing.
 */
package com.privivan.english1100.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.privivan.english1100.connection.RetrofitWebServiceAdapter;
import com.privivan.english1100.models.getLinkModels.CallGetLink;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyDownloadManager {
    private final Context context;
    private final int downloadType;
    /**
     * Shared between doInBackground and the cancel button; they are null until the download
     * starts.
     */
    InputStream inputStream;
    OutputStream outputStream;
    private String DownloadUrl, DownloadedFileName;
    private final String saveDir;
    private ProgressDialog progressDialog;
    private AfterDownload AfterDownload;
    /**
     * Decides only whether the dialog is shown; progress updates still go to the dialog that was
     * created.
     */
    private boolean showProgressbar = true;
    private String downloadMessage = "";
    private boolean cancelable = false;
    public interface AfterDownload{
        void DownloadComplete(boolean isDownload);
    }

    public MyDownloadManager(int DownloadType,
                             Context context, String
                             Url, String FileName,
                             String SaveDir, AfterDownload Listener) {
        this.downloadType = DownloadType;
        this.context = context;
        this.DownloadUrl = Url;
        this.DownloadedFileName = FileName;
        this.saveDir = SaveDir;
        this.AfterDownload = Listener;
        // The request starts inside the constructor, so the listener can be called at any time
        // after construction returns.
        fetchDownloadLink();
        // Logs the URL passed in, before a link reply can replace it.
        UtilsApplication.logMessage("Download From",DownloadUrl);
    }

    private void fetchDownloadLink() {
        RetrofitWebServiceAdapter.createAPI().getLinkDownload("YOUR_API_KEY")
                .enqueue(new Callback<CallGetLink>() {
                    @Override
                    public void onResponse(Call<CallGetLink> call, Response<CallGetLink> response) {
                        // A null body or a code other than "1" reports failure and starts no
                        // download.
                        if (response.body() != null && response.body().getCode().equals("1")) {
                            UtilsApplication.logToast(response.body().getMsg());
                            // Type 0 keeps the URL given to the constructor; type 1 joins the
                            // returned link with the file name, and any other type joins the
                            // returned video base. For example, base ".../files" and name "a.zip"
                            // give ".../files/a.zip".
                            if (downloadType == 0){
                                startDownload(DownloadUrl);
                            }else if (downloadType == 1) {
                                startDownload(response.body().getData().getLink() + "/" + DownloadedFileName);
                            } else {
                                startDownload(response.body().getData().getVideo() + "/" + DownloadedFileName);
                            }
                        } else {
                            AfterDownload.DownloadComplete(false);
                        }
                    }
                    @Override
                    public void onFailure(Call<CallGetLink> call, Throwable t) {
                        AfterDownload.DownloadComplete(false);
                    }
                });
    }

    private void startDownload(String apiLink) {
        // Overwrites DownloadUrl, so later reads see the resolved link.
        DownloadUrl = apiLink;
        new Downloads().execute(DownloadUrl);
    }

    public class Downloads extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            if (downloadMessage.isEmpty()){
                progressDialog.setMessage("\u062f\u0631 \u062d\u0627\u0644 \u062f\u0631\u06cc\u0627\u0641\u062a .\u0645\u0646\u062a\u0638\u0631 \u0628\u0645\u0627\u0646\u06cc\u062f...\n" +
                        " \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f \u0627\u062a\u0635\u0627\u0644 VPN \u062e\u0627\u0645\u0648\u0634 \u0628\u0627\u0634\u062f");
            }
            // Deletes the folder named after the file without ".zip"; saveDir "/x/" and
            // "lesson1.zip" give "/x/lesson1". Plain string concatenation is used here, so saveDir
            // needs a trailing separator, unlike the File(parent, child) form used below.
            File file = new File(saveDir+
                    DownloadedFileName.replace(".zip", ""));
            if (file.exists()){
                UtilsApplication.deleteDir2(file);
            }
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(cancelable);
            UtilsApplication.logMessage("showProgresbar",showProgressbar);
            File outFile = new File(saveDir, DownloadedFileName);
            // Cancelling closes the output stream, deletes the partial file and cancels the task;
            // a cancelled AsyncTask skips onPostExecute, so AfterDownload is not called on this
            // path.
            progressDialog.setButton("\u0627\u0646\u0635\u0631\u0627\u0641", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (outputStream != null) outputStream.close();
                            if (outFile.exists()) outFile.delete();
                        } catch (final IOException e) {
                            e.printStackTrace();
                        }
                        UtilsApplication.logMessage("FileName",outFile.toString());
                        cancel(true);
                    }
                });
            if (showProgressbar){
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            // Makes sure saveDir exists before any connection is opened.
            File folder = new File(saveDir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                // download the file
                inputStream = new BufferedInputStream(url.openStream(), 8192);
                File outFile = new File(saveDir, DownloadedFileName);
                if (!outFile.getParentFile().exists()) {
                    outFile.getParentFile().mkdirs();
                }
                outputStream = new FileOutputStream(outFile);
                byte data[] = new byte[1024];
                long total = 0;
                while ((count = inputStream.read(data)) != -1) {
                    total += count;
                    outputStream.write(data, 0, count);
                    // Progress is the percentage of the announced length written so far; 3000 of
                    // 12000 bytes gives (3000*100)/12000 = 25.
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                }
                outputStream.flush();
                // Returns the absolute path on success; any IOException falls through to null,
                // which onPostExecute treats as failure.
                return outFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                UtilsApplication.logToast(e.toString());
            } finally {
                // Closes both streams on every path, including after the success value has been
                // computed.
                try {
                    if (outputStream != null) outputStream.close();
                    if (inputStream != null) inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String filePath) {
            // A null path shows a connection toast and reports false; any other path reports true.
            // The dialog is dismissed either way.
            if (filePath == null){
                Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                AfterDownload.DownloadComplete(false);
            }else {
                AfterDownload.DownloadComplete(true);
            }
            super.onPostExecute(filePath);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Turns the string published by doInBackground back into an int for the progress bar.
            progressDialog.setProgress(Integer.valueOf(progress[0]));
        }
    }
}
