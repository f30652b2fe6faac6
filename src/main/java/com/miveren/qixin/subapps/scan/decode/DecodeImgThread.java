/*
 * Each instance decodes one bitmap on its own thread, which its constructor starts, and posts the
 * outcome to the main looper. That way the callback always runs on the main thread. decode can
 * also be called directly; it reports "no code" by returning null.
 */
package com.miveren.qixin.subapps.scan.decode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.miveren.qixin.subapps.scan.callback.DecodeImgCallback;

/** Looks for a QR or bar code in a picture, off the main thread, and answers on the main thread. */
public class DecodeImgThread extends Thread {

    private final Bitmap bitmap;
    private final DecodeImgCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Starts the search at once. */
    public DecodeImgThread(Bitmap bitmap, DecodeImgCallback callback) {
        this.bitmap = bitmap;
        this.callback = callback;
        // No separate start call is needed; creating the object begins the search.
        start();
    }

    @Override
    public void run() {
        Result result = decode(bitmap);
        // Both callbacks run on the main thread, whichever thread did the decoding.
        main.post(() -> {
            if (result != null) {
                callback.onImageDecodeSuccess(result);
            } else {
                callback.onImageDecodeFailed();
            }
        });
    }

    /**
     * A null bitmap returns null at once.
     */
    public static Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel: a 1000×800 picture needs 800,000 ints, about 3.2 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // A new reader per call, so concurrent threads share no decoder state.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (Exception e) {
            return null;
        }
    }
}
