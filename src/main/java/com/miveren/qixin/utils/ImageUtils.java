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

    public static Bitmap getBitmap(int resId) {
        return BitmapFactory.decodeResource(RuixinApp.getMiveRenApplication().getResources(), resId);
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
