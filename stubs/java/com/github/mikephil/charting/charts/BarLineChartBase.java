// Stand-in for MPAndroidChart's BarLineChartBase: a chart on an x axis and a left and a right y
// axis. It lays out the drawing area inside the axis labels, draws the grid, axis lines, labels
// and limit lines, and leaves the data to the subclass. Data sets plot against the left axis;
// the right axis is ranged from the same data with its own settings, as its labels show.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mDragEnabled = true, mScaleXEnabled = true, mScaleYEnabled = true, mPinchZoom;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;

    public BarLineChartBase(Context context) { super(context); }

    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    /** Dragging and zooming settings: the stand-in always shows the whole range. */
    public void setDragEnabled(boolean b) { mDragEnabled = b; }
    public void setScaleEnabled(boolean b) { mScaleXEnabled = mScaleYEnabled = b; }
    public void setScaleXEnabled(boolean b) { mScaleXEnabled = b; }
    public void setScaleYEnabled(boolean b) { mScaleYEnabled = b; }
    public void setPinchZoom(boolean b) { mPinchZoom = b; }
    public void setVisibleXRangeMaximum(float range) { mVisibleXRangeMaximum = range; }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        prepare();
        return new Transformer(mContent, mXAxis, which == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight);
    }

    /** The data's x range, widened by the subclass where its marks are wide (bars). */
    protected float[] xRange() { return new float[]{mData.mXMin, mData.mXMax}; }

    @Override
    protected void prepare() {
        float[] x = mData == null ? new float[2] : xRange();
        float yMin = mData == null ? 0 : mData.mYMin, yMax = mData == null ? 0 : mData.mYMax;
        mXAxis.calculate(x[0], x[1]);
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
        // The margin is a fixed 10dp here; the library keeps at least a 15dp minimum offset and
        // adds room for the legend.
        float pad = dp(10);
        float left = labelWidth(mAxisLeft), right = labelWidth(mAxisRight);
        float xText = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled() ? dp(mXAxis.getTextSizeDp()) + dp(4) : 0;
        // Any position other than BOTTOM is drawn as TOP here; the library also places labels on
        // both sides or inside the chart for BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE.
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mContent.set(pad + left, pad + (bottom ? 0 : xText),
                getWidth() - pad - right, getHeight() - pad - (bottom ? xText : 0) - dp(mExtraBottomOffset));
    }

    private float labelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0;
        mPaint.setTextSize(dp(axis.getTextSizeDp()));
        float w = 0;
        for (float v : axis.computeLabelValues()) {
            String s = axis.getFormattedLabel(v);
            if (s != null) w = Math.max(w, mPaint.measureText(s));
        }
        return w + dp(4);
    }

    @Override
    protected float valueX(float px) {
        return (float) getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(px, 0).x;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        Transformer left = new Transformer(mContent, mXAxis, mAxisLeft);
        drawYAxis(canvas, mAxisLeft, left, mContent.left, Paint.Align.RIGHT);
        drawYAxis(canvas, mAxisRight, new Transformer(mContent, mXAxis, mAxisRight), mContent.right, Paint.Align.LEFT);
        drawXAxis(canvas, left);
        drawLimitLines(canvas, left, true);
        canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas, left);
        canvas.restore();
        drawLimitLines(canvas, left, false);
    }

    protected abstract void drawData(Canvas canvas, Transformer t);

    private void drawXAxis(Canvas canvas, Transformer t) {
        if (!mXAxis.isEnabled()) return;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float edge = bottom ? mContent.bottom : mContent.top;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setTextSize(dp(mXAxis.getTextSizeDp()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (float v : mXAxis.computeLabelValues()) {
            float px = t.pixelX(v);
            if (mXAxis.isDrawGridLinesEnabled()) {
                // Grid lines use a fixed light grey and the axis line a fixed grey here, on the y
                // axes as well; the library takes each axis's own grid and axis-line colours,
                // which the caller can set.
                mPaint.setColor(0xFFDDDDDD);
                canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
            }
            String label = mXAxis.getFormattedLabel(v);
            if (mXAxis.isDrawLabelsEnabled() && label != null) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(label, px, bottom ? edge + mPaint.getTextSize() + dp(2) : edge - dp(4), mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(0xFF999999);
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            canvas.drawLine(mContent.left, edge, mContent.right, edge, mPaint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, Transformer t, float edge, Paint.Align align) {
        if (!axis.isEnabled()) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setTextSize(dp(axis.getTextSizeDp()));
        mPaint.setTextAlign(align);
        float textX = align == Paint.Align.RIGHT ? edge - dp(4) : edge + dp(4);
        for (float v : axis.computeLabelValues()) {
            float py = t.pixelY(v);
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(0xFFDDDDDD);
                canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            }
            String label = axis.getFormattedLabel(v);
            if (axis.isDrawLabelsEnabled() && label != null) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(axis.getTextColor());
                canvas.drawText(label, textX, py + mPaint.getTextSize() / 3, mPaint);
                mPaint.setStyle(Paint.Style.STROKE);
            }
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(0xFF999999);
            mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            canvas.drawLine(edge, mContent.top, edge, mContent.bottom, mPaint);
        }
    }

    private void drawLimitLines(Canvas canvas, Transformer t, boolean behind) {
        mPaint.setStyle(Paint.Style.STROKE);
        // Every limit line is drawn 1.5dp wide with no label text here; the library uses each
        // LimitLine's own line width and draws its label.
        mPaint.setStrokeWidth(dp(1.5f));
        AxisBase[] axes = {mXAxis, mAxisLeft, mAxisRight};
        for (AxisBase axis : axes) {
            if (axis.isDrawLimitLinesBehindDataEnabled() != behind) continue;
            Transformer at = axis == mAxisRight ? new Transformer(mContent, mXAxis, mAxisRight) : t;
            for (LimitLine l : axis.getLimitLines()) {
                mPaint.setColor(l.getLineColor());
                mPaint.setPathEffect(l.getDashPathEffect());
                if (axis == mXAxis) {
                    float px = at.pixelX(l.getLimit());
                    canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
                } else {
                    float py = at.pixelY(l.getLimit());
                    canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
                }
            }
        }
        mPaint.setPathEffect(null);
    }
}
