// Stand-in for MPAndroidChart's LineDataSet: a line through the entries, with optional circles at
// the points and a fill below.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float mLineWidth = 2.5f;
    private boolean mDrawCircles = true, mDrawCircleHole = true, mDrawFilled = false;
    private boolean mDrawHorizontalHighlight = true;
    private float mCircleRadius = 4f;
    private int mCircleHoleColor = Color.WHITE;
    private final List<Integer> mCircleColors = new ArrayList<>();
    private Drawable mFillDrawable;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    /**
     * Stores the dp value unchecked and converts at draw time; the library clamps the width to 0
     * to 10 and converts it to pixels when set.
     */
    public void setLineWidth(float width) { mLineWidth = width; }
    public void setDrawCircles(boolean b) { mDrawCircles = b; }
    public void setDrawCircleHole(boolean b) { mDrawCircleHole = b; }
    public void setCircleRadius(float radius) { mCircleRadius = radius; }
    public void setCircleHoleColor(int color) { mCircleHoleColor = color; }

    public void setCircleColor(int color) {
        mCircleColors.clear();
        mCircleColors.add(color);
    }

    /** One colour a point, repeating: point i gets colors[i % length]. */
    public void setCircleColors(int... colors) {
        mCircleColors.clear();
        for (int c : colors) mCircleColors.add(c);
    }

    public int getCircleColor(int i) { return mCircleColors.get(i % mCircleColors.size()); }
    public void setDrawFilled(boolean b) { mDrawFilled = b; }
    public void setFillDrawable(Drawable d) { mFillDrawable = d; }
    public void setDrawHorizontalHighlightIndicator(boolean b) { mDrawHorizontalHighlight = b; }

    public float getLineWidth() { return mLineWidth; }
    public boolean isDrawCirclesEnabled() { return mDrawCircles; }
    public boolean isDrawCircleHoleEnabled() { return mDrawCircleHole; }
    public float getCircleRadius() { return mCircleRadius; }
    public int getCircleHoleColor() { return mCircleHoleColor; }
    public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public Drawable getFillDrawable() { return mFillDrawable; }
    public boolean isDrawHorizontalHighlightIndicatorEnabled() { return mDrawHorizontalHighlight; }
}
