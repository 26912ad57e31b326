/*
 * Downloads one video into a directory in two stages. A Retrofit call first gets a host from the
 * link service, then an AsyncTask streams the file from host plus baseUrl, "/Videos/" and the file
 * name while a horizontal progress dialog shows the percentage. The constructor starts the work at
 * once, so setFileName, setTitle and setCancelable must be called right after it, before the link
 * response arrives on the main thread. AfterDownload reports false for a failed lookup, a cancel
 * or an I/O error, and true once the file is saved. The url, file names and streams are fields
 * shared by the outer class and the task.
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

public class MyVideoDownloadManager
{

    private final Context context;
    private final String directory;
    private String title = "";
    private String fileName = "";
    /**
     * Set in the link callback and set again in doInBackground; the value from doInBackground
     * names the saved file.
     */
    private String targetFileName = "";
    private boolean cancelable = false;
    private AfterDownload callback;

    private ProgressDialog progressDialog;
    private String url;
    private boolean showProgressBar = true;
    /**
     * Fields so the cancel button, on the main thread, can close the stream that doInBackground is
     * writing; the next write then throws, and the catch deletes the partial file.
     */
    OutputStream outputStream;
    InputStream inputStream;
    private String baseUrl;
    boolean openAfterDownloadEnabled = true;
    /**
     * Name computed in onPreExecute; the cancel button only uses it for its log line.
     */
    private String resolvedFileName = "";

    /**
     * If url has no "/", lastIndexOf gives -1, so the name becomes the whole url string.
     */
    public MyVideoDownloadManager(final int day, final Context context, String baseUrl, String url, String directory, AfterDownload callback)
    {

        this.context = context;
        this.baseUrl = baseUrl;
        this.url = url;
        this.directory = directory;

        fileName = "";
        this.callback = callback;


        // The download host is always fetched first
        if (1 != 0)
        {
            requestDownloadLink();
        }
        else
        {
            new Downloads().execute(url);
        }

        UtilsApplication.logMessage("Download From", url);
    }

    public void setCancelable(boolean cancelable)
    {
        this.cancelable = cancelable;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * On code "1" this shows the service message, picks the file name and starts the task. Any
     * other outcome reports false and starts nothing.
     */
    private void requestDownloadLink()
    {


        RetrofitWebServiceAdapter
                .createAPI()
                .getLinkDownload("YOUR_APP_ID")
                .enqueue(new Callback<CallGetLink>()
                {
                    @Override
                    public void onResponse(Call<CallGetLink> call, Response<CallGetLink> response)
                    {
                        if (response.body() != null)
                        {
                            if (response.body().getCode().equals("1"))
                            {
                                UtilsApplication.logToast(response.body().getMsg());

                                if (fileName.isEmpty())
                                {
                                    // UtilsApplication.logMessage here only logs the url with "%"
                                    // replaced.
                                    String fileUrl = url.replace("%", "_");
                                    UtilsApplication.logMessage("tt", fileUrl);

                                    // Replacing "%" with "_" keeps the length, so the index found
                                    // in fileUrl is valid in url. For ".../a%20b.mp4" the name is
                                    // "a%20b.mp4", taken from url with the % kept.
                                    targetFileName = url.substring(fileUrl.lastIndexOf("/") + 1);
                                }
                                else
                                {
                                    targetFileName = fileName;
                                }

                                // The pieces are joined with no separator checks: host "h",
                                // baseUrl "/b" and name "x.mp4" give "h/b/Videos/x.mp4".
                                startDownload(response.body().getData().getVideo() + baseUrl + "/Videos/" + targetFileName);
                                return;
                            }
                        }
                        // No body or another code: nothing is downloaded, so the caller is told.
                        callback.DownloadComplete(false);
                    }

                    @Override
                    public void onFailure(Call<CallGetLink> call, Throwable t)
                    {
                        callback.DownloadComplete(false);
                    }
                });


    }

    private void startDownload(String url)
    {


        // Overwrites the field, so the task later derives the name from the full address; its last
        // segment is targetFileName itself, so the name comes out the same.
        this.url = url;

        new Downloads().execute(this.url);

    }


    public void openAfterDownload(boolean isOpenAfterDownload)
    {
    }


    public interface AfterDownload
    {
        void DownloadComplete(boolean isDownload);
    }


    /**
     * onPreExecute, onProgressUpdate and onPostExecute run on the main thread and doInBackground
     * on a worker; the single argument is the full download address.
     */
    public class Downloads extends AsyncTask<String, String, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            // The fixed waiting message is set only when no title was given.
            if (title.isEmpty())
            {
                progressDialog.setMessage("در حال دریافت .منتظر بمانید...\n " +
                        "اطمینان داشته باشید اتصال VPN خاموش باشد");
            }
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // cancelable only controls back press; the cancel button below works either way.
            progressDialog.setCancelable(cancelable);

            UtilsApplication.logMessage("showProgresbar", showProgressBar);

            resolvedFileName = "";

            if (fileName.isEmpty())
            {
                String fileUrl = url.replace("%", "_");
                UtilsApplication.logMessage("tt", fileUrl);

                resolvedFileName = url.substring(fileUrl.lastIndexOf("/") + 1);
            }
            else
            {
                resolvedFileName = fileName;
            }



            final File file = new File(directory, resolvedFileName);
            // The cancel button closes the output stream, reports false, then calls cancel(true),
            // which interrupts the worker. A cancelled AsyncTask skips onPostExecute, so the
            // callback is not called a second time.
            progressDialog.setButton("انصراف", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {

                    try
                    {
                        if(outputStream != null)
                        {
                            outputStream.close();
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }

                    UtilsApplication.logMessage("FileName",file.toString());
                    callback.DownloadComplete(false);
                    Downloads.this.cancel(true);
                }
            });

            // showProgressBar starts true and no shown code changes it.
            if (showProgressBar)
            {
                progressDialog.show();


            }

        }

        @Override
        protected String doInBackground(String... f_url)
        {
            int count;
            File file = null;
            File folder = new File(directory);

            // mkdirs creates the whole missing path; if that fails, the FileOutputStream below
            // throws and the catch returns null.
            if (!folder.exists())
            {
                folder.mkdirs();
            }
            try
            {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                // This connection only provides the content length; openStream below opens a
                // second connection to read the body.
                connection.connect();
                // getting file length
                int lengthOfFile = connection.getContentLength();


                // input stream to read file - with 8k buffer
                inputStream = new BufferedInputStream(url.openStream(), 8192);

                // Recomputed from the outer url field rather than f_url, which holds the same
                // address after startDownload.
                targetFileName = "";

                if (fileName.isEmpty())
                {

                    String fileUrl = MyVideoDownloadManager.this.url.replace("%", "_");
                    UtilsApplication.logMessage("tt", fileUrl);

                    targetFileName = MyVideoDownloadManager.this.url.substring(fileUrl.lastIndexOf("/") + 1);
                }
                else
                {
                    targetFileName = fileName;
                }

                file = new File(directory, targetFileName);
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();

                // Avoid overwriting an existing file by adding a "-2" suffix
                if (file.exists())
                {
                    // For example, "lesson.mp4" becomes "lesson-2.mp4" and "notes" becomes
                    // "notes-2". Only one suffix is tried, so if the "-2" name exists too,
                    // FileOutputStream truncates that file.
                    String extension = targetFileName.contains(".") ? targetFileName.substring(targetFileName.lastIndexOf(".")) : "";
                    String name = targetFileName.contains(".") ? targetFileName.substring(0, targetFileName.lastIndexOf(".")) : targetFileName;
                    file = new File(directory, name + "-2" + extension);
                }

                outputStream = new FileOutputStream(file);

                byte data[] = new byte[1024];
                long total = 0;

                // read returns -1 only at end of stream; each pass writes exactly the count bytes
                // read into the 1024-byte buffer.
                while ((count = inputStream.read(data)) != -1)
                {
                    // total is a long, so total * 100 does not overflow int. For example, 512000
                    // of 1024000 bytes publishes "50".
                    total += count;

                    outputStream.write(data, 0, count);

                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress(String.valueOf((int) ((total * 100) / lengthOfFile)));
                }

                // flushing output
                outputStream.flush();


                // A non-null path tells onPostExecute the copy succeeded; the catch returns null
                // instead.
                return file.getAbsolutePath();


            }
            catch (IOException e)
            {
                e.printStackTrace();

                UtilsApplication.logToast(e.toString());

                // A cancelled or broken copy leaves no partial file for the next attempt.
                if (file != null)
                {
                    file.delete();
                }

                return null;


            }
            finally
            {
                try
                {
                    // Runs on success, failure and cancel alike; closing a stream the cancel
                    // button already closed does nothing more.
                    if (outputStream != null) outputStream.close();
                    if (inputStream != null) inputStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }


        @Override
        protected void onProgressUpdate(String... values)
        {
            // Runs on the main thread with the percent string published in the copy loop.
            progressDialog.setProgress(Integer.valueOf(values[0]));
        }

        @Override
        protected void onPostExecute(String path)
        {
            super.onPostExecute(path);

            // Every I/O error ends here as null, so each one gets the same connection toast and a
            // false callback.
            if (path == null)
            {
                Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                callback.DownloadComplete(false);
            }
            else
            {
                callback.DownloadComplete(true);
            }


            // The progress dialog is closed only after the callback has run.
            if (progressDialog != null && progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

        }

    }

}
