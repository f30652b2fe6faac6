// Stand-in for MPAndroidChart's DataSet: a list of entries drawn in one style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected List<T> mValues;
    protected final String mLabel;
    protected final List<Integer> mColors = new ArrayList<>();
    protected boolean mDrawValues = true, mHighlightEnabled = true;
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public void setValues(List<T> values) { mValues = values == null ? new ArrayList<>() : values; }
    public List<T> getValues() { return mValues; }
    public int getEntryCount() { return mValues.size(); }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int... colors) {
        mColors.clear();
        for (int c : colors) mColors.add(c);
    }

    /** The colour of the i-th bar, point or stack part, repeating the colour list. */
    public int getColor(int i) { return mColors.get(i % mColors.size()); }

    public void setDrawValues(boolean b) { mDrawValues = b; }
    public boolean isDrawValuesEnabled() { return mDrawValues; }
    /**
     * Ignores its argument, so icons are never drawn, whereas the library keeps the flag and draws
     * entry icons when it is on.
     */
    public void setDrawIcons(boolean b) { }
    public void setHighlightEnabled(boolean b) { mHighlightEnabled = b; }
    public boolean isHighlightEnabled() { return mHighlightEnabled; }
    public void setHighLightColor(int color) { mHighLightColor = color; }
    public int getHighLightColor() { return mHighLightColor; }
    public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }

    /** Legend form settings: there is no legend to draw here. */
    public void setFormLineWidth(float width) { }
    public void setFormSize(float size) { }
}
