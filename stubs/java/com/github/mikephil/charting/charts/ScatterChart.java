// Stand-in for MPAndroidChart's ScatterChart: a dot at each entry of each data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.utils.Transformer;

public class ScatterChart extends BarLineChartBase<ScatterData> {
    public ScatterChart(Context context) { super(context); }

    public ScatterChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public ScatterChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void drawData(Canvas canvas, Transformer t) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ScatterDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getValues().get(j);
                mPaint.setColor(set.getColor(j));
                // Every point is a filled circle as wide as the shape size here, whatever shape
                // the set names; the library draws the set's scatter shape, a square by default.
                canvas.drawCircle(t.pixelX(e.getX()), t.pixelY(e.getY()), dp(set.getScatterShapeSize()) / 2, mPaint);
            }
        }
    }
}
