/*
 * Prints each entry of the zip at the relative path src/resources/myfile.zip with its name, size
 * and last-modified date. Entries are read one by one until getNextEntry returns null, and the
 * try-with-resources block closes all three streams.
 */
package com.privivan.english1100.utils;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class JavaReadZip {

    // Milliseconds to Days
    private static final Long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void main(String[] args) throws IOException {
        try(FileInputStream fis = new FileInputStream("src/resources/myfile.zip");
            BufferedInputStream bis = new BufferedInputStream(fis);
            ZipInputStream zis = new ZipInputStream(bis);) {

            String format = "File: %s Size: %d Last Modified %s %n";
            while (true) {
                ZipEntry entry = zis.getNextEntry();
                if (entry == null) {
                    break;
                }
                // Integer division by MILLIS_PER_DAY turns epoch milliseconds into whole days, so
                // 259,200,000 ms is day 3, 1970-01-04.
                LocalDate date = LocalDate.ofEpochDay
                        (entry.getTime() / MILLIS_PER_DAY);
                System.out.format(format, entry.getName(), entry.getSize(), date);

            }
        }
    }
}
