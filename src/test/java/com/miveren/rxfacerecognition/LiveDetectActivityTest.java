/*
 * Runs LiveDetectActivity under Robolectric against a fake front camera, starting it with a
 * "comprehensive_set" bundle of action codes. It fires the preview surface's callbacks by hand so
 * the camera opens, then feeds synthetic NV21 frames straight to onPreviewFrame. Between steps the
 * main looper's clock is advanced by fixed amounts that stand for prompts and stage switches, so
 * those durations decide which stage each frame reaches. Each test reads the outcome from the
 * finished activity's result intent, under the "result" bundle.
 */
package com.miveren.rxfacerecognition;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.miveren.rxfacerecognition.activity.LiveDetectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The face liveness check, started for a result with its settings bundle, on Robolectric's camera. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetectActivityTest {

    private ActivityController<LiveDetectActivity> controller;
    private LiveDetectActivity activity;
    /**
     * Counts every frame sent in a test, so each new frame's wave is shifted 32 pixels further, a
     * quarter of its 128-pixel period, and consecutive frames differ.
     */
    private int frameNo;

    @Before
    public void frontCamera() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers id 0 as the only camera, facing front, so the assertion after surface setup
        // can require that id 0 was the one opened.
        ShadowCamera.addCameraInfo(0, front);
    }

    @After
    public void close() {
        // Under Robolectric a finishing activity lives on until the controller destroys it; the
        // guard stops an already destroyed one from being driven through the lifecycle a second
        // time.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void twoActionsPassAndReturnThePhoto() {
        // Two action codes, so selectActionsNum becomes "2".
        startAndPassGuide("12");
        for (int action = 0; action < 2; action++) {
            idle(1500); // prompt, then the detector switches to the action
            frames(128, 2); // the head moves
            idle(900);  // "next one" / pass prompt
        }
        idle(500);

        Bundle result = result();
        assertTrue(result.getBoolean("check_pass"));
        byte[] photo = result.getByteArray("pic_result");
        // The photo must begin with the JPEG start marker FF D8 and stay under 102400 bytes.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(photo, 2));
        assertTrue(photo.length < 100 * 1024);
    }

    @Test
    public void faceLeavingDuringAnActionFailsWithReason() {
        startAndPassGuide("1");
        idle(1500);
        // With contrast 0 every luma byte is exactly 120, a flat picture with no face in it.
        frames(0, 1); // an empty picture: no face
        idle(900);

        Bundle result = result();
        assertFalse(result.getBoolean("check_pass"));
        assertEquals("-1002", result.getString("mRezion"));
        assertEquals("摇头", result.getString("mMove"));
    }

    private void startAndPassGuide(String actions) {
        Bundle set = new Bundle();
        set.putString("actions", actions);
        set.putString("selectActionsNum", String.valueOf(actions.length()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetectActivity.class)
                .putExtra("comprehensive_set", set);
        controller = Robolectric.buildActivity(LiveDetectActivity.class, intent).setup();
        activity = controller.get();
        idle(100);
        SurfaceView preview = activity.findViewById(R.id.sfv_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Iterates over a copy, so a callback that adds or removes holder callbacks inside
        // surfaceCreated cannot break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 640);
        // Checks that the front camera was opened and that the activity did not give up during
        // setup.
        assertTrue(ShadowCamera.getLastOpenedCameraId() == 0 && !activity.isFinishing());
        idle(1100);
        frames(128, 3); // a well-lit face in the guide frame
    }

    /** Sends count NV21 frames to the preview callback; contrast 0 is a flat picture. */
    private void frames(int contrast, int count) {
        for (int n = 0; n < count; n++, frameNo++) {
            // 640*480*3/2 = 460800 bytes: 307200 luma bytes, then 153600 chroma bytes that the
            // fill sets to the neutral 128.
            byte[] nv21 = new byte[640 * 480 * 3 / 2];
            Arrays.fill(nv21, (byte) 128);
            for (int i = 0; i < 640 * 480; i++) {
                // Each luma byte is 120 + contrast*0.4*sin(...), so contrast 128 gives an
                // amplitude of 51.2 and values from about 69 to 171, in vertical stripes 128
                // pixels apart.
                double wave = Math.sin(2 * Math.PI * (i % 640 + 32 * frameNo) / 128);
                nv21[i] = (byte) (120 + contrast * 0.4 * wave);
            }
            // The frame is passed directly, and the Camera argument is null.
            activity.onPreviewFrame(nv21, null);
            idle(70);
        }
    }

    private Bundle result() {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getBundleExtra("result");
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
