/*
 * Draws the thumb as a shadowed white circle with a smaller circle in the current segment color on
 * top, both centred at (width, thumbPosition).
 */
package com.dorsaren.bocloudbohealthy.view.segmentedbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleThumbSegmentedBarView extends SegmentedBarView {
    public CircleThumbSegmentedBarView(Context context) {
        super(context);
    }

    public CircleThumbSegmentedBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    @Override
    protected void drawCustomThumb(Canvas canvas, int verticalPadding, int horizontalPadding, float width, float thumbPosition, int currentColor, Paint paint) {
        // Shadow layers need software rendering
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //DRAW THUMB
        paint.setColor(Color.WHITE);
        // Paddings 60 and 40 give r = 30, so the white circle has radius 20 and the colored one
        // 12, leaving an 8-pixel white ring.
        int r = Math.max(verticalPadding, horizontalPadding) / 2;

        //SHADOW
        paint.setShadowLayer(10.0f, 0.0f, 0.0f, Color.argb(80, 0x00, 0x00, 0x00));
        canvas.drawCircle(width, thumbPosition, r - 10, paint);
        // The paint is the caller's, so the shadow is cleared before the inner circle is drawn.
        paint.clearShadowLayer();

        //COLOR CIRCLE
        paint.setColor(currentColor);
        canvas.drawCircle(width, thumbPosition, r - 18, paint);
    }
}
