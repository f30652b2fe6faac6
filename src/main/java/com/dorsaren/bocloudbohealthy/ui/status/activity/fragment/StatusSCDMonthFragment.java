/*
 * Shows one calendar month of steps, calories or distance as a daily bar chart, with a month
 * total, a daily average and the value of one marked day. The page kind comes from the "scd_type"
 * argument, and the previous/next buttons shift the month offset range, refresh the header and
 * request that month's data from the presenter. The render methods of BohStatusContract.View each
 * rebuild listEntry through getData, which groups records by day and reduces every day through
 * getDayData, adding each day into totalValues. setData then loads the entries into the chart and
 * marks one day, and a tap on the chart moves or clears that mark.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.listener.MyChartGestureListener;
import com.dorsaren.bocloudbohealthy.ui.status.contracts.BohStatusContract;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.commonsdk.base.BaseFragment;
import com.dorsaren.commonsdk.gen.BleActivityEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the View side of BohStatusContract; the presenter created in initialize is bound to this
 * fragment and the three render callbacks take the month's records.
 */
public class StatusSCDMonthFragment extends BaseFragment implements BohStatusContract.View {
    @BindView(R2.id.lineChart)
    BarChart mBarChart;

    @BindView(R.id.beforeTime)
    ImageButton mBeforeTime;
    @BindView(R.id.nextTime)
    ImageButton mNextTime;
    @BindView(R.id.nowTime)
    TextView mNowTime;
    @BindView(R.id.nowTimeDetails)
    TextView mNowTimeDetails;

