// Stand-in for the livedetect liveness SDK (not served by any registry): only the members the app calls.
package com.livedetect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise as the action countdown runs; progress may be set from any thread. */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private volatile int max = 100, progress;
    private volatile boolean running = true;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = Math.min(progress, max);
        if (running) {
            postInvalidate();
        }
    }

    /** Stops (false) or resumes redrawing as progress changes. */
    public void setProgressRunnable(boolean running) {
        this.running = running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getWidth() / 20f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#1386A8"));
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
