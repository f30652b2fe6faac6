// Stand-in for the livedetect liveness SDK (not served by any registry): only the members the app calls.
package com.livedetect.utils;

import com.hisign.FaceSDK.QueuePicturePool;
import com.hisign.FaceSDK.SortedPicturePool;

import java.util.List;

public class ProcessPicUtil {

    private static final ProcessPicUtil INSTANCE = new ProcessPicUtil();

    public static ProcessPicUtil getInstance() {
        return INSTANCE;
    }

    /** The best-quality frame as JPEG bytes, or null when the pool is empty. */
    public byte[] processPic5ik(SortedPicturePool frontPool, QueuePicturePool shakePool, QueuePicturePool nodPool, MediaScanner scanner) {
        if (frontPool.getPictruePool().isEmpty()) {
            return null;
        }
        List<String> saved = FileUtils.getPicPath();
        saved.clear();
        FileUtils.savePicByBlur(frontPool.getPictruePool().firstEntry().getValue(), null);
        return saved.isEmpty() ? null : FileUtils.imageToByte(saved.get(0));
    }
}
