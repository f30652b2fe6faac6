// Stand-in for MPAndroidChart's BarChart: a bar for each entry, centred on its x and as wide as
// BarData's bar width; a stacked entry's values sit one on the other, each part in the next
// colour of its set. A fully transparent part leaves a gap; a set's gradient shades each visible
// part from its start colour at the top to its end colour at the bottom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Transformer;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mHighlightFullBar;

    public BarChart(Context context) { super(context); }

    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setHighlightFullBarEnabled(boolean b) { mHighlightFullBar = b; }

    @Override
    protected float[] xRange() {
        float half = mData.getBarWidth() / 2f;
        return new float[]{mData.mXMin - half, mData.mXMax + half};
    }

    @Override
    protected void drawData(Canvas canvas, Transformer t) {
        float half = mData.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = (BarDataSet) mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getValues().get(j);
                float left = t.pixelX(e.getX() - half), right = t.pixelX(e.getX() + half);
                float[] stack = e.getYVals();
                if (stack == null) {
                    bar(canvas, set, set.getColor(j), left, t.pixelY(Math.max(e.getY(), 0)), right, t.pixelY(Math.min(e.getY(), 0)));
                    continue;
                }
                float base = 0;
                for (int k = 0; k < stack.length; k++) {
                    bar(canvas, set, set.getColor(k), left, t.pixelY(base + stack[k]), right, t.pixelY(base));
                    base += stack[k];
                }
            }
        }
    }

    private void bar(Canvas canvas, BarDataSet set, int color, float left, float top, float right, float bottom) {
        if (Color.alpha(color) == 0) return;
        int[] g = set.getGradientColors();
        if (g != null) mPaint.setShader(new LinearGradient(0, top, 0, bottom, g[0], g[1], Shader.TileMode.CLAMP));
        else mPaint.setColor(color);
        canvas.drawRect(left, top, right, bottom, mPaint);
        mPaint.setShader(null);
    }
}
