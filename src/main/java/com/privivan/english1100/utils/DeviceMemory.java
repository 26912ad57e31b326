package com.privivan.english1100.utils;

import android.os.Environment;
import android.os.StatFs;

public class DeviceMemory {

    public static final String INTERNALPATH = Environment.getDataDirectory().getAbsolutePath();
    public static final String EXTERNALPATH = "/storage/extSdCard";
    public static final String EXTERNALPATH2 = "/storage/sdcard0";

    private static final float one_MB = 1048576f;

    public static float getInternalStorageSpace() {
        StatFs internalStatFs = new StatFs(INTERNALPATH);
        float availableInternalBlocks = internalStatFs.getBlockCount();
        float sizeOfBlock = internalStatFs.getBlockSize();
        return (availableInternalBlocks * sizeOfBlock) / one_MB;
    }

    public static float getInternalFreeSpace() {
        StatFs internalStatFs = new StatFs(INTERNALPATH);
        float freeInternalBlocks = internalStatFs.getAvailableBlocks();
        float sizeOfBlock = internalStatFs.getBlockSize();
        return (freeInternalBlocks * sizeOfBlock) / one_MB;
    }

    public static float getInternalUsedSpace() {
        StatFs internalStatFs = new StatFs(INTERNALPATH);
        float availableInternalBlocks = internalStatFs.getBlockCount();
        float freeInternalBlocks = internalStatFs.getAvailableBlocks();
        float sizeOfBlock = internalStatFs.getBlockSize();
        float totalSize = (availableInternalBlocks * sizeOfBlock);
        float freeSpace = (freeInternalBlocks * sizeOfBlock);
        return (totalSize / one_MB) - (freeSpace / one_MB);
    }

    public static float getExternalStorageSpace() {
        StatFs internalStatFs = new StatFs(EXTERNALPATH);
        float availableInternalBlocks = internalStatFs.getBlockCount();
        float sizeOfBlock = internalStatFs.getBlockSize();
        return (availableInternalBlocks * sizeOfBlock) / one_MB;
    }

    public static float getExternalFreeSpace() {
        StatFs internalStatFs = new StatFs(EXTERNALPATH);
        float freeInternalBlocks = internalStatFs.getAvailableBlocks();
        float sizeOfBlock = internalStatFs.getBlockSize();
        return (freeInternalBlocks * sizeOfBlock) / one_MB;
    }

    public static float getInExternalUsedSpace() {
        StatFs internalStatFs = new StatFs(EXTERNALPATH);
        float availableInternalBlocks = internalStatFs.getBlockCount();
        float freeInternalBlocks = internalStatFs.getAvailableBlocks();
        float sizeOfBlock = internalStatFs.getBlockSize();
        float totalSize = (availableInternalBlocks * sizeOfBlock);
        float freeSpace = (freeInternalBlocks * sizeOfBlock);
        return (totalSize / one_MB) - (freeSpace / one_MB);
    }

}
