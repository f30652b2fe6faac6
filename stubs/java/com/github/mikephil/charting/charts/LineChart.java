// Stand-in for MPAndroidChart's LineChart: each data set as a line through its entries, with
// circles at the points and the area below filled where the set asks, and the selected value
// marked by highlight lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

/**
 * Unlike the library, the plain fill takes the set's first line colour at alpha 0x55, while the
 * library uses the set's own fill colour and fill alpha.
 */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) { super(context); }

    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void drawData(Canvas canvas, Transformer t) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) mData.getDataSetByIndex(i);
            List<Entry> values = set.getValues();
            if (values.isEmpty()) continue;
            Path line = new Path();
            for (int j = 0; j < values.size(); j++) {
                float px = t.pixelX(values.get(j).getX()), py = t.pixelY(values.get(j).getY());
                if (j == 0) line.moveTo(px, py);
                else line.lineTo(px, py);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(t.pixelX(values.get(values.size() - 1).getX()), mContent.bottom);
                fill.lineTo(t.pixelX(values.get(0).getX()), mContent.bottom);
                fill.close();
                if (set.getFillDrawable() != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    set.getFillDrawable().setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                    set.getFillDrawable().draw(canvas);
                    canvas.restore();
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor((set.getColor(0) & 0x00FFFFFF) | 0x55000000);
                    canvas.drawPath(fill, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor(0));
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(line, mPaint);
            if (set.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                float r = dp(set.getCircleRadius());
                for (int j = 0; j < values.size(); j++) {
                    float px = t.pixelX(values.get(j).getX()), py = t.pixelY(values.get(j).getY());
                    mPaint.setColor(set.getCircleColor(j));
                    canvas.drawCircle(px, py, r, mPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mPaint.setColor(set.getCircleHoleColor());
                        // The hole is always half the circle radius here, where the library sizes
                        // it by the set's own hole radius setting.
                        canvas.drawCircle(px, py, r / 2, mPaint);
                    }
                }
            }
        }
        if (mHighlight == null) return;
        LineDataSet set = (LineDataSet) mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null) return;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1));
        mPaint.setColor(set.getHighLightColor());
        float px = t.pixelX(mHighlight.getX()), py = t.pixelY(mHighlight.getY());
        canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
        if (set.isDrawHorizontalHighlightIndicatorEnabled()) canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
    }
}
