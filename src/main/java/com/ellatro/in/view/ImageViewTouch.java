/*
 * An image view drawn through its own matrix. setImageBitmapReset fits and centres the bitmap in
 * the view, and a pinch then scales that same matrix around the fingers' focus point. Every touch
 * goes only to the scale detector, so one-finger drags do not move the picture.
 */
package com.ellatro.in.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** A picture that fits the view and zooms with two fingers. */
public class ImageViewTouch extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaler;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw the bitmap through the image matrix set below.
        setScaleType(ScaleType.MATRIX);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // postScale adds each pinch step on top of the current matrix, so the zoom builds
                // on the fit and on earlier pinches.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** Shows the bitmap, fitted to the view when reset is true. */
    public void setImageBitmapReset(Bitmap bitmap, boolean reset) {
        setImageBitmap(bitmap);
        // Before layout the width is 0, so no fit is made and the bitmap is drawn with whatever
        // matrix the view already had.
        if (reset && bitmap != null && getWidth() > 0) {
            // The smaller ratio makes the whole picture fit. A 1000x500 bitmap in a 500x500 view
            // gives min(0.5, 1.0) = 0.5, so it is drawn at 500x250, and the translation (0, 125)
            // centres it vertically.
            float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
            setImageMatrix(matrix);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scaler.onTouchEvent(event);
    }
}
