// Stand-in for MPAndroidChart's ScatterDataSet: a dot at each entry.
package com.github.mikephil.charting.data;

import java.util.List;

public class ScatterDataSet extends DataSet<Entry> {
    private float mShapeSize = 15f;

    public ScatterDataSet(List<Entry> values, String label) { super(values, label); }

    /** The dot's diameter, in dp. */
    public void setScatterShapeSize(float size) { mShapeSize = size; }

    public float getScatterShapeSize() { return mShapeSize; }
}
