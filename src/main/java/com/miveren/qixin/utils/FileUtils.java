package com.miveren.qixin.utils;

import android.content.ContentResolver;
import android.net.Uri;

import com.miveren.qixin.RuixinApp;

import java.io.File;
import java.text.DecimalFormat;

/** File sizes as text and resource URIs. */
public final class FileUtils {

    private FileUtils() {
    }

    /** The size with one decimal in the largest fitting unit, e.g. "1.5MB". */
    public static String FormetFileSizeDecimal1(long size) {
        DecimalFormat df = new DecimalFormat("#.0");
        if (size <= 0) {
            return "0B";
        }
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        }
        if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /** The size of a file, or of all files under a directory, as text. */
    public static String getAutoFileOrFilesSize(String path) {
        return FormetFileSizeDecimal1(sizeOf(new File(path)));
    }

    /** The size of a file or directory in B (1), KB (2), MB (3) or GB (4). */
    public static double getFileOrFilesSize(String path, int unit) {
        return sizeOf(new File(path)) / Math.pow(1024, unit - 1);
    }

    private static long sizeOf(File f) {
        File[] children = f.listFiles();
        if (children == null) {
            return f.length();
        }
        long total = 0;
        for (File c : children) {
            total += sizeOf(c);
        }
        return total;
    }

    /** An android.resource URI of a resource of this app. */
    public static Uri getResourceUri(int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + RuixinApp.getMiveRenApplication().getPackageName() + "/" + resId);
    }

    /** Makes the file, and its folders, unless it is there; false when it can't be made. */
    public static boolean createOrExistsFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        try {
            return (parent == null || parent.isDirectory() || parent.mkdirs()) && file.createNewFile();
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
