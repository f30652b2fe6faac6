/*
 * Draws a ring of 180 small filled bars as tick marks around the view's centre, in the paint color
 * set by setDotColor.
 */
package com.dorsaren.bocloudbohealthy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CircleRectView extends View{
    private Paint mPaint = new Paint();

    public CircleRectView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public CircleRectView(Context context){
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        mPaint.setShader(null);
        mPaint.setAntiAlias(true); // 设置画笔的锯齿效果
        mPaint.setDither(true);
        // 画边框
        float R = (getWidth() < getHeight() ? getWidth() : getHeight()) / 2.0f - 20;
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        mPaint.setStyle(Paint.Style.FILL);
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f,getResources().getDisplayMetrics());
        // 180 steps of 2 degrees make one full turn, so the canvas ends in its original
        // orientation.
        for (int i=0;i<180;i++) {
            canvas.drawRect(centerX - 2, centerY - R,centerX + 2, centerY - R+ h,mPaint);
            canvas.rotate(2, centerX, centerY);
        }
    }
    public void setDotColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }
}
