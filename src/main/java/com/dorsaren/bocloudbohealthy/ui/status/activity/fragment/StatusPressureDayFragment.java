/*
 * Shows one day of stress readings as 24 hourly bars. Each request asks the presenter for the day
 * chosen by range. renderPressureData buckets the readings by hour from the day's start, averages
 * each hour and the whole day, refills the chart and then calls showHour for the newest hour with
 * data. showHour also runs on a chart tap: it moves the dashed marker and fills the hour's value,
 * level text and segmented bar from the shared values list. The back and forward buttons move
 * range one day and request again; forward stops at today.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dorsaren.bocloudbohealthy.R;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 压力 日: one bar per hour of the shown day with the hour's average stress. The day's average and
 * the level of the selected hour are shown below, and the level bar marks the selected hour.
 */
public class StatusPressureDayFragment extends BaseFragment implements BohStatusContract.View {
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
    @BindView(R.id.barChart)
    BarChart mBarChart;
    @BindView(R.id.aveValue)
    TextView mAveValue;
    @BindView(R.id.twoValue)
    TextView mMoniResult;
    @BindView(R.id.sbv)
    SegmentedBarView mSbv;

    /**
     * Created in initialize with this fragment as its view; its results come back through the
     * contract's renderPressureData.
     */
    BohStatusContract.Presenter mPresenter;
    /**
     * Day offset from timeStamp: 0 is today, -1 yesterday. It is never positive.
     */
    private int range = 0;
    /**
     * Request kind sent with every presenter call; renderPressureData drops any answer whose type
     * differs, so other kinds are never drawn here.
     */
    private int type = 3;
    private long timeStamp = System.currentTimeMillis();
    /**
     * The x axis runs from -0.5 to 23.5 so the half-width bars at hours 0 and 23 fit inside it;
     * taps outside this range are ignored.
     */
    private float minXMun = -0.5f;
    private float maxXMun = 23.5f;
    /**
     * Hourly averages of the last render, one entry per hour that had readings; showHour looks the
     * selected hour up here, so it must be replaced before showHour runs.
     */
    ArrayList<BarEntry> values = new ArrayList<>();
    XAxis xAxis;

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_pressure_day;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        initSegment();
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);
        // Stepping back has no lower bound; the label is updated before the new request is sent.
        mBeforeTime.setOnClickListener(v -> {
            range--;
            setNowTimeText();
            mPresenter.getPressureDataByType(timeStamp, type, range);
        });
        mNextTime.setOnClickListener(v -> {
            // Forward stops at today, which keeps range at or below zero.
            if (range == 0) {
                return;
            }
            range++;
            setNowTimeText();
            mPresenter.getPressureDataByType(timeStamp, type, range);
        });
        // The chart and xAxis are set up before the first request, so a result has an axis to put
        // the marker on.
        initBarChart();
        mPresenter.getPressureDataByType(timeStamp, type, range);
        setNowTimeText();
    }

    private void setNowTimeText() {
        // The shown day is represented by its noon, and that instant decides between the today
        // text and a formatted date.
        long time = DateUtil.getHourTime(timeStamp, 12, range);
        mNowTime.setText(DateUtil.isToday(time) ? getActivity().getResources().getString(R.string.boh_today) : DateUtil.format(time, 5));
    }

    @Override
    public void renderPressureData(List<BlePressureEntity> dataSource, int type) {
        if (type != this.type) {
            return;
        }
        // Readings are placed by whole hours after this instant, so one 14 h 20 min after it goes
        // to slot 14; a reading outside slots 0..23 counts neither for a bar nor for the daily
        // average.
        long dayStart = DateUtil.getHourTime2(timeStamp, 0, range);
        int[] totals = new int[24];
        int[] counts = new int[24];
        int total = 0;
        int count = 0;
        if (dataSource != null) {
            for (BlePressureEntity entity : dataSource) {
                int hour = (int) ((entity.getTime() - dayStart) / (60 * 60 * 1000));
                if (hour >= 0 && hour < 24) {
                    totals[hour] += entity.getValue();
                    counts[hour]++;
                    total += entity.getValue();
                    count++;
                }
            }
        }
        values = new ArrayList<>();
        // With no readings this stays 12, so an empty day selects the noon slot; otherwise the
        // loop leaves it at the last hour that had data.
        int lastHour = 12;
        for (int hour = 0; hour < 24; hour++) {
            if (counts[hour] > 0) {
                // Integer division: readings 30 and 41 in one hour give a bar of 35.
                values.add(new BarEntry(hour, totals[hour] / counts[hour]));
                lastHour = hour;
            }
        }
        // An existing data set is reused and refreshed; only the first render builds one, with
        // 0.5-wide bars and no legend.
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setDrawValues(false);
            set1.setColor(ContextCompat.getColor(getActivity(), R.color.teal_700));
            BarData data = new BarData(set1);
            data.setBarWidth(0.5f);
            mBarChart.getLegend().setEnabled(false);
            mBarChart.setData(data);
        }
        // Average of all kept readings rather than of the hourly bars, again truncated; with no
        // readings the text is --.
        mAveValue.setText(count == 0 ? "--" : String.valueOf(total / count));
        // The newest hour with a reading is shown first.
        showHour(lastHour);
    }

    private void showHour(int hour) {
        if (xAxis != null) {
            // Only one marker is kept: the old line is removed before the selected hour's line is
            // added.
            xAxis.removeAllLimitLines();
            xAxis.addLimitLine(getLimitLine(hour));
        }
        // Hour 23 reads 23:00-24:00.
        mNowTimeDetails.setText(String.format("%02d:00-%02d:00", hour, hour + 1));
        // Stays 0 when the selected hour has no bar, which shows -- and sets the level bar to 0.
        int pressureValue = 0;
        for (BarEntry entry : values) {
            if ((int) entry.getX() == hour) {
                pressureValue = (int) entry.getY();
            }
        }
        String levelStr = "--";
        // Each band includes its upper edge: 25 is relax, 26 normal, 51 moderate stress, 76 and
        // above overstress; 0 keeps --.
        if (pressureValue > 0 && pressureValue <= 25) {
            levelStr = getActivity().getResources().getString(R.string.boh_pressure_level_relax);
        } else if (pressureValue > 25 && pressureValue <= 50) {
            levelStr = getActivity().getResources().getString(R.string.boh_pressure_level_normal);
        } else if (pressureValue > 50 && pressureValue <= 75) {
            levelStr = getActivity().getResources().getString(R.string.boh_pressure_level_moderate_stress);
        } else if (pressureValue > 75) {
            levelStr = getActivity().getResources().getString(R.string.boh_pressure_level_overstress);
        }
        mNowValue.setText(pressureValue == 0 ? "--" : String.valueOf(pressureValue));
        mMoniResult.setText(levelStr);
        mSbv.setValue((float) pressureValue);
        // Redraws the chart so the moved marker appears.
        mBarChart.invalidate();
    }

    private void initBarChart() {
        mBarChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setTouchEnabled(true);
        // Dragging, scaling and tap highlighting are off, so the 24-hour window stays fixed and a
        // tap only reaches the gesture listener below.
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setHighlightPerTapEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setOnChartGestureListener(new MyChartGestureListener() {
            @Override
            public void onChartSingleTapped(MotionEvent me) {
                // The touch point becomes a chart x value rounded to the nearest hour, so 6.6
                // selects 7; the range check drops taps past either end.
                int position = (int) Math.round(mBarChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(me.getX(), me.getY()).x);
                if (position >= minXMun && position <= maxXMun) {
                    showHour(position);
                }
            }
        });
        xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Axis labels every four hours: 0, 4, 8 up to 20.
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
        // The hidden left axis is fixed at 0..100 like the visible right axis, so bar heights
        // always use the same scale.
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(100);
        leftAxis.setEnabled(false);
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(100);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
    }

    /**
     * A dashed marker at the given hour, drawn over the bars because limit lines are not drawn
     * behind data.
     */
    private LimitLine getLimitLine(float position) {
        LimitLine line = new LimitLine(position);
        line.setLineColor(getActivity().getResources().getColor(R.color.line_color));
        line.enableDashedLine(2, 2, 0f);
        return line;
    }

    /**
     * The same four bands over 0..100 as the week and month pages.
     */
    private void initSegment() {
        // Four bands of 25 points over 0..100, in the order showHour uses for the level text; the
        // top labels mark the edges.
        List<Segment> list = new ArrayList<>();
        list.add(new Segment(0, 25, getActivity().getResources().getString(R.string.boh_pressure_level_relax),
                getActivity().getResources().getColor(R.color.level_color_low)).setTopDescriptionText("0"));
        list.add(new Segment(25, 50, getActivity().getResources().getString(R.string.boh_pressure_level_normal),
                getActivity().getResources().getColor(R.color.level_color_standard)).setTopDescriptionText("25&50"));
        list.add(new Segment(50, 75, getActivity().getResources().getString(R.string.boh_pressure_level_moderate_stress),
                getActivity().getResources().getColor(R.color.level_color_high)).setTopDescriptionText("50&75"));
        list.add(new Segment(75, 100, getActivity().getResources().getString(R.string.boh_pressure_level_overstress),
                getActivity().getResources().getColor(R.color.level_color_severely_high)).setTopDescriptionText("100"));
        mSbv.setSegments(list);
        // The bar starts at 0 until a render selects an hour.
        mSbv.setValue(0f);
    }
}
