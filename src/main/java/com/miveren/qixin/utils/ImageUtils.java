package com.miveren.qixin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.storage.db.entity.FileContent;

import java.io.File;
import java.util.Locale;

/** Images of messages and resources. */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Records a downloaded file on its message content: an image as the thumbnail, anything else
     * as the file path; the transfer is complete.
     */
    public static void fillFileContent(FileContent content, File file, RuixinMessage.MsgType type) {
        if (type == RuixinMessage.MsgType.IMAGE) {
            content.setFileThumbnails(file.getAbsolutePath());
        } else {
            content.setFilePath(file.getAbsolutePath());
        }
        content.setFileProgress(100);
    }

    /** The picture of that file, scaled down by powers of two to about width x height at most. */
    public static Bitmap getImageWithSizeLimit(String path, int width, int height) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(RuixinApp.getMiveRenApplication().getResources(), resId);
    }

    /** True for a file whose name ends in an image extension. */
    public static boolean isImage(String path) {
        return path != null && path.lastIndexOf('.') >= 0 && isImagebyType(path.substring(path.lastIndexOf('.') + 1));
    }

    /** True for the extensions of image files. */
    public static boolean isImagebyType(String fileType) {
        if (fileType == null) {
            return false;
        }
        switch (fileType.toLowerCase(Locale.ROOT).replace(".", "")) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return true;
            default:
                return false;
        }
    }
}
