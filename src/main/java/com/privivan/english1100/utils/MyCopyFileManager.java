/*
 * Copies a file or a directory tree into a destination folder on an AsyncTask and reports success
 * through AfterCopy. The constructor starts the task at once. onPreExecute builds a horizontal
 * progress dialog on the UI thread, doInBackground copies, and onPostExecute calls the callback
 * and dismisses the dialog. Directory children go through the recursive copyFileOrDirectories,
 * which records a failure in the shared copyError field instead of throwing. doInBackground
 * rethrows that error after the loop, so any failure becomes a false result.
 */
package com.privivan.english1100.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class MyCopyFileManager {

    private final Context context;
    private boolean showProgress = true;
    private String statusMessage = "";
    private boolean cancelable = false;
    private AfterCopy callback;
    private Exception copyError;
    private ProgressDialog progressDialog;
    OutputStream outputStream;

    public interface AfterCopy {
        void copyComplete(boolean result);
    }

    /**
     * source is copied into distenation under its own name, so "/a/lesson" and "/b" produce
     * "/b/lesson".
     */
    public MyCopyFileManager(Context context, String source, String distenation, AfterCopy callback) {
        this.context = context;
        this.callback = callback;
        new CopyFileOrFolder().execute(source, distenation);

    }

    /**
     * Creates missing parent folders and the target, then copies src.size() bytes over channels.
     * The channels are closed in finally even when the transfer throws.
     */
    public void copyFile(File source, File destination) throws IOException {
        if (!destination.getParentFile().exists())
            destination.getParentFile().mkdirs();

        if (!destination.exists()) {
            destination.createNewFile();
        }

        FileChannel src = null;
        FileChannel dst = null;
        try {
            src = new FileInputStream(source).getChannel();
            dst = new FileOutputStream(destination).getChannel();
            dst.transferFrom(src, 0, src.size());
        } finally {
            if (src != null) {
                src.close();
            }
            if (dst != null) {
                dst.close();
            }
        }
    }

    public class CopyFileOrFolder extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            // default message when no custom status message is set
            if (statusMessage.isEmpty())
                progressDialog.setMessage("در حال دریافت .منتظر بمانید...\n اطمینان داشته باشید اتصال VPN خاموش باشد");

            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(cancelable);
            UtilsApplication.logMessage("showProgresbar", showProgress);
            // The cancel button closes outputStream if one is set and cancels the task. AsyncTask
            // then calls onCancelled rather than onPostExecute, so AfterCopy is not called.
            progressDialog.setButton("انصراف", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        if (outputStream != null)
                            outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    cancel(true);
                }
            });
            if (showProgress)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... param) {

            try {
                File toCopy = new File(param[0]);
                File destination = new File(param[1], toCopy.getName());
                if (toCopy.isDirectory()) {
                    String files[] = toCopy.list();
                    int total = files.length;

                    for (int i = 0; i < total; i++) {
                        String srcPath = new File(toCopy, files[i]).getPath();
                        String destPath = destination.getPath();

                        copyFileOrDirectories(srcPath, destPath);
                        // Progress is taken before the step advances, so 4 children report 0, 25,
                        // 50 and 75, and the dialog is dismissed without showing 100.
                        publishProgress(String.valueOf(i * 100 / total));
                    }
                } else {
                    if (!destination.getParentFile().exists())
                        destination.getParentFile().mkdirs();

                    if (!destination.exists()) {
                        destination.createNewFile();
                    }

                    FileChannel src = null, dst = null;
                    try {
                        src = new FileInputStream(toCopy).getChannel();
                        dst = new FileOutputStream(destination).getChannel();
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        if (src != null) {
                            src.close();
                        }
                        if (dst != null) {
                            dst.close();
                        }
                    }
                }
                // Errors from the recursion only land in copyError, so rethrowing here is what
                // turns them into a null result.
                if (copyError != null) throw copyError;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return "Ok";
        }

        @Override
        protected void onPostExecute(String result) {
            // null means an exception. The user sees a toast, and the callback gets false before
            // the dialog is dismissed.
            if (result == null) {
                Toast.makeText(context, "خطا در عملیات کپی", Toast.LENGTH_SHORT).show();
                callback.copyComplete(false);
            } else {
                callback.copyComplete(true);
            }
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Progress travels as a String because of the task's type parameters and is parsed
            // back to an int.
            progressDialog.setProgress(Integer.valueOf(values[0]));
        }
    }

    /**
     * Mirrors srcPath under destPath/<name>, recursing into folders. An exception stops only the
     * current item and is stored in copyError while the loop goes on, so copyError holds the last
     * failure.
     */
    public void copyFileOrDirectories(String srcPath, String destPath) {

        try {
            File src = new File(srcPath);
            File dest = new File(destPath, src.getName());

            if (src.isDirectory()) {
                String files[] = src.list();
                for (String item : files) {
                    String srcFiles = new File(src, item).getPath();
                    String destFiles = dest.getPath();

                    copyFileOrDirectories(srcFiles, destFiles);
                }
            } else {
                copyFile(src, dest);
            }
        } catch (Exception e) {
            e.printStackTrace();
            copyError = e;
        }
    }
}