    @BindView(R.id.nowValue)
    TextView mNowValue;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.valueUnit)
    TextView mValueUnit;
    @BindView(R.id.twoTV)
    TextView mTwoTV;
    @BindView(R.id.twoValue)
    TextView mTwoValue;
    @BindView(R.id.twoUnit)
    TextView mTwoUnit;
    @BindView(R.id.oneTV)
    TextView mOneTV;
    @BindView(R.id.oneValue)
    TextView mOneValue;
    @BindView(R.id.oneUnit)
    TextView mOneUnit;

    /**
     * Metric shown by this page, read from the "scd_type" argument: 0 steps, 1 calories, 2
     * distance; it also picks the per-record value in getDayData and the two-decimal display in
     * setData and the tap handler.
     */
    private int pageType;

    /**
     * Month offset from the current month: 0 is this month, -1 the month before. The next button
     * refuses to move past 0, so the value is never positive.
     */
    private int range = 0;

    XAxis xAxis;
    YAxis rightAxis;
    /**
     * Passed unchanged to every getStepsDataByType request; getData and getDayData take pageType
     * through their own parameter named type, which shadows this field.
     */
    private int type = 5;
    /**
     * Fixed at fragment creation; every month is found by applying range to this instant, and
     * setData measures today's bar index from it.
     */
    private long timeStamp = System.currentTimeMillis();
    /**
     * First and last day of the shown month, refreshed by setNowTimeText; getData indexes days
     * from startTimeStamp, so it must already hold the new month before data arrives.
     */
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * Days in the shown month; it sets the x-axis label count and is the divisor of the daily
     * average, so a 31-day month with 3100 steps shows an average of 100.
     */
    private int dayInMonth = 30;
    /**
     * Bars sit at integer x from 0 to dayInMonth - 1, and the half-unit margins keep the first and
     * last bar whole, e.g. -0.5 to 29.5 for a 30-day month.
     */
    private float minXMun = -0.5f;
    private float maxXMun = 29.5f;
    private double totalValues = 0;

    /**
     * Day index of the limit line last drawn, set by getLimitLine and reset to -1 when a second
     * tap on the same bar removes the line.
     */
    private int lastLineX;
    private int mImageSrc;
    private String mValueUnitLabel;
    private String mTwoTVLabel;
    private String mTwoUnitLabel;
    private String mOneTVLabel;
    private String mOneUnitLabel;

    /**
     * Current month's bar entries, one per day that has records; the tap handler reads this field
     * to find the tapped day's value.
     */
    ArrayList<BarEntry> listEntry = new ArrayList<>();


    BohStatusContract.Presenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_scd_month;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to be created with its
        // arguments bundle.
        pageType = getArguments().getInt("scd_type", 0);
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView( this);
        // Sizes the x axis for the current month before initBarChart applies maxXMun.
        dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, 0);
        maxXMun = dayInMonth - 0.5f;
        initLabel(pageType);

        // Each press goes back one month; setNowTimeText runs before the request so startTimeStamp
        // already points at the new month when getData later indexes the records.
        mBeforeTime.setOnClickListener(view -> {
            range--;
            dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, range);
            maxXMun = dayInMonth - 0.5f;
            setNowTimeText();
            mPresenter.getStepsDataByType(timeStamp, type, pageType, range);
        });
        mNextTime.setOnClickListener(view -> {
            // At range 0 the current month is shown, so forward navigation stops here.
            if (range == 0) {
                return;
            }
            range++;
            dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, range);
            maxXMun = dayInMonth - 0.5f;
            setNowTimeText();
            mPresenter.getStepsDataByType(timeStamp, type, pageType, range);
        });

        // Sets the month bounds before the first request so that getData has a valid
        // startTimeStamp even if data comes back before setNowTimeText runs.
        Map<String, Long> calendar = DateUtil.getOneAndLast(timeStamp, range);
        startTimeStamp = calendar.get("firstDay");
        endTimeStamp = calendar.get("lastDay");
        // The chart must be set up before the request, because the render methods and setData use
        // xAxis, rightAxis and mBarChart.
        initBarChart();
        mPresenter.getStepsDataByType(timeStamp, type, pageType, range);
        setNowTimeText();
    }

    private void setNowTimeText() {
        // Recomputes the month bounds from timeStamp and range on every call, so the header and
        // later day indexing always match the current offset.
        Map<String, Long> calendar = DateUtil.getOneAndLast(timeStamp, range);
        startTimeStamp = calendar.get("firstDay");
        endTimeStamp = calendar.get("lastDay");

        // Header text comes from the month's first day, formatted with DateUtil format style 12.
        String weekStartTimeMonth = DateUtil.format(startTimeStamp, 12);
        mNowTime.setText(weekStartTimeMonth);
    }


    @Override
    public void renderSteps(List<BleActivityEntity> steps) {
        // Clears the shared list in place; if the new month has no records, the cleared list stays
        // in the field and setData shows an empty chart.
        if (listEntry != null) {
            listEntry.clear();
        }
        // getData adds into totalValues, so it has to start from zero for each month.
        totalValues = 0;
        if (steps != null && steps.size() > 0) {
            listEntry = getData(steps,pageType);
        }
        // The average divides by every day in the month, not only the days that have records.
        double dayAverageValues = BoHealthyUtils.doubleDivide(totalValues,dayInMonth);
        int totalCount = (int) totalValues;
        // The int cast counts any total below 1 as empty; an empty month then gets a fixed 0–800
        // right axis so the empty chart still shows a scale, while any other total lets the chart
        // size the axis itself.
        if (totalCount == 0) {
            if (rightAxis != null) {
                rightAxis.setAxisMaximum(800);
            }
        }else{
            if (rightAxis != null) {
                rightAxis.resetAxisMaximum();
            }
        }

        if (xAxis != null) {
            xAxis.setLabelCount(dayInMonth, false);
            xAxis.setAxisMaximum(maxXMun);
        }
        // Both summary values are shown truncated to whole steps, e.g. a total of 9050.0 over 30
        // days shows 9050 and 301.
        mOneValue.setText(String.valueOf((int) totalValues));
        mTwoValue.setText(String.valueOf((int) dayAverageValues));
        setData(listEntry);
    }

    @Override
    public void renderCalories(List<BleActivityEntity> steps) {
        if (listEntry != null) {
            listEntry.clear();
        }
        totalValues = 0;
        if (steps != null && steps.size() > 0) {
            listEntry = getData(steps,pageType);
        }
        double dayAverageValues = BoHealthyUtils.doubleDivide(totalValues,dayInMonth);
        int totalCount = (int) totalValues;
        // Calories below one whole unit, e.g. a total of 0.6, count as empty here, so the axis is
        // fixed at 1.2 and a small bar still stays visible.
        if (totalCount == 0) {
            if (rightAxis != null) {
                rightAxis.setAxisMaximum(1.2f);
            }
        }else{
            if (rightAxis != null) {
                rightAxis.resetAxisMaximum();
            }
        }

        // Label count and axis maximum follow the month, because navigation may have changed
        // dayInMonth since the chart was built.
        if (xAxis != null) {
            xAxis.setLabelCount(dayInMonth, false);
            xAxis.setAxisMaximum(maxXMun);
        }
        // Calories are shown as whole numbers; only the distance page keeps decimals.
        mOneValue.setText(String.valueOf((int) totalValues));
        mTwoValue.setText(String.valueOf((int) dayAverageValues));
        setData(listEntry);
    }

    @Override
    public void renderDistance(List<BleActivityEntity> steps) {
        // Same steps as renderSteps, except for the axis limit used when the total is empty and
        // the two-decimal summary values.
        if (listEntry != null) {
            listEntry.clear();
        }
        totalValues = 0;
        if (steps != null && steps.size() > 0) {
            listEntry = getData(steps,pageType);
        }
        double dayAverageValues = BoHealthyUtils.doubleDivide(totalValues,dayInMonth);
        // A month total below 1 km, e.g. 0.75, counts as empty here and gets a fixed 1.2 right
        // axis.
        int totalCount = (int) totalValues;
        if (totalCount == 0) {
            if (rightAxis != null) {
                rightAxis.setAxisMaximum(1.2f);
            }
        }else{
            if (rightAxis != null) {
                rightAxis.resetAxisMaximum();
            }
        }

        if (xAxis != null) {
            xAxis.setLabelCount(dayInMonth, false);
            xAxis.setAxisMaximum(maxXMun);
        }
        // Distance keeps two decimals through BoHealthyUtils.roundHalfUp, e.g. a total of 12.345
        // with 31 days gives an average near 0.398, shown rounded to two places.
        mOneValue.setText(String.valueOf(BoHealthyUtils.roundHalfUp(2,totalValues)));
        mTwoValue.setText(String.valueOf(BoHealthyUtils.roundHalfUp(2,dayAverageValues)));
        setData(listEntry);
    }
    /**
     * Builds one bar per day that has records and adds every day's value into totalValues; the
     * type parameter is the page kind, not the field named type.
     */
    private ArrayList<BarEntry> getData(List<BleActivityEntity> steps, int type) {

        //第一步 根据天将数据分组
        Map<Integer, List<BleActivityEntity>> dayActivity = new HashMap<>();
        // Records may arrive in any order; each is put under its day index counted from
        // startTimeStamp, so a record on the month's third day goes under index 2.
        for (int i = 0; i < steps.size(); i++) {
            BleActivityEntity temp = steps.get(i);
            int index = DateUtil.getDaysInterval2(startTimeStamp, temp.getTime());
            List<BleActivityEntity> list = dayActivity.get(index);

            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(temp);
            dayActivity.put(index, list);
        }

        // Entries are added in HashMap key order, so the list is not guaranteed to be sorted by
        // day.
        ArrayList<BarEntry> listEntry = new ArrayList<>();
        for (Integer at : dayActivity.keySet()) {
            //数据列表
            List<BleActivityEntity> dayData = dayActivity.get(at);
            //一天的数值
            if (dayData != null) {
                // Turns the day index back into a timestamp for that day, which getDayData uses to
                // find the day's midnight.
                long stamp = DateUtil.getTimeStamp3(startTimeStamp, at);
                double dayValue = getDayData(dayData, stamp, type);
                // totalValues is a field, so calling getData twice without a reset would count the
                // month twice.
                totalValues = BoHealthyUtils.doubleAdd(totalValues,dayValue);
                listEntry.add(new BarEntry(at, (float) dayValue));
            }
        }
        return listEntry;
    }

    /**
     * Splits a day's records into hourly buckets by seconds since the day's start, then reduces
     * each bucket from the first, last and rising values in it and sums the buckets.
     */
    private double getDayData(List<BleActivityEntity> dayData, long dayStamp, int type) {
        // The start of the day, from DateUtil.getHourTime2 with hour 0 and minute 0; every
        // record's offset is measured from it.
        long dayStartStamp = DateUtil.getHourTime2(dayStamp, 0, 0);
        List<BleActivityEntity> dayActivity;
        dayActivity = dayData;
        //24小时时间段数据集合
        Map<Integer, ArrayList<Double>> hoursActivity = new HashMap<>();
        // Records are kept in list order inside each bucket, and the reduction below depends on
        // that order.
        for (int i = 0; i < dayActivity.size(); i++) {
            BleActivityEntity activityData = dayActivity.get(i);
            long time = activityData.getTime();
            int index = -1;
            // Offset in whole seconds, e.g. a record at 01:30 gives 5400 and goes to bucket 1.
            long lastTime = (time - dayStartStamp) / 1000;
            List<Integer> hourList = new ArrayList<>();
            // Each range is closed at both ends, so a record exactly on an hour mark, e.g. offset
            // 3600, goes into buckets 0 and 1. A negative offset, or one above 86400, matches no
            // range and the record adds nothing.
            if (lastTime >= 0 && lastTime <= 3600) {   //第一小时
                index = 0;
                hourList.add(index);
            }
            if (lastTime >= 3600 && lastTime <= 7200) {
                index = 1;
                hourList.add(index);
            }
            if (lastTime >= 7200 && lastTime <= 10800) {
                index = 2;
                hourList.add(index);
            }
            if (lastTime >= 10800 && lastTime <= 14400) {
                index = 3;
                hourList.add(index);
            }
            if (lastTime >= 14400 && lastTime <= 18000) {
                index = 4;
                hourList.add(index);
            }
            if (lastTime >= 18000 && lastTime <= 21600) {
                index = 5;
                hourList.add(index);
            }
            if (lastTime >= 21600 && lastTime <= 25200) {
                index = 6;
                hourList.add(index);
            }
            if (lastTime >= 25200 && lastTime <= 28800) {
                index = 7;
                hourList.add(index);
            }
            if (lastTime >= 28800 && lastTime <= 32400) {
                index = 8;
                hourList.add(index);
            }
            if (lastTime >= 32400 && lastTime <= 36000) {
                index = 9;
                hourList.add(index);
            }
            if (lastTime >= 36000 && lastTime <= 39600) {
                index = 10;
                hourList.add(index);
            }
            if (lastTime >= 39600 && lastTime <= 43200) {
                index = 11;
                hourList.add(index);
            }
            if (lastTime >= 43200 && lastTime <= 46800) {
                index = 12;
                hourList.add(index);
            }
            if (lastTime >= 46800 && lastTime <= 50400) {
                index = 13;
                hourList.add(index);
            }
            if (lastTime >= 50400 && lastTime <= 54000) {
                index = 14;
                hourList.add(index);
            }
            if (lastTime >= 54000 && lastTime <= 57600) {
                index = 15;
                hourList.add(index);
            }
            if (lastTime >= 57600 && lastTime <= 61200) {
                index = 16;
                hourList.add(index);
            }
            if (lastTime >= 61200 && lastTime <= 64800) {
                index = 17;
                hourList.add(index);
            }
            if (lastTime >= 64800 && lastTime <= 68400) {
                index = 18;
                hourList.add(index);
            }
            if (lastTime >= 68400 && lastTime <= 72000) {
                index = 19;
                hourList.add(index);
            }
            if (lastTime >= 72000 && lastTime <= 75600) {
                index = 20;
                hourList.add(index);
            }
            if (lastTime >= 75600 && lastTime <= 79200) {
                index = 21;
                hourList.add(index);
            }
            if (lastTime >= 79200 && lastTime <= 82800) {
                index = 22;
                hourList.add(index);
            }
            if (lastTime >= 82800 && lastTime <= 86400) {
                index = 23;
                hourList.add(index);
            }

            //获取数据值
            double tmp = activityData.getSteps();
            // The value read from each record depends on the page: raw steps, calories through
            // getKCal with 0 decimals, or distance through getKM with 2 decimals; any other type
            // keeps the step count.
            if (type == 0) {
                tmp = activityData.getSteps();
            } else if (type == 1) {
                tmp = BoHealthyUtils.getKCal(activityData.getCalories(),0);
            } else if (type == 2) {
                tmp = BoHealthyUtils.getKM(activityData.getDistance(),2);
            }
            // hourList holds one bucket, or two at an exact hour mark, and the value is added to
            // each of them.
            for (Integer nxt : hourList) {
                ArrayList<Double> seperateHour = hoursActivity.get(nxt);
                if (seperateHour == null) {
                    seperateHour = new ArrayList<>();
                }
                seperateHour.add(tmp);
                hoursActivity.put(nxt, seperateHour);
            }
        }
        //最后数据集合
        double dayTotal = 0.0;
        // Bucket keys come in HashMap order, but each bucket is reduced on its own, so the order
        // does not change the sum.
        for (Integer index : hoursActivity.keySet()) {
            ArrayList<Double> one = hoursActivity.get(index);
            if (one != null) {
                // A bucket exists only after a value was added to it, so get(0) always has an
                // element.
                double ti = one.get(0);
                //记录递增时的下标
                ArrayList<Integer> index_start = new ArrayList<>();
                // Collects every position whose value is higher than the one before it, e.g. [50,
                // 30, 40, 10] gives [2].
                for (int i = 1; i < one.size(); i++) {
                    double t = one.get(i);
                    if (t > ti) {
                        index_start.add(i);
                    }
                    ti = t;
                }
                double value = 0;
                // With no rising step the bucket is first minus last, e.g. [50, 30, 10] gives 40.
                if (index_start.size() > 0) {
                    //所获取数值集合的首尾值
                    double first = one.get(0);
                    double last = one.get(one.size() - 1);
                    // With three or more rises the result adds the values at every rise but the
                    // last, plus first minus the value just before the first rise, plus the last
                    // rise minus the final value. For [50,30,40,20,25,10,15,5], rises are at
                    // [2,4,6], giving 40+25 + (50-30) + (15-5) = 95.
                    if (index_start.size() > 2) {
                        double sum = 0;
                        for (int i = 0; i < index_start.size() - 1; i++) {
                            sum = BoHealthyUtils.doubleAdd(sum,one.get(index_start.get(i)));
                        }
                        value = BoHealthyUtils.doubleAdd(BoHealthyUtils.doubleAdd(sum,BoHealthyUtils.doubleSubtract(first, one.get(index_start.get(0) - 1))),BoHealthyUtils.doubleSubtract(one.get(index_start.get(index_start.size() - 1)), last));
                    } else if (index_start.size() == 2) {
                        value = BoHealthyUtils.doubleAdd(BoHealthyUtils.doubleAdd(BoHealthyUtils.doubleAdd(0.0,BoHealthyUtils.doubleSubtract(first, one.get(index_start.get(0) - 1))),one.get(index_start.get(0))),BoHealthyUtils.doubleSubtract(one.get(index_start.get(index_start.size() - 1)), last));
                    } else if (index_start.size() == 1) {
                        value = BoHealthyUtils.doubleAdd(BoHealthyUtils.doubleAdd(0.0,BoHealthyUtils.doubleSubtract(first, one.get(index_start.get(0) - 1))),BoHealthyUtils.doubleSubtract(one.get(index_start.get(0)), last));
                    }
                } else {
                    if (one.size() > 0) {
                        double firstf = one.get(0);
                        double lastf = one.get(one.size() - 1);
                        value = BoHealthyUtils.doubleSubtract(firstf,lastf);
                    }
                }
                dayTotal = BoHealthyUtils.doubleAdd(dayTotal,value);
            }
        }

        return  dayTotal;
    }

    /**
     * The parameter shadows the listEntry field; a null argument becomes an empty list so the
     * chart is still cleared.
     */
    private void setData(ArrayList<BarEntry> listEntry) {
        if (listEntry == null) {
            listEntry = new ArrayList<>();
        }
        // Once the chart has its data set, later months only swap its values and notify the chart,
        // which keeps the styling set in the else branch.
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(listEntry);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            // 圖表的每個點
            int color = ContextCompat.getColor(getActivity(), R.color.teal_700);
            BarDataSet set1 = new BarDataSet(listEntry, "");
            set1.setDrawIcons(false);
            set1.setDrawValues(false);
            set1.setColor(color);
            set1.setHighlightEnabled(false);
            BarData mBarData = new BarData();
            mBarData.addDataSet(set1);
            mBarData.setValueTextSize(10f);
            mBarData.setBarWidth(0.5f);
            mBarChart.getLegend().setEnabled(false);
            mBarChart.setData(mBarData);
        }
        mBarChart.invalidate();
        // The marked day defaults to index 14, the fifteenth, for past months; when
        // DateUtil.isMonth reports the month as current, today's index is used instead.
        int pos = 14;
        if (DateUtil.isMonth(startTimeStamp)) {
            pos = DateUtil.getDaysInterval2(startTimeStamp, timeStamp);
        }

        if (xAxis != null) {
            // Only one marker is kept, so old limit lines are removed before the new one is added;
            // getLimitLine also records pos in lastLineX.
            xAxis.removeAllLimitLines();
            xAxis.addLimitLine(getLimitLine(pos));
        }
        // The detail text shows the marked day's date using DateUtil format style 9.
        long tmpStamp = DateUtil.getTimeStamp3(startTimeStamp, pos);
        String nowTime = DateUtil.format(tmpStamp, 9);
        mNowTimeDetails.setText(nowTime);

        float nowPos = 0;
        // A day with no records has no entry, so its value stays 0.
        for (BarEntry entry : listEntry) {
            int x = (int) entry.getX();
            if (x == pos) {
                nowPos = entry.getY();
            }
        }
        String nowPosStr = String.valueOf((int) nowPos);
        // Distance shows two decimals, and the other pages truncate to whole units, e.g. 3.456 km
        // shows as 3.46 and 3456.7 steps shows as 3456.
        if (pageType == 2) {
            nowPosStr = String.valueOf(BoHealthyUtils.roundHalfUp(2,nowPos));
        }

        mNowValue.setText(nowPosStr);
    }


    /**
     * Sets up the chart as a fixed view that cannot be dragged or zoomed but still gets taps, and
     * styles the x axis and the right y axis.
     */
    private void initBarChart() {
        mBarChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        mBarChart.getDescription().setEnabled(false);
        // 是否可以觸摸
        mBarChart.setTouchEnabled(true);
        // 是否可以拖動
        mBarChart.setDragEnabled(false);
        // 是否可以縮放
        mBarChart.setScaleEnabled(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setHighlightFullBarEnabled(false);
        // 是否可以整體縮放
        mBarChart.setPinchZoom(false);

        // A single tap selects the bar nearest to the touch: the touch point is changed to chart
        // values and x is rounded, so a tap at x = 6.6 picks index 7, the 8th.
        mBarChart.setOnChartGestureListener(new MyChartGestureListener() {

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                float x = me.getX();
                float y = me.getY();
                // 取整后的点击位置决定选中的柱子
                int xInt = (int) Math.round(mBarChart.getTransformer(YAxis.AxisDependency.LEFT)
                        .getValuesByTouchPoint(x, y).x);
                float xVal = xInt;
                // Taps outside the bar range are ignored, e.g. a rounded x of 30 in a 30-day month
                // is above 29.5.
                if (xVal >= minXMun && xVal <= maxXMun) {

                    if (xAxis != null) {
                        xAxis.removeAllLimitLines();
                        // Tapping the bar that already carries the line removes it and sets
                        // lastLineX to -1, so the next tap on that bar draws it again.
                        if (xInt != lastLineX) {
                            xAxis.addLimitLine(getLimitLine(xVal));
                        } else {
                            lastLineX = -1;
                        }
                        mBarChart.invalidate();

                    }

                    // The date and value update on every tap in range, even when the tap removed
                    // the line.
                    long tmpStamp = DateUtil.getTimeStamp3(startTimeStamp, xInt);
                    String nowTime = DateUtil.format(tmpStamp, 9);
                    mNowTimeDetails.setText(nowTime);

                    // Reads the listEntry field, so taps show values from the most recent render
                    // call.
                    float nowPos = 0;
                    for (BarEntry entry : listEntry) {
                        int tempx = (int) entry.getX();
                        if (tempx == xInt) {
                            nowPos = entry.getY();
                        }
                    }
                    String nowPosStr = String.valueOf((int) nowPos);
                    if (pageType == 2) {
                        nowPosStr = String.valueOf(BoHealthyUtils.roundHalfUp(2,nowPos));
                    }

                    mNowValue.setText(nowPosStr);
                }
            }
        });
        //设置X轴坐标

        xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        // 划线
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // renderSteps and the other render methods reset the label count to the shown month's
        // days; granularity 5 lets the chart space the labels in steps of at least five days.
        xAxis.setLabelCount(dayInMonth);
        xAxis.setGranularity(5f);
        //圖表X坐标最小值
        xAxis.setAxisMinimum(minXMun);
        xAxis.setAxisMaximum(maxXMun);
        xAxis.setDrawLimitLinesBehindData(false);
        // Bars are indexed from 0, so the labels add 1 to show the day of the month, e.g. x = 0 is
        // labelled 1.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value + 1);
            }
        });


        //设置Y轴坐标(左)
        YAxis leftAxis = mBarChart.getAxisLeft();
        // The left axis stays hidden; bars are scaled by the right axis, whose minimum is also 0
        // so bars grow from the baseline.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        // Steps and calories show whole numbers on the axis. Distance labels are cut, without
        // rounding, to two decimals, e.g. "1.23456" becomes "1.23", and shorter strings go to the
        // default formatter.
        ValueFormatter vfr = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                //步数显示整数
                if (pageType == 0 || pageType == 1) {
                    return String.valueOf((int) value);
                } else {

                    String tempvalue = String.valueOf(value);

                    if (tempvalue.lastIndexOf(".") != -1) {
                        int len = tempvalue.lastIndexOf(".");
                        if (tempvalue.length() - len > 3) {
                            return tempvalue.substring(0, len + 3);
                        }
                    }
                }
                return super.getFormattedValue(value);
            }
        };


        //设置Y轴坐标(右)
        rightAxis = mBarChart.getAxisRight();
        rightAxis.setValueFormatter(vfr);
        // Leaves 15 percent of headroom above the tallest bar when the axis sizes itself.
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);

    }

    /**
     * Every limit line is built here, so lastLineX always holds the day of the latest line,
     * truncated toward zero.
     */
    private LimitLine getLimitLine(float xVal) {
        lastLineX = (int) xVal;
        LimitLine xLimitLine = new LimitLine(xVal);
        xLimitLine.setLineColor(getActivity().getResources().getColor(R.color.line_color));
        xLimitLine.enableDashedLine(2f, 2f, 0f);
        return xLimitLine;
    }

    /**
     * 初始化界面布局
     *
     * @param pageType
     */
    private void initLabel(int pageType) {
        // Sets the icon, unit and title texts for the page kind; the three unit labels within each
        // kind are the same.
        if (pageType == 0) {
            mImageSrc = R.mipmap.icon_step_info;
            mValueUnitLabel = getActivity().getResources().getString(R.string.boh_steps);
            mTwoTVLabel = getActivity().getResources().getString(R.string.boh_average_steps);
            mTwoUnitLabel = getActivity().getResources().getString(R.string.boh_steps);
            mOneTVLabel = getActivity().getResources().getString(R.string.boh_total_steps);
            mOneUnitLabel = getActivity().getResources().getString(R.string.boh_steps);
        } else if (pageType == 1) {
            mImageSrc = R.mipmap.icon_calories_info;
            mValueUnitLabel = getActivity().getResources().getString(R.string.kcal);
            mTwoTVLabel = getActivity().getResources().getString(R.string.boh_average_calories);
            mTwoUnitLabel = getActivity().getResources().getString(R.string.kcal);
            mOneTVLabel = getActivity().getResources().getString(R.string.boh_total_calories);
            mOneUnitLabel = getActivity().getResources().getString(R.string.kcal);
        } else if (pageType == 2) {
            mImageSrc = R.mipmap.icon_distance_info;
            mValueUnitLabel = getActivity().getResources().getString(R.string.km);
            mTwoTVLabel = getActivity().getResources().getString(R.string.boh_average_distance);
            mTwoUnitLabel = getActivity().getResources().getString(R.string.km);
            mOneTVLabel = getActivity().getResources().getString(R.string.boh_total_distance);
            mOneUnitLabel = getActivity().getResources().getString(R.string.km);
        }

        mImage.setImageDrawable(getActivity().getResources().getDrawable(mImageSrc));

        mValueUnit.setText(mValueUnitLabel);
        mTwoTV.setText(mTwoTVLabel);
        mTwoUnit.setText(mTwoUnitLabel);
        mOneTV.setText(mOneTVLabel);
        mOneUnit.setText(mOneUnitLabel);

        // All values start at 0 until data arrives for the month.
        mNowValue.setText("0");
        mTwoValue.setText("0");
        mOneValue.setText("0");
    }
}
