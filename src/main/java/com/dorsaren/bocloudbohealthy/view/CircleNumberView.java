/*
 * Draws a square step-count dial made of a ring, the step number with a unit label and icon, four
 * percentage labels and four diagonal dots. The constructor reads colours and ring width from the
 * circleProgressBar styleable and prepares one Paint per drawing role. onDraw derives a centre and
 * radius from the width and passes them to four helpers in turn, which share textPaint and reset
 * its size and colour before each use. The setters update fields and their paints, then
 * invalidate, so the next onDraw picks up the change.
 */
package com.dorsaren.bocloudbohealthy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.dorsaren.bocloudbohealthy.R;

public class CircleNumberView extends View {

    /**
     * 第一种颜色
     */
    private int firstColor;

    /**
     * 第二种颜色
     */
    private int secondColor;

    /**
     * 圆环的宽度
     */
    private int circleWidth;

    /**
     * 与圆环上点的颜色
     */
    private int dotColor;
    /**
     * 文字的颜色
     */
    private int textColor;

    /**
     * Label shown under the number; a null or empty value is replaced by "步" on the next draw.
     */
    private String stepUnitText;


    /**
     * 画笔
     */
    private Paint circlePaint, textPaint, firstPaint, mPaint, imagePaint;

    /**
     * 圆环的进度
     */
    private float alphaAngle;

    /**
     * 最大进度，也可以当作360度，其中的每一个单位就是1;例如:步数
     */
    private int maxValue = 100;

    /**
     * 步数
     */
    private int stepsInt;

    /**
     * 渐变圆颜色
     */
    private int[] colorArray = new int[]{0xFF27B197, 0xFF00A6D5};

    public CircleNumberView(Context context) {
        this(context, null);
    }

