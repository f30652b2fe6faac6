// Stand-in for MPAndroidChart's Transformer: maps chart values to pixels on the view and back,
// through the chart's drawing area and the x axis and one y axis.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

import com.github.mikephil.charting.components.AxisBase;

public class Transformer {
    private final RectF mContent;
    private final AxisBase mX, mY;

    public Transformer(RectF content, AxisBase xAxis, AxisBase yAxis) {
        mContent = content;
        mX = xAxis;
        mY = yAxis;
    }

    public float pixelX(float x) {
        return mContent.left + (x - mX.mAxisMinimum) / mX.mAxisRange * mContent.width();
    }

    public float pixelY(float y) {
        return mContent.bottom - (y - mY.mAxisMinimum) / mY.mAxisRange * mContent.height();
    }

    /** The chart values under a touch at (x, y) pixels. */
    public MPPointD getValuesByTouchPoint(float x, float y) {
        return new MPPointD(mX.mAxisMinimum + (x - mContent.left) / mContent.width() * mX.mAxisRange,
                mY.mAxisMinimum + (mContent.bottom - y) / mContent.height() * mY.mAxisRange);
    }
}
