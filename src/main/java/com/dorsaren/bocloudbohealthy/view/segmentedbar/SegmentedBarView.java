/*
 * Draws its segments as equal-width coloured blocks in one row, each labelled beneath, and places
 * a thumb at the value's position inside the segment whose range holds it. Setting the segments or
 * the value redraws the view; the thumb goes through drawCustomThumb, which subclasses may
 * override.
 */
package com.dorsaren.bocloudbohealthy.view.segmentedbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of coloured ranges (segments) with a thumb at the current value, each range's text under
 * it. Subclasses draw their own thumb.
 */
public class SegmentedBarView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * setSegments stores the caller's list itself; it must not be null, since onDraw calls isEmpty
     * on it.
     */
    private List<Segment> mSegments = new ArrayList<>();
    /**
     * Null means no thumb is drawn.
     */
    private Float mValue;

    public SegmentedBarView(Context context) {
        this(context, null);
    }

    public SegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 sp converted to pixels for the labels.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
    }

    public void setSegments(List<Segment> segments) {
        mSegments = segments;
        invalidate();
    }

    public List<Segment> getSegments() {
        return mSegments;
    }

    public void setValue(Float value) {
        mValue = value;
        invalidate();
    }

    public Float getValue() {
        return mValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSegments.isEmpty()) {
            return;
        }
        // A quarter of the height serves as side margin, bar top offset and bar thickness: at 80
        // px high the bar spans y 20 to 40.
        int padding = getHeight() / 4;
        // Segments share the width equally, whatever their value ranges.
        float barWidth = (float) (getWidth() - 2 * padding) / mSegments.size();
        float top = padding;
        float bottom = top + padding;
        int thumbColor = Color.GRAY;
        // -1 marks that no segment holds the value; then no thumb is drawn.
        float thumbX = -1;
        for (int i = 0; i < mSegments.size(); i++) {
            Segment segment = mSegments.get(i);
            float left = padding + i * barWidth;
            mPaint.setColor(segment.getColor());
            canvas.drawRect(left, top, left + barWidth, bottom, mPaint);
            mPaint.setColor(Color.DKGRAY);
            canvas.drawText(segment.getDescriptionText(), left + barWidth / 2, bottom + mPaint.getTextSize() + 4, mPaint);
            // Bounds are inclusive, so a value on a shared edge matches both segments and the
            // later one wins.
            if (mValue != null && mValue >= segment.getMinValue() && mValue <= segment.getMaxValue()) {
                // Fraction of the way through the segment, with a 0.0001 floor so a zero-width
                // range does not divide by zero; value 25 in 20 to 30 gives 0.5, the middle of the
                // block.
                float part = (mValue - segment.getMinValue()) / Math.max(segment.getMaxValue() - segment.getMinValue(), 0.0001f);
                thumbX = left + part * barWidth;
                thumbColor = segment.getColor();
            }
        }
        if (thumbX >= 0) {
            // The padding goes in as both paddings, thumbX as the parameter named width, and the
            // bar's vertical centre as thumbPosition.
            drawCustomThumb(canvas, padding, padding, thumbX, (top + bottom) / 2, thumbColor, mPaint);
        }
    }

    protected void drawCustomThumb(Canvas canvas, int verticalPadding, int horizontalPadding, float width,
                                   float thumbPosition, int currentColor, Paint paint) {
        paint.setColor(currentColor);
        // Default thumb: a circle centred at x = width, y = thumbPosition, with half the padding
        // as its radius.
        canvas.drawCircle(width, thumbPosition, verticalPadding / 2f, paint);
    }
}
