/*
 * Draws a circular progress ring: a full track circle in one color, with a gradient arc on top
 * that starts at twelve o'clock and sweeps clockwise in proportion to currentValue over maxValue.
 * Styling comes from the circleProgressBar attributes read in the constructor, and each setter
 * changes it later and redraws. setProgress clamps the requested value and either stores it at
 * once or steps currentValue up from 0 with a short ValueAnimator. onDraw works out the radius
 * from the square width and passes it to drawCircle.
 */
package com.dorsaren.bocloudbohealthy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.dorsaren.bocloudbohealthy.R;

public class CircleProgressView extends View{
    /**
     * Arc stroke width in pixels; onDraw also subtracts half of it from the radius, and drawCircle
     * insets the gradient ends by it.
     */
    private int circleWidth;//圆圈的宽度
    private int firstColor;
    private int secondColor;
    private int textColor;//文字颜色
    //第一圈的画笔,第二圈的画笔,文本的画笔
    private Paint firstPaint,circlePaint,textPaint;
    private float alphaAngle ;//要绘制的角度
    private int maxValue = 100;//圆圈最大值
    private int currentValue = 0;//当前值
    //设置渐变色数组
    private int[] colorArray = new int[]{Color.parseColor("#ff1dc701"), Color.parseColor("#fff5fb49") };


    public CircleProgressView(Context context) {
        this(context,null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The index loop below visits only attributes that carry a value, so a field whose
        // attribute is absent keeps its Java default of 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.circleProgressBar,defStyle,0);
        int n = a.getIndexCount();
        for(int i = 0;i<n;i++){
            int attr = a.getIndex(i);
            if(attr==R.styleable.circleProgressBar_firstColor){
                firstColor = a.getColor(attr, Color.LTGRAY);
            }else if(attr==R.styleable.circleProgressBar_secondColor){
                secondColor = a.getColor(attr, getResources().getColor(R.color.status_step_view_start_color));
            }else if(attr ==R.styleable.circleProgressBar_circleWidth){
                circleWidth = a.getDimensionPixelSize(attr,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f,getResources().getDisplayMetrics()));
            }else if(attr ==R.styleable.circleProgressBar_circleWidth){
                textColor = a.getColor(attr, Color.BLACK);
            }
        }
        Log.i("CircleNumberView","circleWidth:"+circleWidth+",sencondColor:"+secondColor+",n:"+n);
        // Recycling hands the TypedArray back to the framework, so every read must come before
        // this line.
        a.recycle();
        firstPaint = new Paint();
        firstPaint.setAntiAlias(true);//防锯齿
        firstPaint.setDither(true);//初始化抖动
        // A stroke width of 0 draws the track as a one-pixel hairline, whatever circleWidth is.
        firstPaint.setStrokeWidth(0);
        firstPaint.setColor(firstColor);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);//防锯齿
        circlePaint.setDither(true);//抖动
        circlePaint.setStrokeWidth(circleWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);//防锯齿
        textPaint.setDither(true);//抖动
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Both sides take the smaller spec size whatever the mode, so the view is square and
        // onDraw can use getWidth()/2 as the centre on both axes.
        setMeasuredDimension(Math.min(widthSize, heightSize), Math.min(widthSize, heightSize));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f,getResources().getDisplayMetrics());
        int center = getWidth()/2;//中心位置
        // The radius keeps the stroke inside the view: minus half the stroke, minus a fixed 40 px
        // margin, plus one dp; e.g. width 300, circleWidth 18, density 3 gives 150 - 9 - 40 + 3 =
        // 104.
        int radius = center - circleWidth/2 -40+dip;
        drawCircle(canvas, center, radius);
    }


    /**
     * 描绘圆
     */
    private void drawCircle(Canvas canvas,int center,int raduis) {
        firstPaint.setShader(null);
        firstPaint.setColor(firstColor);
        firstPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(center, center,raduis,firstPaint);
        RectF oval = new RectF(center-raduis,center-raduis,center+raduis,center+raduis);
        circlePaint.setShader(null);
        // The gradient runs diagonally from the top-left to the bottom-right of the view, inset by
        // circleWidth, and mirrors beyond those ends.
        LinearGradient mLinearGradient = new LinearGradient(circleWidth,circleWidth,getMeasuredWidth()-circleWidth,getMeasuredHeight()-circleWidth, colorArray, null, Shader.TileMode.MIRROR);

        circlePaint.setShader(mLinearGradient);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(getResources().getColor(R.color.status_step_view_start_color));
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // The sweep is proportional, e.g. 25 of 100 gives 90 degrees; the -90 start below puts the
        // arc's origin at the top, with positive angles running clockwise.
        alphaAngle = currentValue*360f/maxValue*1f;
        canvas.drawArc(oval,-90,alphaAngle,false,circlePaint);
    }

    /**
     * 描绘文字
     * @param canvas
     * @param center
     * @param raduis
     */
    private void drawText(Canvas canvas,int center,int raduis) {
        // Shows the share of maxValue with one decimal, e.g. 37 of 100 gives "37.0%".
        String text = String.format("%.1f", currentValue*100f/maxValue*1f) + "%";
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextSize(40);
        textPaint.setStrokeWidth(0);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // The baseline centres the font's top-to-bottom box on center: y = center + (bottom -
        // top)/2 - bottom.
        canvas.drawText(text,center,center+(fontMetrics.bottom-fontMetrics.top)/2-fontMetrics.bottom,textPaint);
    }


    public void setCircleWidth(int width) {
        // The argument is in dp and is stored in pixels, e.g. 6 at density 3 becomes 18; onDraw
        // reads circleWidth for the radius, so the redraw resizes the ring too.
        circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width,getResources().getDisplayMetrics());
        circlePaint.setStrokeWidth(circleWidth);
        invalidate();
    }
    public void setFirstColor(int color){
        this.firstColor = color;
        firstPaint.setColor(color);
        invalidate();
    }

    public void setSecondColor(int color){
        this.secondColor = color;
        circlePaint.setColor(color);
        invalidate();
    }
    public void setTextColor(int color){
        this.textColor = color;
        textPaint.setColor(color);
        invalidate();
    }
    public void setColorArray(int[] colors){
        this.colorArray = colors;
        invalidate();
    }




    /**
     * 设置进度--无动画
     * @param dis
     */
    public void setProgress(int dis){
        // The input is scaled by maxValue/100 and then clamped to 0..100; with the default
        // maxValue of 100, dis = 150 gives 100 and dis = -5 gives 0.
        int allDis = maxValue*dis;
        int clampedValue = allDis/100;
        if(clampedValue <0){
            clampedValue = 0;
        }
        if(clampedValue>100){
            clampedValue = 100;
        }
        currentValue = clampedValue;
        //更新绘画
        invalidate();
    }

    /**
     * 设置进度
     * @param dis
     * @param animated
     */
    public void setProgress(int dis,boolean animated){
        int allDis = maxValue*dis;
        int clampedValue = allDis/100;
        if(clampedValue <0){
            clampedValue = 0;
        }
        if(clampedValue>100){
            clampedValue = 100;
        }

        if(animated){
            // Always animates from 0, not from the current value. The overshoot interpolator can
            // briefly carry currentValue past clampedValue before it settles.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0,clampedValue);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    currentValue = (int) animation.getAnimatedValue();
                    //更新界面
                    invalidate();
                }
            });
            valueAnimator.setInterpolator(new OvershootInterpolator());//插值器
            valueAnimator.setDuration(100);
            valueAnimator.start();
        }else{
            // This path recomputes the clamp inside setProgress(int) rather than reusing
            // clampedValue.
            setProgress(dis);
        }
    }

}
