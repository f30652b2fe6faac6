// Stand-in for MPAndroidChart's IBarDataSet: the type BarData holds.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
