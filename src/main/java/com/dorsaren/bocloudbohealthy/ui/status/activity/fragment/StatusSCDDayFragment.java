/*
 * Shows one day of activity as 24 hourly bars for steps, calories or distance, as the scd_type
 * argument picks. The presenter is asked with the day offset and page kind, and all three render
 * callbacks go to render. getData turns the watch's running totals into per-hour increments,
 * render sets the day's total and average and the axis scale, and setData refreshes the chart and
 * selects an hour. showHour also runs on a tap: it moves the marker and shows that hour's value
 * from listEntry. The buttons move range one day at a time, never past today.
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
import java.util.List;

/**
 * 身动统计 日: one bar per hour of the shown day, for steps, calories or distance as the
 * "scd_type" argument says (0, 1, 2), like the week and month pages.
 */
public class StatusSCDDayFragment extends BaseFragment implements BohStatusContract.View {
    @BindView(R.id.beforeTime)      ImageButton mBeforeTime;
    @BindView(R.id.nextTime)        ImageButton mNextTime;
    @BindView(R.id.nowTime)         TextView mNowTime;
    @BindView(R.id.image)           ImageView mImage;
    @BindView(R.id.nowTimeDetails)  TextView mNowTimeDetails;
    @BindView(R.id.nowValue)        TextView mNowValue;
    @BindView(R.id.valueUnit)       TextView mValueUnit;
    @BindView(R.id.barChart)        BarChart mBarChart;
    @BindView(R.id.twoTV)           TextView mTwoTV;
    @BindView(R.id.twoValue)        TextView mTwoValue;
    @BindView(R.id.twoUnit)         TextView mTwoUnit;
    @BindView(R.id.oneTV)           TextView mOneTV;
    @BindView(R.id.oneValue)        TextView mOneValue;
    @BindView(R.id.oneUnit)         TextView mOneUnit;
    BohStatusContract.Presenter mPresenter;
    XAxis xAxis;
    /**
     * Kept so render can switch the right axis between a fixed maximum and a data-driven one.
     */
    YAxis rightAxis;
    /**
     * Day offset from timeStamp: 0 is today, -1 yesterday. It is never positive.
     */
    private int range = 0;
    /**
     * Request kind passed with every presenter call; unlike the pressure page, answers are not
     * filtered by it.
     */
    private int type = 3;
    private long timeStamp = System.currentTimeMillis();
    /**
     * 0 steps, 1 calories, 2 distance; it picks the converted value in getData, the decimals in
     * formatValue, the empty-day axis maximum and the labels.
     */
    private int pageType;
    /**
     * -0.5..23.5 keeps the half-width bars at hours 0 and 23 inside the axis and bounds the taps.
     */
    private float minXMun = -0.5f;
    private float maxXMun = 23.5f;
    /**
     * Hourly increments of the last render; showHour reads the selected hour from here.
     */
    ArrayList<BarEntry> listEntry = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_scd_day;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // getArguments() is used directly, so the fragment needs an arguments bundle; a missing
        // key means steps.
        pageType = getArguments().getInt("scd_type", 0);
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);
        // Labels and units are set before any data, so the page first shows 0 values.
        initLabel(pageType);
        mBeforeTime.setOnClickListener(v -> {
            range--;
            setNowTimeText();
            mPresenter.getStepsDataByType(timeStamp, type, pageType, range);
        });
        mNextTime.setOnClickListener(v -> {
            // Forward stops at today, which keeps range at or below zero.
            if (range == 0) return;
            range++;
            setNowTimeText();
            mPresenter.getStepsDataByType(timeStamp, type, pageType, range);
        });
        // Chart and axes are set up before the first request, so xAxis and rightAxis exist when
        // data arrives.
        initBarChart();
        mPresenter.getStepsDataByType(timeStamp, type, pageType, range);
        setNowTimeText();
    }

    private void setNowTimeText() {
        // Noon of the shown day decides between the today text and a formatted date.
        long time = DateUtil.getHourTime(timeStamp, 12, range);
        mNowTime.setText(DateUtil.isToday(time) ? getActivity().getResources().getString(R.string.boh_today) : DateUtil.format(time, 5));
    }

    @Override
    public void renderSteps(List<BleActivityEntity> stepDatas) {
        render(stepDatas);
    }

    @Override
    public void renderCalories(List<BleActivityEntity> stepDatas) {
        render(stepDatas);
    }

    @Override
    public void renderDistance(List<BleActivityEntity> stepDatas) {
        render(stepDatas);
    }

    /**
     * The day's total is the sum of the hourly bars, and the average is that total over 24 hours.
     */
    private void render(List<BleActivityEntity> stepDatas) {
        // A null list counts as empty: no bars, a total of 0 and the fixed empty-day maximum.
        listEntry = getData(stepDatas == null ? new ArrayList<>() : stepDatas);
        double total = 0;
        for (BarEntry entry : listEntry) {
            // The total is built from the bars, so only rows inside the shown day count.
            total = BoHealthyUtils.doubleAdd(total, entry.getY());
        }
        if (rightAxis != null) {
            // When the total is zero a fixed maximum is set, 800 for steps and 1.2 for calories or
            // distance, so an empty chart still has a scale; otherwise the maximum follows the
            // data again.
            if ((int) total == 0) {
                rightAxis.setAxisMaximum(pageType == 0 ? 800 : 1.2f);
            } else {
                rightAxis.resetAxisMaximum();
            }
        }
        mOneValue.setText(formatValue(total));
        // The average covers all 24 hours, empty ones too, to two decimals: 1,250 steps give
        // 52.08, shown as 52.
        mTwoValue.setText(formatValue(BoHealthyUtils.doubleDivide(total, 24)));
        setData(listEntry);
    }

    /**
     * The watch stores running totals of the day. Taken oldest first, each row adds what its total
     * grew since the row before to the hour it falls in; a total lower than the one before means
     * the counter restarted, so the row's whole total counts.
     */
    private ArrayList<BarEntry> getData(List<BleActivityEntity> stepDatas) {
        long dayStart = DateUtil.getHourTime2(timeStamp, 0, range);
        double[] hours = new double[24];
        double before = 0;
        for (int i = stepDatas.size() - 1; i >= 0; i--) {
            BleActivityEntity data = stepDatas.get(i);
            double value = data.getSteps();
            // Calories become whole kcal and distance km with two decimals before differences are
            // taken, so each increment is between converted values.
            if (pageType == 1) {
                value = BoHealthyUtils.getKCal(data.getCalories(), 0);
            } else if (pageType == 2) {
                value = BoHealthyUtils.getKM(data.getDistance(), 2);
            }
            // Hours are counted from dayStart by whole-hour division, so a row 9 h 30 min after it
            // goes to slot 9.
            int hour = (int) ((data.getTime() - dayStart) / (60 * 60 * 1000));
            if (hour >= 0 && hour < 24) {
                // Oldest first, totals of 100 in hour 8, 250 in hour 9 and 40 in hour 10 add 100,
                // 150 and 40, the drop to 40 counting whole.
                hours[hour] = BoHealthyUtils.doubleAdd(hours[hour], value >= before ? BoHealthyUtils.doubleSubtract(value, before) : value);
            }
            // The baseline moves on every row, even one outside the shown day, so the day's first
            // row is measured against the last earlier row.
            before = value;
        }
        ArrayList<BarEntry> values = new ArrayList<>();
        for (int hour = 0; hour < 24; hour++) {
            // Hours that did not grow get no entry, so the chart and listEntry hold only non-empty
            // hours.
            if (hours[hour] > 0) {
                values.add(new BarEntry(hour, (float) hours[hour]));
            }
        }
        return values;
    }

    private String formatValue(double value) {
        // Distance keeps two decimals rounded half up, so 3.456 shows 3.46; steps and calories are
        // truncated, so 12.9 shows 12.
        return pageType == 2 ? String.valueOf(BoHealthyUtils.roundHalfUp(2, value)) : String.valueOf((int) value);
    }

    private void setData(ArrayList<BarEntry> values) {
        // Later renders replace the values of the existing set; the first builds it with 0.5-wide
        // bars and highlighting off.
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set = new BarDataSet(values, "");
            set.setDrawIcons(false);
            set.setDrawValues(false);
            set.setColor(ContextCompat.getColor(getActivity(), R.color.teal_700));
            set.setHighlightEnabled(false);
            BarData data = new BarData();
            data.addDataSet(set);
            data.setBarWidth(0.5f);
            mBarChart.getLegend().setEnabled(false);
            mBarChart.setData(data);
        }
        mBarChart.invalidate();
        // Today shows the current hour; another day shows noon.
        int showPosition = 12;
        if (range == 0) {
            // Whole hours since the start of today by the same offset-0 call, so 14:35 gives 14.
            showPosition = (int) ((System.currentTimeMillis() - DateUtil.getHourTime2(timeStamp, 0, 0)) / (60 * 60 * 1000));
        }
        showHour(showPosition);
    }

    private void showHour(int hour) {
        if (xAxis != null) {
            xAxis.removeAllLimitLines();
            xAxis.addLimitLine(getLimitLine(hour));
        }
        // Hour 23 reads 23:00-24:00.
        mNowTimeDetails.setText(String.format("%02d:00-%02d:00", hour, hour + 1));
        // An hour without a bar shows 0 in the page's format rather than --.
        float nowValue = 0;
        for (BarEntry entry : listEntry) {
            if ((int) entry.getX() == hour) {
                nowValue = entry.getY();
            }
        }
        mNowValue.setText(formatValue(nowValue));
        mBarChart.invalidate();
    }

    private void initBarChart() {
        mBarChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setTouchEnabled(true);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        // Dragging, scaling and tap highlighting are off, so the window stays fixed and taps only
        // reach the gesture listener.
        mBarChart.setHighlightPerTapEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setOnChartGestureListener(new MyChartGestureListener() {
            @Override
            public void onChartSingleTapped(MotionEvent me) {
                // The touch point becomes a chart x value rounded to the nearest hour, so 6.6
                // selects 7; taps past either end are dropped.
                int posX = (int) Math.round(mBarChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(me.getX(), me.getY()).x);
                if (posX >= minXMun && posX <= maxXMun) {
                    showHour(posX);
                }
            }
        });
        xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Axis labels every four hours.
        xAxis.setGranularity(4f);
        xAxis.setAxisMinimum(minXMun);
        xAxis.setAxisMaximum(maxXMun);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
        YAxis axisLeft = mBarChart.getAxisLeft();
        axisLeft.setAxisMinimum(0f);
        axisLeft.setEnabled(false);
        rightAxis = mBarChart.getAxisRight();
        // Axis labels use formatValue so they match the page's units and decimals.
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return formatValue(value);
            }
        });
        rightAxis.setDrawAxisLine(false);
        // Keeps 15 percent headroom above the tallest bar while the maximum follows the data.
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
    }

    private LimitLine getLimitLine(float value) {
        LimitLine line = new LimitLine(value);
        line.setLineColor(getActivity().getResources().getColor(R.color.line_color));
        line.enableDashedLine(2, 2, 0);
        return line;
    }

    /**
     * type 0 is steps, 1 calories and 2 distance: the icon, labels and units of the page.
     */
    private void initLabel(int type) {
        // Steps are the default, so any type other than 1 or 2 shows the steps page.
        int image = R.mipmap.icon_step_info;
        int unit = R.string.boh_steps;
        int average = R.string.boh_average_steps;
        int total = R.string.boh_total_steps;
        if (type == 1) {
            image = R.mipmap.icon_calories_info;
            unit = R.string.kcal;
            average = R.string.boh_average_calories;
            total = R.string.boh_total_calories;
        } else if (type == 2) {
            image = R.mipmap.icon_distance_info;
            unit = R.string.km;
            average = R.string.boh_average_distance;
            total = R.string.boh_total_distance;
        }
        mImage.setImageResource(image);
        mValueUnit.setText(unit);
        mTwoTV.setText(average);
        mTwoUnit.setText(unit);
        mOneTV.setText(total);
        mOneUnit.setText(unit);
        // All three values read 0 until the first render.
        mNowValue.setText("0");
        mTwoValue.setText("0");
        mOneValue.setText("0");
    }
}
