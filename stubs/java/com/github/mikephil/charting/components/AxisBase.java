// Stand-in for MPAndroidChart's AxisBase: the range, labels, grid and limit lines of one axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected ValueFormatter mValueFormatter;
    protected boolean mDrawGridLines = true, mDrawAxisLine = true, mDrawLabels = true;
    protected boolean mDrawLimitLinesBehindData = false;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected float mAxisLineWidth = 1f;
    protected final List<LimitLine> mLimitLines = new ArrayList<>();
    protected boolean mCustomAxisMin = false, mCustomAxisMax = false;
    protected float mSpaceMin = 0f, mSpaceMax = 0f;
    public float mAxisMinimum = 0f, mAxisMaximum = 0f, mAxisRange = 0f;

    public void setValueFormatter(ValueFormatter f) { mValueFormatter = f; }

    /** The label of a value: the formatter's, else the value without a needless ".0". */
    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) return mValueFormatter.getFormattedValue(value);
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    public void setDrawGridLines(boolean b) { mDrawGridLines = b; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawAxisLine(boolean b) { mDrawAxisLine = b; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setDrawLabels(boolean b) { mDrawLabels = b; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setDrawLimitLinesBehindData(boolean b) { mDrawLimitLinesBehindData = b; }
    public boolean isDrawLimitLinesBehindDataEnabled() { return mDrawLimitLinesBehindData; }
    public void setAxisLineWidth(float width) { mAxisLineWidth = width; }
    public float getAxisLineWidth() { return mAxisLineWidth; }

    public void setLabelCount(int count) { setLabelCount(count, false); }

    /** With force, exactly count labels spread evenly from the minimum to the maximum. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }
    public void removeAllLimitLines() { mLimitLines.clear(); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    public void resetAxisMaximum() { mCustomAxisMax = false; }

    /** Space added below the data's minimum, in axis units, when no minimum is set. */
    public void setSpaceMin(float space) { mSpaceMin = space; }

    /** Sets the shown range from the data's range; a set minimum or maximum stays. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin - mSpaceMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax + mSpaceMax;
        if (Math.abs(max - min) == 0f) {
            max += 1f;
            min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /** The values that get a label: evenly spread when forced, else on a round step. */
    public float[] computeLabelValues() {
        float range = mAxisMaximum - mAxisMinimum;
        if (mForceLabels) {
            float[] v = new float[mLabelCount];
            for (int i = 0; i < mLabelCount; i++) v[i] = mAxisMinimum + range * i / (mLabelCount - 1);
            return v;
        }
        double raw = range / mLabelCount;
        if (raw <= 0 || Double.isInfinite(raw) || Double.isNaN(raw)) return new float[0];
        if (mGranularityEnabled && raw < mGranularity) raw = mGranularity;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        // The step is raw rounded up at its leading digit, so it may be any of 1 to 9 times a
        // power of ten: a range of 42 over 6 labels gives raw 7, step 7 and labels 0, 7, … 42,
        // whereas the library raises a leading digit above 5 to the next power of ten, here 10.
        double step = Math.ceil(raw / magnitude) * magnitude;
        if (mGranularityEnabled && step < mGranularity) step = mGranularity;
        double first = Math.ceil(mAxisMinimum / step) * step;
        List<Float> out = new ArrayList<>();
        for (double v = first; v <= mAxisMaximum + step * 1e-6 && out.size() < 100; v += step) out.add((float) v);
        float[] v = new float[out.size()];
        for (int i = 0; i < v.length; i++) v[i] = out.get(i);
        return v;
    }
}
