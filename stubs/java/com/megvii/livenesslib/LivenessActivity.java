// Stand-in for the Megvii liveness SDK's check screen (native, not served by any registry). It
// recognises no face: it opens the front camera, takes the first preview frame in which the
// middle of the picture is well lit and not flat, and returns it as the best image. Result, as the
// SDK's: RESULT_OK with extra "result" (JSON whose "result" is the verify_success text, or another
// text on failure) and extra "images" (a map holding "image_best", JPEG bytes).
package com.megvii.livenesslib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

public class LivenessActivity extends Activity implements Camera.PreviewCallback {

    private Camera camera;
    private int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setText(text("verify_hint"));
        setContentView(hint);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int id = -1;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (id < 0 || info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    id = i;
                }
            }
            if (id < 0) {
                throw new RuntimeException("no camera");
            }
            camera = Camera.open(id);
            Camera.Size size = camera.getParameters().getPreviewSize();
            width = size.width;
            height = size.height;
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (RuntimeException e) {
            finishWith(text("verify_no_camera"), null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera unused) {
        if (data == null || data.length < width * height || isFinishing()) {
            return;
        }
        long sum = 0, spread = 0;
        int count = 0;
        for (int y = height / 4; y < height * 3 / 4; y += 4) {
            for (int x = width / 4; x < width * 3 / 4; x += 4) {
                sum += data[y * width + x] & 0xFF;
                count++;
            }
        }
        int mean = (int) (sum / count);
        for (int y = height / 4; y < height * 3 / 4; y += 4) {
            for (int x = width / 4; x < width * 3 / 4; x += 4) {
                spread += Math.abs((data[y * width + x] & 0xFF) - mean);
            }
        }
        // This takes the place of the SDK's face and quality checks. The frame is taken when the
        // mean of the sampled middle luma is from 50 to 210 and their mean absolute deviation is
        // at least 12.
        if (mean < 50 || mean > 210 || spread / count < 12) {
            return;
        }
        int[] argb = new int[width * height];
        for (int i = 0; i < argb.length; i++) {
            int luma = data[i] & 0xFF;
            argb[i] = Color.rgb(luma, luma, luma);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Only the Y plane of the NV21 preview frame is used, so this JPEG is greyscale, where the
        // SDK's image_best is a colour photo.
        Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        HashMap<String, byte[]> images = new HashMap<>();
        images.put("image_best", jpeg.toByteArray());
        finishWith(text("verify_success"), images);
    }

    private void finishWith(String result, HashMap<String, byte[]> images) {
        Intent data = new Intent();
        try {
            data.putExtra("result", new JSONObject().put("result", result).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        data.putExtra("images", images);
        setResult(RESULT_OK, data);
        finish();
    }

    private String text(String name) {
        return getString(getResources().getIdentifier(name, "string", getPackageName()));
    }
}
