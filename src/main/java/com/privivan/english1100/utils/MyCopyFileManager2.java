/*
 * Copies a file or a whole directory tree on a background AsyncTask, which the constructor starts
 * at once. While it runs, a horizontal progress dialog is shown, and the outcome goes to an
 * AfterCopy callback on the UI thread. At the top level the target is copyTo/newName; below that,
 * copyFileOrDirectories recurses, each entry keeps its own name, and copyFile writes each regular
 * file. A failure deep in the tree is stored in the shared copyError field instead of stopping the
 * walk, and doInBackground rethrows it at the end so it becomes an "ERROR: ..." result.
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

public class MyCopyFileManager2 {
    private final Context context;
    private ProgressDialog progressDialog;
    OutputStream outputStream;
    /**
     * Called once from onPostExecute. A cancelled AsyncTask goes to onCancelled instead, so after
     * a cancel it is not called.
     */
    private AfterCopy callback;
    private boolean showProgress = true;
    private String progressMessage = "";
    private boolean cancelable = false;
    /**
     * Written on the worker thread by copyFileOrDirectories and read at the end of doInBackground.
     * Each failure overwrites the previous one, so all failures are printed but only the last one
     * appears in the result string.
     */
    private Exception copyError;

    /**
     * context and callback are assigned before execute because onPreExecute runs synchronously
     * inside execute and already uses context. As with any AsyncTask, this must be called on the
     * UI thread. The three strings arrive in doInBackground as strings[0..2].
     */
    public MyCopyFileManager2(Context context, String source, String copyTo, String newName, AfterCopy callback) {
        this.context = context;
        this.callback = callback;
        new CopyFileOrFolder().execute(source, copyTo, newName);
    }

    /**
     * Creates missing parent directories and an empty target first, then copies the content in one
     * channel transfer from position 0 for source.size() bytes. FileOutputStream truncates an
     * existing target before writing. The finally block closes the channels even when the transfer
     * throws, and the IOException still reaches the caller.
     */
    public void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    public interface AfterCopy {
        void copyComplete(boolean success);
    }

    /**
     * Recursive helper. The target is toPath/<source name>, so each level keeps its original name.
     * Any exception is printed and kept in copyError, so a failed child does not stop its
     * siblings, and the task result reports it.
     */
    public void copyFileOrDirectories(String path, String toPath) {

        try {
            File sourceLocation = new File(path);
            // Example: path /a/b/c.txt with toPath /x/y gives /x/y/c.txt. A subdirectory /a/b
            // would become /x/y/b, with its children copied beneath it.
            File targetLocation = new File(toPath, sourceLocation.getName());

            if (sourceLocation.isDirectory()) {
                // If list() returns null, children.length throws NullPointerException, and the
                // catch below records it in copyError like any other failure.
                String[] children = sourceLocation.list();
                for (int i = 0; i < children.length; i++) {
                    copyFileOrDirectories(new File(sourceLocation, children[i]).getPath(),
                            targetLocation.getPath());
                }
            } else {
                copyFile(sourceLocation, targetLocation);

            }
        } catch (Exception e) {
            e.printStackTrace();
            copyError = e;
        }
    }


    /**
     * Params are the source path, the destination directory and the new top-level name. Progress
     * values are percentage strings, and the result is "Ok" or "ERROR: " plus the exception text.
     */
    public class CopyFileOrFolder extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            // With progressMessage empty, the built-in message text is used.
            if (progressMessage.isEmpty()) {
                progressDialog.setMessage("در حال انتقال فایل ها");
            }
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(cancelable);
            A.L("showProgresbar", showProgress);
            // The button closes outputStream when one is set and cancels the task with
            // interruption. After a cancel, AsyncTask skips onPostExecute, so neither the callback
            // nor the dismissal there runs.
            progressDialog.setButton("انصراف", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    CopyFileOrFolder.this.cancel(true);

                }
            });
            // The dialog is created in every case, so onProgressUpdate can set progress without a
            // null check even when the dialog is never shown.
            if (showProgress) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                String path = strings[0];
                String toPath = strings[1];

                File sourceLocation = new File(path);
                // Unlike the recursive helper, the top level is renamed: source /a/d, copyTo /x
                // and newName d2 send each child of /a/d into /x/d2.
                File targetLocation = new File(toPath, strings[2]);
                // For an empty source directory the loop does nothing, no target directory is
                // created, and the result is still "Ok".
                if (sourceLocation.isDirectory()) {
                    String[] children = sourceLocation.list();
                    for (int i = 0; i < children.length; i++) {
                        copyFileOrDirectories(new File(sourceLocation, children[i]).getPath(),
                                targetLocation.getPath());
                        // Published after each child from the index before it is incremented,
                        // using integer division. With 4 children the bar shows 0, 25, 50 and 75,
                        // so the last value stays below 100.
                        publishProgress(String.valueOf((i * 100 / children.length)));
                    }
                } else {
                    copyFile(sourceLocation, targetLocation);
                }
                // Rethrowing here sends failures caught inside copyFileOrDirectories through the
                // same ERROR result as top-level ones.
                if (copyError != null) throw copyError;
            } catch (Exception e) {
                e.printStackTrace();
                return "ERROR: " + e.toString();
            }
            return "Ok";
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or "ERROR:" result passes false; an "ERROR:" result is shown as a toast.
            if (result == null) {
                Toast.makeText(context, "خطا در عملیات کپی", Toast.LENGTH_SHORT).show();
                callback.copyComplete(false);
            } else if (result.contains("ERROR:")) {
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                callback.copyComplete(false);
            } else {
                callback.copyComplete(true);
            }
            // The dialog is dismissed only after the callback has returned.
            super.onPostExecute(result);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            // Runs on the UI thread and parses the percentage string published by doInBackground.
            progressDialog.setProgress(Integer.valueOf(values[0]));
        }
    }

}
