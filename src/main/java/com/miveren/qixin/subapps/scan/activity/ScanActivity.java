/*
 * The only view is a SurfaceView; the camera opens when its surface is created and is released
 * when the surface is destroyed. Each preview frame goes to one ZXing reader in the camera
 * callback, and frames with no code are dropped. The first frame that decodes ends the scan: the
 * result goes back to the caller or opens the browser, and the activity finishes.
 */
package com.miveren.qixin.subapps.scan.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;

import java.io.IOException;

/**
 * Scans a QR or bar code with the camera. Started by a page ("intentSource" JSSource) it returns
 * the code as "resultString"; else it opens the code's address in the in-app browser.
 */
public class ScanActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        // Camera work waits for surfaceCreated, because setPreviewDisplay needs a ready surface.
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open throws when the camera is busy and returns null when there is no back
            // camera, which fails on the next call. Either way the catch closes the activity.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            finish();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read per frame so the luminance source matches the buffer. The
        // default NV21 format starts with a width×height grey plane, which is all this source
        // reads.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // A 640×480 frame is decoded as a 640×480 grey image, with no crop and no mirror
            // (false). decodeWithState reuses the reader's hints across frames.
            String code = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            onCode(code);
        } catch (NotFoundException e) {
            // Clears the reader's state after a miss, so the next frame starts fresh.
            reader.reset();
        }
    }

    private void onCode(String code) {
        // Stops further frames first, so a code read in consecutive frames does not reach onCode
        // twice.
        camera.setPreviewCallback(null);
        // Only the exact extra JSSource returns the code; an absent or different value opens it in
        // the browser instead.
        if ("JSSource".equals(getIntent().getStringExtra("intentSource"))) {
            setResult(RESULT_OK, new Intent().putExtra("resultString", code));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", code);
            bundle.putString("scanResult", "scanactivity");
            // The code goes as the page path, with scanResult naming this activity as its source.
            BrowserActivityIntentUtils.intent(this, bundle);
        }
        finish();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // camera is null when opening failed. Clearing the callback before release keeps frames
        // from arriving on a released camera.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }
}
