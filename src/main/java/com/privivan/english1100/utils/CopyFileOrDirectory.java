/*
 * Recursive copy run through AsyncTask. doInBackground hands the two stored paths to
 * copyFileOrDirectories, which walks directories and calls copyFile for each plain file. Errors
 * are only printed, and the caller gets no success or failure signal.
 */
package com.privivan.english1100.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Copies sourcePath into destinationDir on a background thread, keeping the source's own name
 * under destinationDir; the result is always null.
 */
public class CopyFileOrDirectory extends AsyncTask<String, String, String> {

    private final String sourcePath;
    private final String destinationDir;

    public CopyFileOrDirectory(String sourcePath, String destinationDir) {
        this.sourcePath = sourcePath;
        this.destinationDir = destinationDir;
    }

    public void copyFile(File src, File dst) throws IOException {
        if (!dst.getParentFile().exists()) {
            dst.getParentFile().mkdirs();
        }
        // dst is created before src is opened, so an unreadable source leaves an empty file
        // behind.
        if (!dst.exists()) {
            dst.createNewFile();
        }
        FileChannel in = null;
        FileChannel out = null;
        try {
            in = new FileInputStream(src).getChannel();
            // Opening the output stream truncates any existing dst before the copy.
            out = new FileOutputStream(dst).getChannel();
            // Copies from position 0 for the source's whole size in one transferFrom call.
            out.transferFrom(in, 0, in.size());
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    public void copyFileOrDirectories(String srcDir, String dstDir) {
        try {
            File src = new File(srcDir);

            // Example: src "/a/lesson" with dstDir "/b" gives "/b/lesson"; its child "x.jpg" then
            // recurses with dstDir "/b/lesson" and lands at "/b/lesson/x.jpg". Only copyFile makes
            // folders, so an empty directory copies to nothing.
            File dst = new File(dstDir, src.getName());
            if (src.isDirectory()) {
                String files[] = src.list();
                int filesLength = files.length;
                for (int i = 0; i < filesLength; i++) {
                    String src1 = (new File(src, files[i]).getPath());
                    String dst1 = dst.getPath();

                    copyFileOrDirectories(src1, dst1);
                }
            } else {
                copyFile(src, dst);
            }
        } catch (Exception e) {
            // Each recursive call has its own catch, so a failing file is skipped and its siblings
            // are still copied.
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        copyFileOrDirectories(sourcePath, destinationDir);
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
    }
}
