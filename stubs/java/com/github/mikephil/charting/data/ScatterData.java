// Stand-in for MPAndroidChart's ScatterData.
package com.github.mikephil.charting.data;

import java.util.Arrays;

public class ScatterData extends ChartData<ScatterDataSet> {
    public ScatterData(ScatterDataSet... sets) { super(Arrays.asList(sets)); }
}
