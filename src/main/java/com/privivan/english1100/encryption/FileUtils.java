/*
 * Moves bytes between arrays and files so that decrypted audio can be handed to MediaPlayer.
 * createTempFile writes bytes to a new file in the app cache directory, getTempFileDescriptor
 * opens that file and returns its descriptor, and readFile and saveFile copy whole files to and
 * from arrays. The variants that take a file name let the caller choose the temp prefix, and they
 * return null instead of throwing when writing or opening fails.
 */
package com.privivan.english1100.encryption;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    @NonNull
    public static File createTempFile(Context context, byte[] data, String suffix) throws IOException {
        File tempDir = context.getCacheDir();
        // File.createTempFile puts a random part between prefix and suffix, so repeated calls
        // never overwrite an earlier file. The prefix must be at least three characters, or it
        // throws IllegalArgumentException.
        File tempFile = File.createTempFile
                (Constants.TEMP_FILE_NAME, suffix, tempDir);

        // deleteOnExit removes the file only when the JVM shuts down normally.
        tempFile.deleteOnExit();
        FileOutputStream fos = new FileOutputStream(tempFile);
        fos.write(data);
        fos.close();
        return tempFile;
    }

    /**
     * Unlike the overload above, any write failure returns null. File.createTempFile itself can
     * still throw IOException.
     */
    @NonNull
    public static File createTempFile(String audioFileName, String suffix, Context context, byte[] data) throws IOException {
        File tempDir = context.getCacheDir();
        File tempFile = File.createTempFile
                (audioFileName, suffix, tempDir);

        tempFile.deleteOnExit();
        try {
            FileOutputStream fos = new FileOutputStream(tempFile);
            fos.write(data);
            fos.close();
            return tempFile;
        } catch (Exception e) {
            // Passing null data also ends here: write throws NullPointerException, which this
            // catch turns into null.
            return null;
        }

    }

    /**
     * The file is deleted only if it exists, and a message is logged only when the delete
     * succeeds. A failed delete leaves no trace.
     */
    public static final void deleteDownloadedFile(Context ctx, String path) {
        File file = new File(path);
        if (file.exists()) {
            boolean deleted = file.delete();
            if (deleted) {
                Log.i("FileUtils", "File Deleted.");
            }
        }
    }

    public static FileDescriptor getTempFileDescriptor(Context context, byte[] data, String suffix) throws IOException {
        File tempFile = createTempFile(context, data, suffix);
        // The stream stays open so the returned descriptor remains valid. Closing it would
        // invalidate the FileDescriptor before the caller can use it.
        FileInputStream fis = new FileInputStream(tempFile);
        return fis.getFD();
    }



    /**
     * Failure at any step returns null. For example, PlayDecAudio passes decrypt's null on
     * failure, createTempFile returns null, and this returns null, so playAudio does nothing.
     */
    public static FileDescriptor getTempFileDescriptor(String audioFileName, String suffix, Context context, byte[] data, String extn) throws IOException {
        try {
            File tempFile = createTempFile(audioFileName, suffix, context, data);
            if (null != tempFile) {
                FileInputStream fis = new FileInputStream(tempFile);
                return fis.getFD();
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * This returns the File itself rather than its descriptor, for callers that need a path.
     * Otherwise it follows the same null-on-failure rules.
     */
    public static File getTempFileDescriptor2(String audioFileName, String suffix, Context context, byte[] data, String extn) throws IOException {
        try {
            File tempFile = createTempFile(audioFileName, suffix, context, data);
            if (null != tempFile) {
                FileInputStream fis = new FileInputStream(tempFile);
                return tempFile;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }


    public static byte[] readFile(String path) {
        File file = new File(path);
        // The buffer size comes from file.length(). A missing file has length 0, so after printing
        // the FileNotFoundException an empty array is returned, not null.
        int size = (int) file.length();
        byte[] data = new byte[size];
        BufferedInputStream buf = null;
        try {
            buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(data);
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * This creates or truncates destPath and writes the whole array. The parent folder must exist,
     * or FileNotFoundException is printed and rethrown. Any other exception is wrapped in an
     * IOException.
     */
    public static void saveFile(byte[] source, String destPath) throws IOException {
        try {
            File file = new File(destPath);
            BufferedOutputStream buf = new BufferedOutputStream(
                    new FileOutputStream(file));
            buf.write(source);
            buf.flush();
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }

    }

}
