// Stand-in for MPAndroidChart's ChartData: the data sets of one chart and their value ranges.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {
    protected final List<T> mDataSets = new ArrayList<>();
    protected float mValueTextSize = 10f;
    public float mXMin, mXMax, mYMin, mYMax;

    protected ChartData(List<? extends T> sets) {
        if (sets != null) mDataSets.addAll(sets);
        notifyDataChanged();
    }

    public void addDataSet(T set) {
        mDataSets.add(set);
        notifyDataChanged();
    }

    public T getDataSetByIndex(int i) { return i < 0 || i >= mDataSets.size() ? null : mDataSets.get(i); }
    public int getDataSetCount() { return mDataSets.size(); }
    public List<T> getDataSets() { return mDataSets; }
    public void setValueTextSize(float size) { mValueTextSize = size; }

    /** Recomputes the x and y ranges from the entries; call after they change. */
    public void notifyDataChanged() {
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            for (Entry e : ((DataSet<?>) set).getValues()) {
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                float[] stack = e instanceof BarEntry ? ((BarEntry) e).getYVals() : null;
                // A stacked bar spans 0 up to its total here, so a stack with negative parts can
                // reach below the range; the library uses the stack's negative and positive sums.
                mYMin = Math.min(mYMin, stack == null ? e.getY() : 0f);
                mYMax = Math.max(mYMax, e.getY());
            }
        }
        if (mXMin > mXMax) mXMin = mXMax = mYMin = mYMax = 0f;
    }

    public int getEntryCount() {
        int n = 0;
        for (T set : mDataSets) n += ((DataSet<?>) set).getEntryCount();
        return n;
    }
}
