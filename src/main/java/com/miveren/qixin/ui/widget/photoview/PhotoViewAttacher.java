/*
 * Zooms a PhotoView by scaling the view itself, driven by a pinch detector fed from its touch
 * listener; the running scale is kept in one field.
 */
package com.miveren.qixin.ui.widget.photoview;

import android.view.ScaleGestureDetector;

/** Makes a PhotoView zoom with a pinch (1x to 3x); update() fits a newly set image again. */
public class PhotoViewAttacher {

    private final PhotoView view;
    private float scale = 1f;

    public PhotoViewAttacher(PhotoView view) {
        this.view = view;
        ScaleGestureDetector detector = new ScaleGestureDetector(view.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector d) {
                        // Each step multiplies, then clamps to between 1 and 3: 2.5 × 1.5 = 3.75
                        // becomes 3.
                        scale = Math.max(1f, Math.min(3f, scale * d.getScaleFactor()));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        return true;
                    }
                });
        // Replaces any touch listener the view already had.
        view.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public void update() {
        scale = 1f;
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.requestLayout();
    }
}
