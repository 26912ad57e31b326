/*
 * Extracts a zip archive into a target folder and reads single text entries back out of it. The
 * constructor extracts every entry straight away and refuses any entry whose canonical path leaves
 * the target. It calls WhenDecompressComplete only when the whole archive succeeds. The archive
 * and target paths are kept in static fields that unzip and ensureDirectory read, so those methods
 * act on the most recently constructed instance.
 */
package com.privivan.english1100.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {
    private static String _zipPath;
    private static String _targetDir;

    public interface WhenDecompressComplete {
        void DecompressComplete();
    }

    public Decompress(String zipPath, String targetDir, WhenDecompressComplete whenDecompressComplete) throws IOException {
        _zipPath = zipPath;
        _targetDir = targetDir;
        byte[] buffer = new byte[8192];

        // The archive is opened outside the try, so a missing file throws out of the constructor
        // instead of being caught below.
        ZipInputStream zis = new ZipInputStream(
                new BufferedInputStream(new FileInputStream(zipPath)));
        try {
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(_targetDir, ze.getName());
                // A name such as "../x" resolves outside the target. The IOException is caught
                // below, so extraction stops and the callback never fires.
                if (!isInsideTarget(_targetDir, file))
                    throw new IOException("Entry is outside of the target directory: " + ze.getName());
                // Directory entries create themselves and file entries their parent, since an
                // archive may list files without separate directory entries.
                File dir = ze.isDirectory() ? file : file.getParentFile();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(file);
                try {
                    int count;
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive.
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                } finally {
                    fout.close();
                }
            }
            // Called synchronously, still inside the constructor and before the stream is closed.
            whenDecompressComplete.DecompressComplete();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            zis.close();
        }
    }

    private static boolean isInsideTarget(String targetDir, File file) throws IOException {
        String basePath = new File(targetDir, "").getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops a sibling such as "/data/target2" from passing as inside
        // "/data/target".
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.equals(basePath) || filePath.startsWith(prefix);
    }

    private static void ensureDirectory(String dir) {
        File file = new File(_targetDir + dir);
        try {
            // Entries that resolve outside the target, or whose paths cannot be canonicalized, are
            // skipped silently.
            if (!isInsideTarget(_targetDir, file)) {
                return;
            }
        } catch (IOException e) {
            return;
        }
        // Create the directory if it does not exist yet
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    /**
     * Returns the UTF-8 text of the entry whose name, path included, equals Name. It returns ""
     * when no entry matches or when an exception is caught and logged. If several entries share
     * the name, the last match wins, and directory entries create folders as a side effect.
     */
    public static String unzip(String zipFilePath, String Name) throws IOException {
        String data = "";
        try {
            FileInputStream fis;
            // Reads the archive last opened by the constructor
            fis = new FileInputStream(_zipPath);
            ZipInputStream zis = new ZipInputStream(fis);
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                Log.v("Decompress", "Unzipping " + ze.getName());

                if (ze.isDirectory()) {
                    ensureDirectory(ze.getName());
                } else {
                    if (ze.getName().equals(Name)) {
                        // Read to the entry's end: the local header may give no size (-1), and
                        // one read of a compressed entry may return only part of it.
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = zis.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                        data = out.toString("UTF-8");
                    }
                    zis.closeEntry();
                }
            }
            zis.close();
            return data;
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
        }
        return data;
    }

}
