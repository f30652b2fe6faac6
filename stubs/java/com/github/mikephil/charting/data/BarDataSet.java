// Stand-in for MPAndroidChart's BarDataSet: bars, each part of a stack in the next colour of the
// list, optionally shaded from one colour at the top to another at the bottom.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int[] mGradient;

    public BarDataSet(List<BarEntry> values, String label) { super(values, label); }

    public void setGradientColor(int startColor, int endColor) { mGradient = new int[]{startColor, endColor}; }

    /** {start, end}, or null when the bars are plain. */
    public int[] getGradientColors() { return mGradient; }
}
