// Stand-in for the livedetect liveness SDK (not served by any registry): only the members the app calls.
package com.livedetect.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/** Opens the front camera (the back one when there is none) for 640x480 NV21 preview frames. */
public class CameraUtils {

    private static Camera camera;
    private static boolean hasForbidden;

    public static boolean checkCameraHardware(Context context) {
        return Camera.getNumberOfCameras() > 0;
    }

    public static void setHasForbidden(boolean value) {
        hasForbidden = value;
    }

    public static boolean openCamera(Activity activity, SurfaceHolder holder) throws IOException {
        stopCamera();
        int id = ToolUtils.cameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        if (id < 0) {
            id = ToolUtils.cameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        if (id < 0) {
            return false;
        }
        camera = Camera.open(id);
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(640, 480);
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
        return true;
    }

    /** Starts the preview; frames go to previewCallback on the thread that opened the camera. */
    public static void startPreView(Camera.PreviewCallback previewCallback, Camera.AutoFocusCallback autoFocusCallback, Handler handler) {
        if (camera == null) {
            throw new IllegalStateException("camera not open");
        }
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
        try {
            camera.autoFocus(autoFocusCallback);
        } catch (RuntimeException noAutoFocus) {
            // Fixed-focus front cameras refuse autofocus; the preview runs without it.
        }
    }

    public static void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
