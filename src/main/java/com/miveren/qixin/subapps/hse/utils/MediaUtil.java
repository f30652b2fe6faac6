package com.miveren.qixin.subapps.hse.utils;

import java.util.ArrayList;
import java.util.List;

/** Names of the photos and videos the app records, and the files picked for the next upload. */
public class MediaUtil {

    private static final MediaUtil INSTANCE = new MediaUtil();
    private String videoName;
    private String imageName;
    private List<String> pathList = new ArrayList<>();

    public static MediaUtil getInstance() {
        return INSTANCE;
    }

    /** The name of the video being recorded; a new one once the last was used. */
    public synchronized String getVideoName() {
        if (videoName == null) {
            videoName = "VID_" + System.currentTimeMillis() + ".mp4";
        }
        return videoName;
    }

    public synchronized String getImageName() {
        if (imageName == null) {
            imageName = "IMG_" + System.currentTimeMillis() + ".jpg";
        }
        return imageName;
    }

    public synchronized List<String> getPathList() {
        return pathList;
    }

    /** The picked files; handing them on ends the current recording names. */
    public synchronized void setPathList(List<String> pathList) {
        this.pathList = pathList;
        videoName = null;
        imageName = null;
    }
}
