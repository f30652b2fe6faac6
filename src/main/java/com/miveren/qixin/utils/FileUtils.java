package com.miveren.qixin.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DecimalFormat;
import java.util.Locale;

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
    /** The res:// address by which Fresco shows a drawable of this app. */
    public static String getResUrl(Context context, int resId) {
        return "res://" + context.getPackageName() + "/" + resId;
    }

    public static Uri getResourceUri(int resId, String packageName) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + "/" + resId);
    }

    /** Asked whether an existing file may be overwritten. */
    public interface OnReplaceListener {
        boolean onReplace();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /** Copies the file; an existing destination is overwritten only when the listener allows it. */
    public static boolean copyFile(File src, File dest, OnReplaceListener listener) {
        if (src == null || !src.isFile()) {
            return false;
        }
        if (dest.exists() && (listener == null || !listener.onReplace())) {
            return true;
        }
        try {
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A URI another app may read the file through (the app's file provider, else the file's own). */
    public static Uri filePath2Uri(String path) {
        Context context = RuixinApp.getMiveRenApplication();
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(new File(path));
        }
    }

    /** Opens the file in an app that shows its type; false when no app does. */
    public static boolean openFile(Context context, String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(filePath2Uri(path), type != null ? type : "*/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    /** The icon of a group file by its name's extension. */
    public static int getGroupFileAvatar(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "doc":
            case "docx":
            case "txt":
                return R.drawable.group_file_doc;
            case "xls":
            case "xlsx":
                return R.drawable.group_file_xls;
            case "ppt":
            case "pptx":
                return R.drawable.group_file_ppt;
            case "pdf":
                return R.drawable.group_file_pdf;
            case "zip":
            case "rar":
                return R.drawable.group_file_zip;
            default:
                return ImageUtils.isImagebyType(extension) ? R.drawable.group_file_image : R.drawable.group_file_other;
        }
    }
}
