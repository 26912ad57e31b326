/*
 * Reports storage sizes in megabytes for the data partition and for a fixed external card path, by
 * reading block counts and block size from a StatFs. Every method builds its own StatFs, so each
 * result reflects the filesystem at call time and nothing is cached or shared between calls.
 */
package com.privivan.english1100.utils;

import android.os.Environment;
import android.os.StatFs;

public class DeviceMemory {

    public static final String INTERNALPATH = Environment.getDataDirectory().getAbsolutePath();
    public static final String EXTERNALPATH = "/storage/extSdCard";
    public static final String EXTERNALPATH2 = "/storage/sdcard0";

    /**
     * Bytes per megabyte (1024 × 1024); for example, 1000 blocks of 4096 bytes give 4,096,000
     * bytes, or about 3.91 MB.
     */
    private static final float one_MB = 1048576f;

    public static float getInternalStorageSpace() {
        StatFs internalStatFs = new StatFs(INTERNALPATH);
        // Counts and sizes become floats before they are multiplied, so a large partition cannot
        // overflow int arithmetic; the float result keeps only about seven significant digits, so
        // large sizes are approximate.
        float totalInternalBlocks = internalStatFs.getBlockCount();
        float sizeOfBlock = internalStatFs.getBlockSize();
        return (totalInternalBlocks * sizeOfBlock) / one_MB;
    }

    public static float getInternalFreeSpace() {
        StatFs internalStatFs = new StatFs(INTERNALPATH);
        // Available blocks are the ones open to ordinary apps, so filesystem-reserved blocks are
        // not counted as free.
        float freeInternalBlocks = internalStatFs.getAvailableBlocks();
        float sizeOfBlock = internalStatFs.getBlockSize();
        return (freeInternalBlocks * sizeOfBlock) / one_MB;
    }

    public static float getInternalUsedSpace() {
        StatFs internalStatFs = new StatFs(INTERNALPATH);
        float totalInternalBlocks = internalStatFs.getBlockCount();
        float freeInternalBlocks = internalStatFs.getAvailableBlocks();
        float sizeOfBlock = internalStatFs.getBlockSize();
        float totalSize = (totalInternalBlocks * sizeOfBlock);
        float freeSpace = (freeInternalBlocks * sizeOfBlock);
        // Used space is total minus available, so reserved blocks are counted as used.
        return (totalSize / one_MB) - (freeSpace / one_MB);
    }

    public static float getExternalStorageSpace() {
        // Same calculations as the internal methods, but for the fixed external card path.
        StatFs externalStatFs = new StatFs(EXTERNALPATH);
        float totalExternalBlocks = externalStatFs.getBlockCount();
        float sizeOfBlock = externalStatFs.getBlockSize();
        return (totalExternalBlocks * sizeOfBlock) / one_MB;
    }

    public static float getExternalFreeSpace() {
        StatFs externalStatFs = new StatFs(EXTERNALPATH);
        float freeExternalBlocks = externalStatFs.getAvailableBlocks();
        float sizeOfBlock = externalStatFs.getBlockSize();
        return (freeExternalBlocks * sizeOfBlock) / one_MB;
    }

    public static float getInExternalUsedSpace() {
        StatFs externalStatFs = new StatFs(EXTERNALPATH);
        float totalExternalBlocks = externalStatFs.getBlockCount();
        float freeExternalBlocks = externalStatFs.getAvailableBlocks();
        float sizeOfBlock = externalStatFs.getBlockSize();
        float totalSize = (totalExternalBlocks * sizeOfBlock);
        float freeSpace = (freeExternalBlocks * sizeOfBlock);
        return (totalSize / one_MB) - (freeSpace / one_MB);
    }

}
