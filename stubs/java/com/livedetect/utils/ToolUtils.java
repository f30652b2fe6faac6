// Stand-in for the livedetect liveness SDK (not served by any registry): only the members the app calls.
package com.livedetect.utils;

import android.hardware.Camera;
import android.os.Bundle;

import com.livedetect.data.ValueUtils;

/** Applies the caller's settings and tells which cameras the device has. */
public class ToolUtils {

    private static final ToolUtils INSTANCE = new ToolUtils();

    public static ToolUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the caller's bundle: "actions" (codes, as in "01279"), "isRandomable" and
     * "singleActionDectTime", each keeping its setting when absent, and the count of actions.
     */
    public void setAnctionNom(Bundle bundle, int actionsNum) {
        ValueUtils.setActions(bundle.getString("actions", ValueUtils.getActions()));
        ValueUtils.setRandomable(bundle.getBoolean("isRandomable", ValueUtils.isRandomable()));
        ValueUtils.setSingleActionDectTime(bundle.getInt("singleActionDectTime", ValueUtils.getSingleActionDectTime()));
        ValueUtils.setSelectActionsNum(String.valueOf(actionsNum));
    }

    public static boolean hasFrontFacingCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public static boolean hasBackFacingCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    static boolean hasCamera(int facing) {
        return cameraId(facing) >= 0;
    }

    static int cameraId(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }
}
