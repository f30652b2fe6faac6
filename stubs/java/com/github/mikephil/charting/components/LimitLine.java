// Stand-in for MPAndroidChart's LimitLine: a marker line at one value of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

public class LimitLine extends ComponentBase {
    private final float mLimit;
    /**
     * Pure red by default here, unlike the library's softer red default.
     */
    private int mLineColor = Color.RED;
    private DashPathEffect mDash;

    public LimitLine(float limit) { mLimit = limit; }

    public float getLimit() { return mLimit; }
    public void setLineColor(int color) { mLineColor = color; }
    public int getLineColor() { return mLineColor; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDash = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() { return mDash; }
}
