/*
 * Shows one day of blood pressure readings from the presenter as two scatter sets, systolic and
 * diastolic, over a 24-hour x axis measured in seconds from the day's start. The arrows change
 * range and ask the presenter again; renderBloodPressures then rebuilds the chart, the summary
 * values and the detail row. The readings list is shared with the chart's tap listener, which
 * finds the tapped reading by matching its second of the day.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.status.contracts.BohStatusContract;
import com.dorsaren.commonsdk.base.BaseFragment;
import com.dorsaren.commonsdk.gen.BleBloodPressureEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压 日: each reading of the shown day as a systolic and a diastolic dot at its time of day
 * (x in seconds since midnight). A tap shows the nearest reading; below are the day's highest
 * systolic, lowest diastolic and the averages.
 */
public class StatusBloodPressureDayFragment extends BaseFragment implements BohStatusContract.View {
    @BindView(R.id.beforeTime)
    ImageButton mBeforeTime;
    @BindView(R.id.nowTime)
    TextView mNowTime;
    @BindView(R.id.nextTime)
    ImageButton mNextTime;
    @BindView(R.id.nowTimeDetails)
    TextView mNowTimeDetails;
    @BindView(R.id.sbpValue)
    TextView sbpValue;
    @BindView(R.id.dbpValue)
    TextView dbpValue;
    @BindView(R.id.tv_high)
    TextView tvHigh;
    @BindView(R.id.tv_low)
    TextView tvLow;
    @BindView(R.id.scatterChart)
    ScatterChart mScatterChart;
    @BindView(R.id.sbpAvgValue)
    TextView mSbpAvgValue;
    @BindView(R.id.dbpAvgValue)
    TextView mDbpAvgValue;
    @BindView(R.id.dataContent)
    LinearLayout dataContent;