    public CircleNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // getIndexCount and getIndex cover only the attributes actually set, so any attribute left
        // out of the XML is never visited and its field stays 0 (a transparent colour or zero
        // width).
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.circleProgressBar, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // The default passed to each getter applies only when a present attribute cannot be
            // resolved.
            if (attr == R.styleable.circleProgressBar_firstColor) {
                // 默认颜色设置为浅灰色
                firstColor = a.getColor(attr, Color.LTGRAY);

            } else if (attr == R.styleable.circleProgressBar_secondColor) {
                secondColor = a.getColor(attr, getResources().getColor(R.color.status_step_view_start_color));

            } else if (attr == R.styleable.circleProgressBar_circleWidth) {
                circleWidth = a.getDimensionPixelSize(attr,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));

            } else if (attr == R.styleable.circleProgressBar_textColor) {
                textColor = a.getColor(attr, getResources().getColor(R.color.line_color));

            } else if (attr == R.styleable.circleProgressBar_dotColor) {
                dotColor = a.getColor(attr, Color.BLACK);

            }
        }
        Log.i("CircleNumberView", "circleWidth:" + circleWidth + ",sencondColor:" + secondColor + ",n:" + n);
        a.recycle();
        //圆环的画笔初始化
        firstPaint = new Paint();
        // 设置抗锯齿
        firstPaint.setAntiAlias(true);
        //防抖动
        firstPaint.setDither(true);
        //画笔宽度
        firstPaint.setStrokeWidth(0);
        // Colour of the thin full background circle, redrawn with firstColor on every draw.
        firstPaint.setColor(firstColor);
        //圆环的画笔初始化
        circlePaint = new Paint();
        // 设置抗锯齿
        circlePaint.setAntiAlias(true);
        //防抖动
        circlePaint.setDither(true);
        //画笔宽度
        circlePaint.setStrokeWidth(circleWidth);
        // The progress arc starts white; only setSecondColor changes this paint's colour, and
        // drawCircle never resets it.
        circlePaint.setColor(Color.WHITE);

        //设置文本画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        //设置圆点画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        //设置图片画笔
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setDither(true);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are taken regardless of measure mode and the smaller one is used for both sides,
        // e.g. 300×200 gives a 200×200 view.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int mMin = Math.min(width, height);
        setMeasuredDimension(mMin, mMin);
    }

    //canvas是画布
    // 画布中心:坐标系统原点向右移动getWidth()/2个像素,向下移y=getWidth()/2个像素
    @Override
    protected void onDraw(Canvas canvas) {

        //像素密度
        //半径
        int oneDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // Pixels kept between the ring and the view edge, leaving room for the percentage labels
        // drawn outside the ring.
        int labelMargin = 60;
        int centre = getWidth() / 2;
        // For a 600 px width, circleWidth 24 and a density of 2 (oneDp 2): 300 − 12 − 60 + 2 = 230
        // px.
        int radius = centre - circleWidth / 2 - labelMargin + oneDp;

        //绘制圆圈
        drawCircle(canvas, centre, radius);

        drawStepText(canvas, centre, radius);

        drawText(canvas, centre, radius);

        // Dots are drawn last so they sit on top of the ring and text.
        drawCricle(canvas, centre, radius);

    }

    /**
     * 绘制圆圈
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas, int centre, int radius) {
        // Shader cleared so the colour alone decides the stroke.
        firstPaint.setShader(null);
        //画布背景色
        firstPaint.setColor(firstColor);
        //空心
        firstPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centre, centre, radius, firstPaint);
        //在Android中做Canvas画布绘图(圆形)的时候，要想得到所绘圆形的宽度和高度，只需设置圆的长宽为 直径即可。
        //即定义矩形区域 直径 radius * 2;
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);

        circlePaint.setShader(null);
        circlePaint.setStyle(Paint.Style.STROKE);
        //设置圆点样式
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        // With the default maxValue of 100 this is 360°, so the arc drawn from the top (−90°)
        // always closes the full circle.
        alphaAngle = 36000.0f / maxValue * 1.0f;

        /**
         * oval ——RectF类型的圆弧的外接矩形
         * startAngle ——开始角度
         * sweepAngle ——弧度跨越的角度，正的表示顺时针，负的表示逆时针
         * useCenter ——如果为True时，在绘制圆弧时将圆心包括在内，通常用来绘制扇形！如果为False时，不绘制扇形
         * paint 绘制时所使用的画笔
         */
        canvas.drawArc(oval, -90, alphaAngle, false, circlePaint);
    }


    /**
     * 绘制步数
     */
    private void drawStepText(Canvas canvas, int centre, int radius) {
        //步数
        String stepStr = String.valueOf(stepsInt);
        //画布样式
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        // 设置字体大小
        textPaint.setTextSize(80);
        textPaint.setStrokeWidth(0);
        Rect rect = new Rect();
        textPaint.getTextBounds(stepStr, 0, stepStr.length(), rect);
        // y=y0-(v1+v3)/2  centre-字的高度+字底部距离基准线的距离（下为正）
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Puts the baseline so the line box is vertically centred on centre: with top −74 and
        // bottom 19, y = centre + 46 − 19 = centre + 27.
        int y = centre + (fm.bottom - fm.top) / 2 - fm.bottom;
        //画文字
        canvas.drawText(stepStr, centre, y, textPaint);

        //stepText
        if (stepUnitText == null || "".equals(stepUnitText)) {
            // The default is written back into the field, so later draws keep it until
            // setStepUnitText replaces it.
            stepUnitText = "步";
        }
        textPaint.setStrokeWidth(0);
        textPaint.setColor(getResources().getColor(R.color.line_color));
        // 设置字体大小
        textPaint.setTextSize(40);
        Rect rectStepText = new Rect();
        textPaint.getTextBounds(stepUnitText, 0, stepUnitText.length(), rectStepText);
        // y=y0-(v1+v3)/2  centre-字的高度+字底部距离基准线的距离（下为正）
        Paint.FontMetricsInt fm2 = textPaint.getFontMetricsInt();
        // The same centring formula at size 40, then shifted radius/2 below the centre so the unit
        // sits under the number.
        int y2 = centre + (fm2.bottom - fm2.top) / 2 - fm2.bottom;
        //画文字
        canvas.drawText(stepUnitText, centre, y2 + radius / 2, textPaint);


        imagePaint.setStrokeWidth(0);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //加载资源文件的Bitmap加载方式
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.mipmap.icon_step);
        // The icon is centred horizontally and placed radius/2 above the centre, mirroring the
        // unit label below.
        Bitmap mBitmap = bitmapDrawable.getBitmap();

        //图标高度
        int iconHeight = mBitmap.getHeight();
        //图标宽度
        int iconWidth = mBitmap.getWidth();
        //画图
        canvas.drawBitmap(mBitmap, centre - iconWidth / 2, centre - radius / 2 - iconHeight / 2, imagePaint);

    }

    /**
     * 绘制文字
     */
    private void drawText(Canvas canvas, int centre, int radius) {
        //0%
        textPaint.setTextAlign(Paint.Align.CENTER);
        // This colour is used for every label drawn by drawText; textColor applies only to the
        // step number.
        textPaint.setColor(getResources().getColor(R.color.line_color));
        // 设置字体大小
        textPaint.setTextSize(30);

        textPaint.setStrokeWidth(0);
        Rect rect = new Rect();
        // The four labels go clockwise from the arc's start: 0% at top, 25% right, 50% bottom and
        // 75% left, each radius away from the centre on the ring.
        String text1 = "0%";
        textPaint.getTextBounds("0%", 0, text1.length(), rect);
        // y=y0-(v1+v3)/2  centre-字的高度+字底部距离基准线的距离（下为正）
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        int y = centre + (fm.bottom - fm.top) / 2 - fm.bottom;
        //画文字
        canvas.drawText(text1, centre, y - radius, textPaint);


        //25%
        textPaint.setStrokeWidth(0);
        Rect rect2 = new Rect();
        String text2 = "25%";
        textPaint.getTextBounds(text2, 0, text2.length(), rect2);
        // y=y0-(v1+v3)/2  centre-字的高度+字底部距离基准线的距离（下为正）
        Paint.FontMetricsInt fm2 = textPaint.getFontMetricsInt();
        int y2 = centre + (fm2.bottom - fm2.top) / 2 - fm2.bottom;
        //画文字
        canvas.drawText(text2, centre + radius, y2, textPaint);


        //50%
        textPaint.setStrokeWidth(0);
        Rect rect3 = new Rect();
        String text3 = "50%";
        textPaint.getTextBounds(text3, 0, text3.length(), rect3);
        // y=y0-(v1+v3)/2  centre-字的高度+字底部距离基准线的距离（下为正）
        Paint.FontMetricsInt fm3 = textPaint.getFontMetricsInt();
        int y3 = centre + (fm3.bottom - fm3.top) / 2 - fm3.bottom;
        //画文字
        canvas.drawText(text3, centre, y3 + radius, textPaint);


        //75%
        textPaint.setStrokeWidth(0);
        Rect rect4 = new Rect();
        String text4 = "75%";
        textPaint.getTextBounds(text4, 0, text4.length(), rect4);
        // y=y0-(v1+v3)/2  centre-字的高度+字底部距离基准线的距离（下为正）
        Paint.FontMetricsInt fm4 = textPaint.getFontMetricsInt();
        int y4 = centre + (fm4.bottom - fm4.top) / 2 - fm4.bottom;
        //画文字
        canvas.drawText(text4, centre - radius, y4, textPaint);
    }


    /**
     * 在四个角上绘制圆点
     */
    private void drawCricle(Canvas canvas, int centre, int radius) {
        // 圆点相对圆心在x、y方向上的偏移量
        int dotOffset = (int) ((radius - dpToPx(12)) * Math.sin(Math.toRadians(45)));

        // dotOffset puts each dot on a 45° diagonal, 12 dp inside the ring: radius 230 at density
        // 2 gives (230 − 24) × 0.7071 ≈ 145 px on each axis; dots are 10 px circles.
        mPaint.setColor(dotColor);

        //左上角
        canvas.drawCircle(centre - dotOffset, centre - dotOffset, 10.0f, mPaint);
        //右上角
        canvas.drawCircle(centre + dotOffset, centre - dotOffset, 10.0f, mPaint);
        //右下角
        canvas.drawCircle(centre + dotOffset, centre + dotOffset, 10.0f, mPaint);
        //左下角
        canvas.drawCircle(centre - dotOffset, centre + dotOffset, 10.0f, mPaint);
    }

    /**
     * Converts dp to whole pixels for the current density, truncating, e.g. 12 dp at 2.0 gives 24.
     */
    int dpToPx(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }


    /**
     * record is taken in dp and converted before use, unlike the styleable value, which is already
     * in pixels.
     */
    public void setCircleWidth(int record) {
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, record, getResources().getDisplayMetrics());
        circlePaint.setStrokeWidth(circleWidth);
        invalidate();
    }

    public void setFirstColor(int color) {
        this.firstColor = color;
        firstPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the arc colour, replacing the white set in the constructor.
     */
    public void setSecondColor(int color) {
        this.secondColor = color;
        circlePaint.setColor(color);
        invalidate();
    }

    /**
     * Stored in the field because drawStepText reapplies textColor to textPaint on each draw,
     * overriding any colour left from drawText.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    public void setDotColor(int color) {
        this.dotColor = color;
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * Passing null or "" restores the default unit on the next draw.
     */
    public void setStepUnitText(String stepUnitText) {
        this.stepUnitText = stepUnitText;
        invalidate();
    }

    public void setColorArray(int[] colorArray) {
        this.colorArray = colorArray;
        invalidate();
    }

    /**
     * Shown as plain digits; the value does not change the arc, whose sweep depends only on
     * maxValue.
     */
    public void setSteps(int stepsInt) {
        this.stepsInt = stepsInt;
        invalidate();
    }

}
