// Stands in for the maker's utility library (com.online.library): app file paths and cache housekeeping.
package com.online.library.util;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileUtil {
    private FileUtil() {
    }

    /** The app's own external directory of this type (no permission needed), or its internal files dir. */
    public static String getExternalFilesDir(String type) {
        File dir = Utils.getApp().getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(Utils.getApp().getFilesDir(), type);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String createFileNameByTime() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Size of the internal and external caches, e.g. "1.5MB". */
    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            if (child.isFile()) {
                child.delete();
            }
        }
    }

    private static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