    /**
     * Created here rather than injected; setModelAndView links it to this view before any request.
     */
    BohStatusContract.Presenter mPresenter;
    /**
     * Day offset from timeStamp: 0 is today, -1 yesterday. It is never positive.
     */
    private int range = 0;
    /**
     * The presenter's result type for this day view; answers carrying another type are ignored.
     */
    private int type = 3;
    /**
     * Fixed when the fragment is created; each day shown is this instant moved by range.
     */
    private long timeStamp = System.currentTimeMillis();
    /**
     * Newest first, as delivered; replaced on every render and read by the tap listener.
     */
    private List<BleBloodPressureEntity> readings = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_blood_pressure_day;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);
        mBeforeTime.setOnClickListener(view -> {
            // No lower limit: each tap goes one more day back.
            range--;
            setNowTimeText();
            mPresenter.getBloodPressureDataByType(timeStamp, type, range);
        });
        mNextTime.setOnClickListener(view -> {
            // Stops at 0 so range never becomes positive, so no future day is requested.
            if (range == 0) {
                return;
            }
            range++;
            setNowTimeText();
            mPresenter.getBloodPressureDataByType(timeStamp, type, range);
        });
        // The chart is set up before the first request.
        initChart();
        mPresenter.getBloodPressureDataByType(timeStamp, type, range);
        setNowTimeText();
    }

    private void setNowTimeText() {
        // The label reads today's string when this time falls today; otherwise DateUtil formats it
        // as a date.
        long time = DateUtil.getHourTime(timeStamp, 12, range);
        mNowTime.setText(DateUtil.isToday(time) ? getActivity().getResources().getString(R.string.boh_today) : DateUtil.format(time, 5));
    }

    /**
     * The list comes newest first, so the newest reading is the one shown at first.
     */
    @Override
    public void renderBloodPressures(List<BleBloodPressureEntity> list, int typeB) {
        // Answers for another type are dropped, so only this day view's data reach the chart.
        if (type != typeB) {
            return;
        }
        readings = list == null ? new ArrayList<>() : list;
        // Midnight of the shown day, the zero of the x axis.
        long dayStart = DateUtil.getHourTime2(timeStamp, 0, range);
        ArrayList<Entry> systolic = new ArrayList<>();
        ArrayList<Entry> diastolic = new ArrayList<>();
        int high = 0, low = 0, sbpTotal = 0, dbpTotal = 0;
        // Walks oldest first so x rises along each data set.
        for (int i = readings.size() - 1; i >= 0; i--) {
            BleBloodPressureEntity entity = readings.get(i);
            // The subtraction and division are done in long arithmetic, giving whole seconds: a
            // reading at 08:30:15 gives 30615.
            float x = (entity.getTime() - dayStart) / 1000;
            systolic.add(new Entry(x, entity.getSystolic()));
            diastolic.add(new Entry(x, entity.getDiastolic()));
            // high starts at 0, so it stays 0 on a day without readings.
            high = Math.max(high, entity.getSystolic());
            // 0 marks no diastolic value seen yet: for readings of 80 then 75, low is 80 and then
            // 75.
            low = low == 0 ? entity.getDiastolic() : Math.min(low, entity.getDiastolic());
            sbpTotal += entity.getSystolic();
            dbpTotal += entity.getDiastolic();
        }
        ScatterDataSet sbpSet = new ScatterDataSet(systolic, "");
        sbpSet.setColor(ContextCompat.getColor(getActivity(), R.color.bohealthy_bp_color));
        sbpSet.setScatterShapeSize(8f);
        sbpSet.setDrawValues(false);
        ScatterDataSet dbpSet = new ScatterDataSet(diastolic, "");
        dbpSet.setColor(ContextCompat.getColor(getActivity(), R.color.bohealthy_bp_secondary_color));
        dbpSet.setScatterShapeSize(8f);
        dbpSet.setDrawValues(false);
        mScatterChart.getLegend().setEnabled(false);
        mScatterChart.setData(new ScatterData(sbpSet, dbpSet));
        mScatterChart.invalidate();

        dataContent.setVisibility(readings.isEmpty() ? View.GONE : View.VISIBLE);
        tvHigh.setText(String.valueOf(high));
        tvLow.setText(String.valueOf(low));
        // Integer average, rounded down: systolic 121 and 130 give 251 / 2 = 125.
        mSbpAvgValue.setText(readings.isEmpty() ? "--" : String.valueOf(sbpTotal / readings.size()));
        mDbpAvgValue.setText(readings.isEmpty() ? "--" : String.valueOf(dbpTotal / readings.size()));
        // The first reading in the list is the newest, and it fills the detail row until a dot is
        // tapped.
        showReading(readings.isEmpty() ? null : readings.get(0));
    }

    private void showReading(BleBloodPressureEntity entity) {
        // Null fills every detail field with --.
        mNowTimeDetails.setText(entity == null ? "--" : DateUtil.format(entity.getTime(), 6));
        sbpValue.setText(entity == null ? "--" : String.valueOf(entity.getSystolic()));
        dbpValue.setText(entity == null ? "--" : String.valueOf(entity.getDiastolic()));
    }

    private void initChart() {
        mScatterChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        mScatterChart.getDescription().setEnabled(false);
        mScatterChart.setTouchEnabled(true);
        // Dragging and zoom are off, so the full day always stays in view.
        mScatterChart.setDragEnabled(false);
        mScatterChart.setScaleEnabled(false);
        mScatterChart.setPinchZoom(false);
        mScatterChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                long dayStart = DateUtil.getHourTime2(timeStamp, 0, range);
                for (BleBloodPressureEntity entity : readings) {
                    // Matches by whole second against the tapped dot's x; if several readings
                    // share that second, the last one found stays shown.
                    if ((entity.getTime() - dayStart) / 1000 == (long) e.getX()) {
                        showReading(entity);
                    }
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });
        XAxis xAxis = mScatterChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        xAxis.setDrawGridLines(false);
        xAxis.setLabelCount(7, true);
        xAxis.setAxisMinimum(0);
        // 86400 seconds, one full day.
        xAxis.setAxisMaximum(60 * 60 * 24f);
        // Seven labels over 0..86400 s fall every four hours.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The label is the hour: 14400 gives 4, and the last label at 86400 wraps to 0.
                return String.valueOf((int) value / 3600 % 24);
            }
        });
        YAxis leftAxis = mScatterChart.getAxisLeft();
        // Both axes span 40 to 200, so the same values line up; only the right one is drawn.
        leftAxis.setAxisMinimum(40);
        leftAxis.setAxisMaximum(200);
        leftAxis.setEnabled(false);
        YAxis rightAxis = mScatterChart.getAxisRight();
        rightAxis.setAxisMinimum(40);
        rightAxis.setAxisMaximum(200);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        });
    }
}
