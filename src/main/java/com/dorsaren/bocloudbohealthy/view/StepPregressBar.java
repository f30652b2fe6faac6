/*
 * Builds a step-counter widget by stacking three circular child views, all centred in this
 * FrameLayout: a 250dp outer view, a progress view (230dp unless the circleNumberWidth attribute
 * overrides it) and a 210dp number view. The constructor reads colours and that width from the
 * progressCircleView styled attributes, then creates, configures and adds the children in that
 * order. Because a FrameLayout draws children in the order they are added, the number view is
 * drawn on top. setSteps passes the count to the number view and turns it into a percentage of the
 * stored user goal for the progress view.
 */
package com.dorsaren.bocloudbohealthy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;

public class StepPregressBar extends FrameLayout {
    /**
     * define RectColor
     */
    private int circleRectColor = 0;
    /**
     * define CircleNumberColor
     */
    private int circleNumberColor = 0;

    /**
     * define CircleNumberWidth
     */
    private int circleNumberWidth = 0;
    /**
     * define CircleNumberRingWidth
     */
    private int circleNumberRingWidth;
    /**
     * Both colours are passed to the progress view and the number view, so one attribute styles
     * both rings.
     */
    private int circleColor;
    private int textColor;

    private CircleRectView customRectview;

    private CircleProgressView circleProgressView;

    private CircleNumberView circleNumberView;

    private Context context;

    public StepPregressBar(Context context) {
        this(context, null);
    }

    public StepPregressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public StepPregressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.progressCircleView, defStyleAttr, 0);
        int n = mTypedArray.getIndexCount();

        // These sizes are fixed in dp and converted with the current display density; only the
        // progress view's size can be changed from XML.
        int sizeRect = dpToPx(250);
        int sizeProgress = dpToPx(230);
        int sizeNumber = dpToPx(210);
        int circleNumberRingPaddingWidth = dpToPx(4);
        int circleNumberRingWidth = dpToPx(10);
        int circleProgressRingWidth = dpToPx(3);

        circleNumberWidth = sizeProgress;

        // This field and the local variable declared above share a name. The field takes the 3dp
        // progress ring width and sizes the progress view's ring. The bare local (10dp) sizes the
        // number view's ring further down.
        this.circleNumberRingWidth = circleProgressRingWidth;

        circleRectColor = Color.BLACK;
        circleNumberColor = getResources().getColor(R.color.status_step_view_start_color);
        circleColor = getResources().getColor(R.color.status_step_view_start_color);
        textColor = Color.BLACK;
        // Defaults are set before the loop because getIndex only returns attributes that are
        // actually present in the XML or style. Any attribute that is left out keeps its default.
        for (int i = 0; i < n; i++) {
            int attr = mTypedArray.getIndex(i);
            if (attr == R.styleable.progressCircleView_circleNumberWidth) {
                circleNumberWidth = (int) mTypedArray.getDimension(attr, sizeProgress);
            } else if (attr == R.styleable.progressCircleView_circleNumberColor) {
                // 默认color
                circleNumberColor = mTypedArray.getColor(attr, getResources().getColor(R.color.status_step_view_start_color));
            } else if (attr == R.styleable.progressCircleView_circleRectColor) {
                // 默认color
                circleRectColor = mTypedArray.getColor(attr, Color.BLACK);
            } else if (attr == R.styleable.progressCircleView_circleColor) {
                // 默认color
                circleColor = mTypedArray.getColor(attr, getResources().getColor(R.color.status_step_view_start_color));
            } else if (attr == R.styleable.progressCircleView_textColor) {
                // 默认color
                textColor = mTypedArray.getColor(attr, Color.BLACK);
            }
        }
        // Must come after every read from the array. The array is not used again after this point.
        mTypedArray.recycle();
        /**
         * 创建存放的单位容器
         */
        customRectview = new CircleRectView(context, null);
        LayoutParams layoutParams = new LayoutParams(sizeRect, sizeRect);

        layoutParams.gravity = Gravity.CENTER;
        customRectview.setLayoutParams(layoutParams);
        customRectview.setDotColor(circleRectColor);
        this.addView(customRectview);

        /**
         * 创建CircleProgressView显示
         */
        circleProgressView = new CircleProgressView(context, null);
        LayoutParams layoutParams2 = new LayoutParams(circleNumberWidth, circleNumberWidth);

        layoutParams2.gravity = Gravity.CENTER;
        circleProgressView.setLayoutParams(layoutParams2);
        circleProgressView.setSecondColor(circleNumberColor);
        circleProgressView.setCircleWidth(this.circleNumberRingWidth);
        circleProgressView.setFirstColor(circleColor);
        circleProgressView.setTextColor(textColor);
        circleProgressView.setProgress(0);
        this.addView(circleProgressView);

        /**
         * 创建CircleNumberView显示
         */
        circleNumberView = new CircleNumberView(context, null);
        LayoutParams layoutParams3 = new LayoutParams(sizeNumber, sizeNumber);

        layoutParams3.gravity = Gravity.CENTER;
        circleNumberView.setLayoutParams(layoutParams3);
        circleNumberView.setSecondColor(Color.WHITE);
        circleNumberView.setCircleWidth(circleNumberRingWidth);
        circleNumberView.setFirstColor(circleColor);
        circleNumberView.setTextColor(textColor);
        circleNumberView.setDotColor(Color.BLUE);
        circleNumberView.setSteps(0);
        this.addView(circleNumberView);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass pass measures the children with the original specs. This view's own size
        // is then replaced by the result of measure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(measure(widthMeasureSpec), measure(heightMeasureSpec));
    }

    //测量
    private int measure(int origin) {
        // Under AT_MOST (wrap_content) the result is 200dp, for example 600px at density 3.
        // EXACTLY and UNSPECIFIED both return the size given in the spec.
        int model = MeasureSpec.getMode(origin);
        int val = MeasureSpec.getSize(origin);
        int dp = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200,
                getResources().getDisplayMetrics()));

        int result = val;
        if (model == MeasureSpec.AT_MOST) {//wrap_content
            result = dp;
            Log.i("onMeasure", "AT_MOST");
        } else if (model == MeasureSpec.EXACTLY) {//match_parent , accurate
            Log.i("onMeasure", "EXACTLY");
        }
        return result;
    }


    int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    public void setSteps(int step) {
        circleNumberView.setSteps(step);

        // Integer percentage of the goal, truncated: 5000 steps with a goal of 10000 gives 50, and
        // 9999 gives 99. The value is not clamped here, so 15000 steps gives 150.
        setProgress(step * 100 / SharedPreferencesUtil.getInstance().getUserGoal());

    }

    private void setProgress(int progress) {
        this.circleProgressView.setProgress(progress, false);
    }
}
