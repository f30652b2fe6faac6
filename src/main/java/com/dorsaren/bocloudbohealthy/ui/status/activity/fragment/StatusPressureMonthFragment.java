/*
 * Shows one month of stress readings as a bar chart, with one floating bar per day spanning that
 * day's minimum to maximum and the day's average stored as the bar's entry data. initialize sets
 * up the level bar and the chart, registers this view with a new presenter, and requests type 5
 * data for the current range. The presenter answers through renderPressureData, which groups
 * readings by day offset from startTimeStamp and passes the bars to setData. The previous and next
 * buttons shift range and request again. A tap on the chart selects a day, draws a dashed limit
 * line and fills the text views and level bar from listEntry.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.listener.MyChartGestureListener;
import com.dorsaren.bocloudbohealthy.ui.status.contracts.BohStatusContract;
import com.dorsaren.bocloudbohealthy.view.segmentedbar.Segment;
import com.dorsaren.bocloudbohealthy.view.segmentedbar.SegmentedBarView;
import com.dorsaren.commonsdk.base.BaseFragment;
import com.dorsaren.commonsdk.gen.BlePressureEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 压力monthFragment
 *
 */
public class StatusPressureMonthFragment extends BaseFragment implements BohStatusContract.View {
    @BindView(R2.id.beforeTime)
    ImageButton mBeforeTime;
    @BindView(R.id.nextTime)
    ImageButton mNextTime;
    @BindView(R.id.nowTime)
    TextView mNowTime;
    @BindView(R.id.nowTimeDetails)
    TextView mNowTimeDetails;
    @BindView(R.id.nowValue)
    TextView mNowValue;
    @BindView(R.id.valueUnit)
    TextView mValueUnit;
    @BindView(R2.id.barChart)
    BarChart mBarChart;
    @BindView(R2.id.aveValue)
    TextView mAveValue;
    @BindView(R.id.twoValue)
    TextView mMoniResult;
    @BindView(R.id.sbv)
    SegmentedBarView mSbv;
    /**
     * Both axes are assigned in initBarChart. Until then xAxis is null, which renderPressureData
     * and setData check for.
     */
    XAxis xAxis;
    YAxis rightAxis;
    BohStatusContract.Presenter mPresenter;
    private long startTimeStamp;//查询起始时间
    private long endTimeStamp;//查询结束时间
    /**
     * The data type sent with every presenter request. renderPressureData ignores answers that
     * carry any other type.
     */
    private int type = 5;
    /**
     * Month offset passed to DateUtil and the presenter. It starts at 0; the previous button
     * lowers it and the next button raises it, but never above 0.
     */
    private int range = 0;//时间范围
    private int dayInMonth = 30;//当月天数
    /**
     * Fixed when the fragment is created. Every shown month is derived from this instant plus
     * range.
     */
    private long timeStamp = System.currentTimeMillis();
    private int maxY = 0;
    /**
     * Bars sit on integer x values from 0, so half a unit of margin keeps the first and last bars
     * whole. For a 31-day month maxXMun becomes 30.5. These bounds also reject taps outside the
     * days.
     */
    private float minXMun = -0.5f, maxXMun = 29.5f;//关于bar宽度的坐标调整
    /**
     * X of the last drawn limit line, set inside getLimitLine. It becomes -1 after a second tap on
     * the same day removes the line.
     */
    private int lastLineX;
    /**
     * Bars of the shown month. renderPressureData replaces them, and the tap handler reads them to
     * show a day's values.
     */
    ArrayList<BarEntry> listEntry = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_pressure_month;
    }

    @Override
    protected void initialize(Bundle bundle) {

        initSegment();
        mPresenter = new BohStatusContract.Presenter();

        // The view must be registered before any request so that answers reach renderPressureData.
        mPresenter.setModelAndView(this);

        // The axis maximum follows the month length; for example, 28 days gives 27.5.
        dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, 0);
        maxXMun = dayInMonth - 0.5f;
        //按钮监听
        mBeforeTime.setOnClickListener(v -> {
            // Moves one month back. Days and axis maximum are recomputed here but reach the axis
            // only in renderPressureData.
            range--;
            dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, range);
            maxXMun = dayInMonth - 0.5f;
            // Runs before the request so that startTimeStamp already matches the requested month
            // when getData indexes readings against it.
            setNowTimeText();
            mPresenter.getPressureDataByType(timeStamp, type, range);

        });
        mNextTime.setOnClickListener(v -> {
            // Stops at range 0, so no month later than the starting one can be requested.
            if (range == 0) return;
            range++;
            dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, range);
            maxXMun = dayInMonth - 0.5f;
            setNowTimeText();
            mPresenter.getPressureDataByType(timeStamp, type, range);
        });
        Map<String, Long> timeMap = DateUtil.getOneAndLast(timeStamp, range);
        startTimeStamp = timeMap.get("firstDay");
        endTimeStamp = timeMap.get("lastDay");
        // The chart is configured before the first request, so xAxis and the chart style exist
        // whenever the data arrive.
        initBarChart();
        mPresenter.getPressureDataByType(timeStamp, type, range);
        setNowTimeText();
    }


    private void setNowTimeText() {
        // Recomputes the first and last instants of the month for timeStamp and range, then shows
        // the first day using DateUtil format 12.
        Map<String, Long> timeMap = DateUtil.getOneAndLast(timeStamp, range);
        startTimeStamp = timeMap.get("firstDay");
        endTimeStamp = timeMap.get("lastDay");
        String nowTime = DateUtil.format(startTimeStamp, 12);
        mNowTime.setText(nowTime);
    }

    @Override
    public void renderPressureData(List<BlePressureEntity> list, int type) {

        // Only type 5 answers update this chart.
        if (type == 5) {

            if (listEntry != null) {
                listEntry.clear();
            }

            // On a null or empty list, listEntry stays empty, so the chart is cleared and the
            // texts show "--".
            if (list != null && list.size() > 0) {
                listEntry = getData(list);
            }

            if (xAxis != null) {
                // The label count and maximum are reapplied because the month length may have
                // changed since the last answer.
                xAxis.setLabelCount(dayInMonth, false);
                xAxis.setAxisMaximum(maxXMun);
            }
            setData(listEntry);
        }

    }

    /**
     * Groups readings by the day offset that getDaysInterval2 returns from startTimeStamp, then
     * builds one stacked entry per day. The lower stack is the minimum, the upper stack is max
     * minus min, and the data is the average. For example, readings 20, 40 and 30 give yVals {20,
     * 20} and data 30.
     */
    private ArrayList<BarEntry> getData(List<BlePressureEntity> list) {
        Map<Integer, List<BlePressureEntity>> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            BlePressureEntity entity = list.get(i);
            int index = DateUtil.getDaysInterval2(startTimeStamp, entity.getTime());
            List<BlePressureEntity> entities = map.get(index);
            if (entities == null) {
                entities = new ArrayList<>();
            }
            entities.add(entity);
            map.put(index, entities);
        }
        //处理一天内数据
        ArrayList<BarEntry> vals = new ArrayList<>();
        for (Integer x : map.keySet()) {
            List<BlePressureEntity> list1 = map.get(x);
            if (list1 != null) {
                ArrayList<Integer> maxAve = getDayData(list1);
                int min = maxAve.get(0);
                int max = maxAve.get(1);
                int ave = maxAve.get(2);
                vals.add(new BarEntry(x, new float[]{min, max - min}, ave));
            }

        }
        return vals;
    }

    // returns [min, max, average] of the given day's values
    private ArrayList<Integer> getDayData(List<BlePressureEntity> list) {
        ArrayList<Integer> integers = new ArrayList<>();
        int max = 0;
        int min = 0;
        int sum = 0;
        int ave = 0;
        for (int i = 0; i < list.size(); i++) {
            int value = list.get(i).getValue();
            if (max < value) {
                max = value;
            }
            if (i == 0) {
                min = value;
            }
            if (min > value) {
                min = value;
            }
            sum += value;
        }
        if (list.size() > 0) {
            ave = sum / list.size();
        }
        integers.add(min);
        integers.add(max);
        integers.add(ave);
        return integers;
    }

    /**
     * 填充数据
     */
    private void setData(ArrayList<BarEntry> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Once a dataset exists, only its values are swapped, which keeps the colors and bar width
        // set on first creation.
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(list);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {

            int startColor1 = ContextCompat.getColor(getActivity(), R.color.teal_700);

            BarDataSet set1;
            // create a dataset
            set1 = new BarDataSet(list, "");
            set1.setDrawIcons(false);
            set1.setDrawValues(false);
            // the lower stack part is transparent, only the min-max range is drawn in color 1
            set1.setColors(new int[]{Color.TRANSPARENT, startColor1});

            BarData barData = new BarData(set1);
            barData.setValueTextSize(10f);
            // Bars 0.8 wide on a spacing of 1 leave a gap between neighbouring days.
            barData.setBarWidth(0.8f);

            mBarChart.getLegend().setEnabled(false);
            mBarChart.setData(barData);
        }

        mBarChart.invalidate();
        // Day offset selected when data are drawn: 14 by default, or today's offset from
        // startTimeStamp when DateUtil.isMonth(startTimeStamp) holds.
        int defaultPosition = 14;//设置默认high点
        if (DateUtil.isMonth(startTimeStamp)) {
            defaultPosition = DateUtil.getDaysInterval2(startTimeStamp, timeStamp);
        }
        if (xAxis != null) {
            xAxis.removeAllLimitLines();
            xAxis.addLimitLine(getLimitLine(defaultPosition));
        }
        String noTimeText = DateUtil.format(DateUtil.getTimeStamp3(startTimeStamp, defaultPosition), 9);
        mNowTimeDetails.setText(noTimeText);
        int startRange = 0;
        int endRange = 0;
        int ave = 0;
        // Finds the bar at the selected day and rebuilds its maximum as min plus the upper stack.
        // A day with no bar keeps all zeros.
        for (BarEntry entry : list) {
            if ((int) entry.getX() == defaultPosition) {
                float[] yVals = entry.getYVals();
                startRange = (int) yVals[0];
                endRange = startRange + (int) yVals[1];
                ave = (int) entry.getData();

            }
        }
        String nowValue = (startRange + " - " + endRange);
        String twoValue = "--";
        // Zero for both ends is treated as no data, so a day whose readings are all 0 also shows
        // "--".
        if (endRange == 0 && startRange == 0) {
            nowValue = "--";

        }

        mNowValue.setText(nowValue);
        String aveValue = String.valueOf(ave);
        if (ave == 0) {
            aveValue = "--";
        }
        mAveValue.setText(aveValue);
        // Same boundaries as the segments in initSegment; an average of 30 gives the normal level.
        // An average above 100 keeps its numeric text.
        if (ave > 0 && ave <= 25) {
            aveValue = getActivity().getResources().getString(R.string.boh_pressure_level_relax);
        } else if (ave > 25 && ave <= 50) {
            aveValue = getActivity().getResources().getString(R.string.boh_pressure_level_normal);
        } else if (ave > 50 && ave <= 75) {
            aveValue = getActivity().getResources().getString(R.string.boh_pressure_level_moderate_stress);
        } else if (ave > 75 && ave <= 100) {
            aveValue = getActivity().getResources().getString(R.string.boh_pressure_level_overstress);
        }

        if (ave == 0) {
            aveValue = "--";
        }
        twoValue = aveValue;
        mMoniResult.setText(twoValue);
        // The level text is written to both mMoniResult and mValueUnit.
        mValueUnit.setText(twoValue);
        // Moves the level bar marker to the average; 0 leaves it at the start.
        mSbv.setValue((float) ave);
    }


    private void initBarChart() {
        mBarChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setTouchEnabled(true);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        // Tap highlighting and zoom are off, so the gesture listener alone draws the selection as
        // a limit line.
        mBarChart.setHighlightPerTapEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setOnChartGestureListener(new MyChartGestureListener() {
            @Override
            public void onChartSingleTapped(MotionEvent me) {
                float x = me.getX();
                float y = me.getY();
                Transformer transformer = mBarChart.getTransformer(YAxis.AxisDependency.LEFT);
                // Converts the tap pixel to chart values. An x value of 4.6 rounds to day offset
                // 5, which the axis labels as day 6.
                MPPointD valuesByTouchPoint = transformer.getValuesByTouchPoint(x, y);
                // Rounds to the nearest day, so values between -0.5 and 0.5 map to day 0.
                int nowX = (int) Math.round(valuesByTouchPoint.x);
                // The integer offset is compared with -0.5 and maxXMun, so only offsets from 0 to
                // the month's last day pass.
                if (nowX < minXMun || nowX > maxXMun) {
                    return;
                }
                if (xAxis != null) {
                    xAxis.removeAllLimitLines();
                    // Tapping the day that already has the line removes it. The -1 lets the next
                    // tap on that day draw it again, and the text below is updated either way.
                    if (nowX != lastLineX) {
                        xAxis.addLimitLine(getLimitLine(nowX));
                    } else {
                        lastLineX = -1;
                    }
                    mBarChart.invalidate();

                }
                String noTimeText = DateUtil.format(DateUtil.getTimeStamp3(startTimeStamp, nowX), 9);
                mNowTimeDetails.setText(noTimeText);
                int startRange = 0;
                int endRange = 0;
                int ave = 0;
                // Reads listEntry rather than the chart dataset, so the values shown come from the
                // last rendered answer.
                for (BarEntry entry : listEntry) {
                    if ((int) entry.getX() == nowX) {
                        float[] yVals = entry.getYVals();
                        startRange = (int) yVals[0];
                        endRange = startRange + (int) yVals[1];
                        ave = (int) entry.getData();

                    }
                }
                String nowValue = (startRange + " - " + endRange);
                String twoValue = "--";
                if (endRange == 0 && startRange == 0) {
                    nowValue = "--";

                }
                mNowValue.setText(nowValue);
                String aveValue = String.valueOf(ave);
                if (ave == 0) {
                    aveValue = "--";
                }
                mAveValue.setText(aveValue);
                if (ave > 0 && ave <= 25) {
                    aveValue = getActivity().getResources().getString(R.string.boh_pressure_level_relax);
                } else if (ave > 25 && ave <= 50) {
                    aveValue = getActivity().getResources().getString(R.string.boh_pressure_level_normal);
                } else if (ave > 50 && ave <= 75) {
                    aveValue = getActivity().getResources().getString(R.string.boh_pressure_level_moderate_stress);
                } else if (ave > 75 && ave <= 100) {
                    aveValue = getActivity().getResources().getString(R.string.boh_pressure_level_overstress);
                }

                if (ave == 0) {
                    aveValue = "--";
                }
                twoValue = aveValue;
                mMoniResult.setText(twoValue);
                mValueUnit.setText(twoValue);
                mSbv.setValue((float) ave);
            }
        });

        xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(dayInMonth);
        // A granularity of 5 keeps labels at least five days apart despite the label count being
        // the number of days.
        xAxis.setGranularity(5f);
        xAxis.setAxisMinimum(minXMun);
        xAxis.setAxisMaximum(maxXMun);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Turns the 0-based offset into a 1-based day number, so x 0 shows "1".
                return String.valueOf((int) value + 1);
            }
        });

        YAxis leftAxis = mBarChart.getAxisLeft();
        // Both axes start at 0, so the transparent lower stack rises from zero and the colored
        // part begins at the minimum.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        ValueFormatter custom = new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        };

        rightAxis = mBarChart.getAxisRight();
        rightAxis.setValueFormatter(custom);
        // Leaves 15 percent headroom above the tallest bar.
        rightAxis.setSpaceTop(15f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisMinimum(0f);
    }


    private LimitLine getLimitLine(float xValue) {
        // Recording the line position here is what the tap toggle compares against.
        lastLineX = (int) xValue;
        LimitLine limitLine = new LimitLine(xValue);
        limitLine.setLineColor(getActivity().getResources().getColor(R.color.line_color));
        limitLine.enableDashedLine(2, 2, 0);

        return limitLine;

    }

    private void initSegment() {

        List<Segment> segments = new ArrayList<>();

        // Four levels covering 0–25, 25–50, 50–75 and 75–100, the same ranges used for the level
        // text in setData and the tap handler.
        Segment segment1 = new Segment(0f, 25f, getActivity().getResources().getString(R.string.boh_pressure_level_relax), getActivity().getResources().getColor(R.color.level_color_low));
        Segment segment2 = new Segment(25f, 50f, getActivity().getResources().getString(R.string.boh_pressure_level_normal), getActivity().getResources().getColor(R.color.level_color_standard));
        Segment segment3 = new Segment(50f, 75f, getActivity().getResources().getString(R.string.boh_pressure_level_moderate_stress), getActivity().getResources().getColor(R.color.level_color_high));
        Segment segment4 = new Segment(75f, 100f, getActivity().getResources().getString(R.string.boh_pressure_level_overstress), getActivity().getResources().getColor(R.color.level_color_severely_high));

        segment1.setTopDescriptionText("0");
        segment2.setTopDescriptionText("25&50");
        segment3.setTopDescriptionText("50&75");
        segment4.setTopDescriptionText("100");
        segments.add(segment1);
        segments.add(segment2);
        segments.add(segment3);
        segments.add(segment4);

        mSbv.setSegments(segments);

        // The marker starts at 0 until data are rendered.
        mSbv.setValue(0f);
    }
}
