// Stand-in for MPAndroidChart's ComponentBase (no registry serves MPAndroidChart): the settings
// every chart part shares.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }
    public boolean isEnabled() { return mEnabled; }
    /** In dp, as the chart draws it. */
    public void setTextSize(float size) { mTextSize = size; }
    public float getTextSizeDp() { return mTextSize; }
    public void setTextColor(int color) { mTextColor = color; }
    public int getTextColor() { return mTextColor; }
}
