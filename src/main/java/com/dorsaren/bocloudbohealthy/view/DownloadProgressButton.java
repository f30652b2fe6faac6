/*
 * Draws a text button whose background fills from the left by a percentage while the state is
 * STATE_DOWNLOADING, with an optional rounded border; the TextView draws the text on top. Callers
 * set the label and percent together through setProgressText, then switch state with setState,
 * which redraws.
 */
package com.dorsaren.bocloudbohealthy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button that fills with the progress of a download or transfer: state 1 shows the progress
 * (text and percent), state 3 (done, or idle) shows its text.
 */
public class DownloadProgressButton extends AppCompatTextView {
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_FINISH = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts finished, so no fill shows until a caller sets STATE_DOWNLOADING.
     */
    private int mState = STATE_FINISH;
    /**
     * Percent done, expected 0 to 100; onDraw divides it by 100 to get the fill width.
     */
    private float mProgress;
    private float mRadius;
    private boolean mShowBorder = true;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(android.view.Gravity.CENTER);
    }

    public void setCurrentText(String text) {
        setText(text);
    }

    /**
     * Any int is accepted; only STATE_DOWNLOADING changes the drawing.
     */
    public void setState(int state) {
        mState = state;
        invalidate();
    }

    public int getState() {
        return mState;
    }

    /** Shows text followed by the percent done, and fills that much of the button. */
    public void setProgressText(String text, float progress) {
        mProgress = progress;
        // The percent is truncated: text "Loading " with 42.9 shows "Loading 42%"; setText itself
        // triggers the redraw.
        setText(text + (int) progress + "%");
    }

    public float getProgress() {
        return mProgress;
    }

    public void setButtonRadius(float radius) {
        // Takes effect on the next redraw; nothing is invalidated here.
        mRadius = radius;
    }

    public void setShowBorder(boolean showBorder) {
        mShowBorder = showBorder;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        mPaint.setColor(Color.rgb(0x2E, 0x7D, 0xF6));
        if (mState == STATE_DOWNLOADING) {
            mPaint.setStyle(Paint.Style.FILL);
            // Fill width is the width times progress over 100: at 200 px wide and 25 percent it
            // spans 0 to 50.
            canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mPaint);
        }
        if (mShowBorder) {
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(rect, mRadius, mRadius, mPaint);
        }
        // Called last so the text is drawn over the fill and the border.
        super.onDraw(canvas);
    }
}
