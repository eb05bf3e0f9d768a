/*
 * Reports the total and free space of the data partition through StatFs and formats byte counts as
 * text. Each size is a block count times the block size, multiplied as long values.
 */
package com.talrivel.utils;

import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;

/**
 * 存储空间
 */
public class FileSizeUtil {

    /** 手机内部存储总大小, in bytes */
    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /** 手机内部存储可用大小, in bytes */
    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * 格式化大小, e.g. 1536 → "1.50KB" (isInteger: "2KB").
     */
    public static String formatFileSize(long size, boolean isInteger) {
        DecimalFormat df = isInteger ? new DecimalFormat("#0") : new DecimalFormat("#0.00");
        // Each unit starts at 1024 of the one below, and under 1024 nothing is divided, so 512
        // gives "512.00B".
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1024L * 1024) {
            return df.format((double) size / 1024) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format((double) size / (1024 * 1024)) + "MB";
        }
        // GB is the largest unit, so 2 TiB prints as "2048.00GB".
        return df.format((double) size / (1024 * 1024 * 1024)) + "GB";
    }
}
