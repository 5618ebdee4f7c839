/*
 * Sums and deletes the files under the app's internal cache directory and, only while external
 * storage reports MEDIA_MOUNTED, the external cache directory too. getTotalCacheSize walks both
 * trees with getFolderSize and turns the byte count into a label through getFormatSize and round.
 * clearAllCache empties both trees with deleteContents and keeps the two directories themselves.
 */
package com.norsanex.miaokanvideo.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures and clears the app's cache: the internal cache dir and, while external storage is
 * mounted, the external one.
 */
public class DataCleanManager {

    /** The size of both cache dirs, formatted like "12.35MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null, and getFolderSize counts that as 0 bytes.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /** Deletes everything inside both cache dirs. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Children are deleted before their parent because File.delete leaves a non-empty directory in
     * place; failed deletes are ignored and the given directory itself is kept.
     */
    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        long size = 0;
        if (file == null) {
            return size;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles gives null for a plain file or an unreadable directory; only the file case
            // adds its length.
            return file.isFile() ? file.length() : size;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                size += getFolderSize(child);
            } else {
                size += child.length();
            }
        }
        return size;
    }

    /**
     * Each step divides by 1024: 500 gives "500B", and 1536 gives 1.5 KB, shown as "1.50KB".
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return (long) size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return round(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return round(megaByte) + "MB";
        }
        return round(gigaByte) + "GB";
    }

    private static String round(double value) {
        // Going through Double.toString keeps the decimal digits as printed, so 1.005 rounds
        // half-up to "1.01".
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
