/*
 * Draws three concentric rings and one radial arm; while running, each frame advances the arm 4
 * degrees and schedules the next frame, so the sweep continues until stop is called.
 */
package com.dorsaren.bocloudbohealthy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The pairing screen's radar: rings with a sweeping arm that turns while a scan runs.
 */
public class RadarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mRunning;
    private float mAngle;

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(Color.rgb(0x2E, 0x7D, 0xF6));
    }

    public void start() {
        mRunning = true;
        // Starts the frame loop; onDraw keeps it going from here.
        postInvalidateOnAnimation();
    }

    public void stop() {
        // Only clears the flag; the frame already scheduled still draws, and then the loop ends.
        mRunning = false;
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset 4 px so the 3 px stroke of the outer ring is not clipped at the view's edge.
        float radius = Math.min(cx, cy) - 4;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3, mPaint);
        }
        double rad = Math.toRadians(mAngle);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(rad)), cy + (float) (radius * Math.sin(rad)), mPaint);
        if (mRunning) {
            // One full turn takes 90 frames; the modulo keeps the angle between 0 and 356.
            mAngle = (mAngle + 4) % 360;
            postInvalidateOnAnimation();
        }
    }
}
