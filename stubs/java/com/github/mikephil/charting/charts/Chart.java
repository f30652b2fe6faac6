// Stand-in for MPAndroidChart's Chart (no registry serves MPAndroidChart): a View that holds its
// data, legend, description and x axis, turns a tap into the gesture listener's single tap and
// into the selection of the nearest value, and draws a "no data" text until data is set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    /** The drawing area inside the axis labels, in pixels. */
    protected final RectF mContent = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Highlight mHighlight;
    protected float mExtraBottomOffset;
    private OnChartValueSelectedListener mSelectionListener;
    private OnChartGestureListener mGestureListener;
    private boolean mTouchEnabled = true, mHighlightPerTap = true;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private float mDownX, mDownY;

    public Chart(Context context) { super(context); }

    public Chart(Context context, AttributeSet attrs) { super(context, attrs); }

    public Chart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() { return mData; }

    /** Drops the data: the chart shows its "no data" text again. */
    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    /** Takes in changed entries: recomputes the ranges and redraws. */
    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public XAxis getXAxis() { return mXAxis; }
    public void setTouchEnabled(boolean b) { mTouchEnabled = b; }
    public void setHighlightPerTapEnabled(boolean b) { mHighlightPerTap = b; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mSelectionListener = l; }
    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }
    public void setNoDataText(String text) { mNoDataText = text; }
    public void setNoDataTextColor(int color) { mNoDataTextColor = color; }
    public void setExtraBottomOffset(float dp) { mExtraBottomOffset = dp; }

    /** The chart is drawn in full at once; there is no animation. */
    public void animateX(int durationMillis) { invalidate(); }

    protected float dp(float value) { return value * getResources().getDisplayMetrics().density; }

    /** Sets the axis ranges and the drawing area for the current data and size. */
    protected abstract void prepare();

    /** The chart value x under pixel px, for the tap selection. */
    protected abstract float valueX(float px);

    protected abstract void drawChart(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            mPaint.setColor(mNoDataTextColor);
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            mPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        prepare();
        drawChart(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            if (mGestureListener != null) mGestureListener.onChartGestureStart(event, ChartTouchListener.ChartGesture.NONE);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            boolean tap = Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop;
            if (tap) {
                performClick();
                if (mGestureListener != null) mGestureListener.onChartSingleTapped(event);
                if (mHighlightPerTap) select(event.getX());
            }
            if (mGestureListener != null) {
                mGestureListener.onChartGestureEnd(event, tap ? ChartTouchListener.ChartGesture.SINGLE_TAP : ChartTouchListener.ChartGesture.DRAG);
            }
        }
        return true;
    }

    @Override
    public boolean performClick() { return super.performClick(); }

    /** Selects the entry whose x is nearest to the tap; a second tap on it clears the selection. */
    private void select(float px) {
        if (mData == null) return;
        prepare();
        float x = valueX(px);
        Entry best = null;
        int bestSet = -1;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = (DataSet<?>) mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) continue;
            for (Entry e : set.getValues()) {
                if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                    best = e;
                    bestSet = i;
                }
            }
        }
        boolean same = best != null && mHighlight != null && mHighlight.getX() == best.getX()
                && mHighlight.getY() == best.getY() && mHighlight.getDataSetIndex() == bestSet;
        mHighlight = best == null || same ? null : new Highlight(best.getX(), best.getY(), bestSet);
        invalidate();
        if (mSelectionListener == null) return;
        if (mHighlight == null) mSelectionListener.onNothingSelected();
        else mSelectionListener.onValueSelected(best, mHighlight);
    }
}
