/*
 * Shows one day of blood-oxygen readings as a line chart, together with the day's highest, lowest
 * and mean values. `range` is a day offset from `timeStamp`. The two arrow buttons change `range`,
 * relabel the header and ask the presenter for data of type 3. Results come back through
 * `renderBloodOxygen`, which turns readings into entries whose x is seconds since the day's start,
 * and hands them to `setData`. `setData` reuses the chart's dataset once it exists. Tapping a
 * point shows its time and value.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.status.contracts.BohStatusContract;
import com.dorsaren.commonsdk.base.BaseFragment;
import com.dorsaren.commonsdk.gen.BleBloodOxygenEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 血氧信息日统计
 */
public class StatusBloodOxygenDayFragment extends BaseFragment implements BohStatusContract.View {

    /**
     * Filled in by `StatusBloodOxygenDayFragment_ViewBinding`, which writes these package-visible
     * fields directly and clears them again on unbind.
     */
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
    @BindView(R.id.lineChart)
    LineChart mLineChart;
    @BindView(R.id.maxHrValue)
    TextView maxHrValue;
    @BindView(R.id.avHrValue)
    TextView avHrValue;
    @BindView(R.id.minHrValue)
    TextView minHrValue;

    /**
     * Created in `initialize` and given this fragment as its view, so its results arrive through
     * `renderBloodOxygen`.
     */
    BohStatusContract.Presenter mPresenter;

    /**
     * Day offset passed to `DateUtil` and the presenter. It starts at 0, the previous button
     * lowers it, and the next button raises it only while it is below 0, so it never goes above 0.
     */
    private int range = 0;

    /**
     * Sent with every data request, and `renderBloodOxygen` ignores results of any other type.
     */
    private int type = 3;

    /**
     * Fixed when the fragment is created, so moving between days changes only `range`.
     */
    private long timeStamp = System.currentTimeMillis();

    private int maxY = 0;

    // 一共24个小时，折线的X轴分割范围
    private float minXMun = 0;
    /**
     * 86400 seconds, the same unit as the entry x values built in `getData`.
     */
    private float maxXMun = 24 * 3600;

    //总血氧数据
    private double totals = 0;
    /**
     * Highest and lowest single reading of the shown day. Both are reset to 0 on each render and
     * stay 0 when there are no readings.
     */
    private double maxAvg = 0;
    private double minAvg = 0;

    // 折线图的X轴
    XAxis xAxis;
    // 右侧Y轴
    YAxis rightAxis;

    /**
     * Entries currently charted; the selection listener also scans this list to look up a point's
     * value.
     */
    ArrayList<Entry> listEntry = new ArrayList<>();


    @Override
    protected void initialize(Bundle savedInstanceState) {
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);
        //减 减去一天
        mBeforeTime.setOnClickListener((v) -> {
            // The label and the request both read `range`, so it is changed first.
            range--;
            setNowTimeText();
            mPresenter.getBloodOxygenDataByType(timeStamp, type, range);
        });
        //减 增加一天  最多增加到零
        mNextTime.setOnClickListener((v) -> {
            // Stops at the current day; no request is made here.
            if (range == 0) {
                return;
            } else {
                range++;
                setNowTimeText();
                mPresenter.getBloodOxygenDataByType(timeStamp, type, range);
            }
        });
        // Axes and the selection listener are set up before the first request, so the first render
        // lands on a configured chart.
        initBarChart();

        mPresenter.getBloodOxygenDataByType(timeStamp, type, range);

        setNowTimeText();
    }

    private void setNowTimeText() {
        // The label is derived from timeStamp and range, the day the data is fetched for.
        long startTimeStamp = DateUtil.getHourTime(timeStamp, 12, range);
        String nowText = null;
        // Shows the "today" string resource for the current day and a `DateUtil`-formatted date
        // for any other day.
        if (DateUtil.isToday(startTimeStamp)) {
            nowText = getActivity().getResources().getString(R.string.boh_today);
        } else {
            nowText = DateUtil.format(startTimeStamp, 5);
        }
        mNowTime.setText(nowText);
    }


    @Override
    public void renderBloodOxygen(List<BleBloodOxygenEntity> list, int type) {
        // Results of other types are meant for other views and are skipped.
        if (type == 3) {
            if (listEntry != null) {
                // Clears the old points. If the new list is empty, this now-empty list is what
                // gets charted; otherwise `getData` replaces it.
                listEntry.clear();
            }
            totals = 0;
            maxAvg = 0;
            minAvg = 0;
            int averageHr = 0;
            if (list != null && list.size() > 0) {
                listEntry = getData(list);
                // Truncating integer mean: readings 97, 98 and 96 give totals 291, and 291 / 3 =
                // 97, while 95 and 96 give 191 / 2 = 95.
                averageHr = (int) (totals / list.size());
            }
            // With no readings all three labels show 0.
            maxHrValue.setText(String.valueOf((int) maxAvg));
            minHrValue.setText(String.valueOf((int) minAvg));
            avHrValue.setText(String.valueOf(averageHr));
            setData(listEntry);
        }
    }

    /**
     * 血氧数据转换
     */
    private ArrayList<Entry> getData(List<BleBloodOxygenEntity> list) {
        // Reference instant that each reading's x offset is measured from.
        long dayStartTime = DateUtil.getHourTime(timeStamp, 0, range);
        ArrayList<Entry> listData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BleBloodOxygenEntity bloodOxygenEntity = list.get(i);
            int oxygen = bloodOxygenEntity.getOxygen();
            // Seeds both extremes with the first reading, so the 0 left by the reset cannot end up
            // as the minimum.
            if (i == 0) {
                minAvg = maxAvg = oxygen;
            }
            if (oxygen > maxAvg) {
                maxAvg = oxygen;
            }
            if (oxygen < minAvg) {
                minAvg = oxygen;
            }
            // Sum over all readings, divided by the count in `renderBloodOxygen`.
            totals += oxygen;
            Long time = bloodOxygenEntity.getTime();
            //计算和0点的unix时间戳的差值
            long cha = time - dayStartTime;
            //相差毫秒换算成秒
            long l = cha / 1000;
            //相差总秒数
            int totalSec = (int) l;
            // Example: a reading 8 h 30 min after `dayStartTime` differs by 30,600,000 ms, so x =
            // 30600 s, which falls between the "8" and "12" labels. A day's span of seconds fits
            // easily in an int.
            Entry entry = new Entry(totalSec, oxygen);
            listData.add(entry);
        }
        return listData;
    }

    /**
     * 展示图表
     */
    private void setData(ArrayList<Entry> listData) {
        // Guards the null case so the chart still gets an empty dataset.
        if (listData == null) {
            listData = new ArrayList<>();
        }
        mLineChart.animateX(1500);

        // Once a dataset exists, only its values are swapped, so the styling below is applied
        // once. Both notify calls make the data and the chart recompute their bounds before the
        // redraw.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(listData);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(listData, "");
            set1.setColor(Color.RED);
            set1.setLineWidth(1f);
            set1.setDrawCircles(true);
            set1.setDrawCircleHole(true);
            set1.setCircleRadius(2.5f);
            set1.setCircleHoleColor(Color.RED);
            set1.setCircleColor(Color.RED);
            set1.setDrawValues(false);
            set1.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fade_red));
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormSize(15.f);
            set1.setHighLightColor(getActivity().getResources().getColor(R.color.line_color));

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData lineData = new LineData(dataSets);
            //不显示图例
            Legend legend = mLineChart.getLegend();
            legend.setEnabled(false);
            // set data
            mLineChart.setData(lineData);
        }

        // Any earlier selection no longer matches the new data, so the detail labels go back to
        // their placeholders.
        mLineChart.invalidate();
        mNowTimeDetails.setText("00:00");
        mNowValue.setText("0");
    }

    /**
     * 初始化图表
     */
    private void initBarChart() {
        mLineChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg)); //设置图标背景色
        mLineChart.getDescription().setEnabled(false); // 设置描述文字不显示
        // Touch stays on so taps can select points, but drag and every kind of zoom are off, so
        // the full 24-hour window stays in view.
        mLineChart.setTouchEnabled(true);// 设置是否可以触摸拖拽  可以单击和长按
        mLineChart.setDragEnabled(false);//设置是否可以拖拽
        mLineChart.setScaleEnabled(false);// 设置是否可以缩放
        mLineChart.setScaleXEnabled(false);//X轴向缩放
        mLineChart.setScaleYEnabled(false);
        mLineChart.setPinchZoom(false);


        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The point's x is a second count. It is added to the base that
                // `DateUtil.getHourTime2` gives for the current clock time, and the result is
                // formatted for the detail label.
                int xVlue = (int) e.getX();
                long hourTime = DateUtil.getHourTime2(System.currentTimeMillis(), 0, 0);
                long stamp = hourTime + xVlue * 1000L;
                String format = DateUtil.format(stamp, 6);
                mNowTimeDetails.setText(format);
                float type = 0;
                // Linear scan by whole-second x. If several entries share that second the last one
                // wins, and if none match the label shows 0.
                for (Entry entry : listEntry) {
                    if ((int) entry.getX() == xVlue) {
                        type = entry.getY();
                    }
                }
                String valueText = String.valueOf((int) type);
                mNowValue.setText(valueText);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Forces exactly 7 evenly spaced labels over 0–86400: 0, 14400, 28800 … 86400, which are
        // the keys of `timeMap`.
        xAxis.setLabelCount(7, true);

        //设置X轴范围
        xAxis.setAxisMinimum(minXMun);
        xAxis.setAxisMaximum(maxXMun);

        // 每4小时一个刻度标签
        HashMap<Integer, String> timeMap = new HashMap<>();
        String[] timeStrings = {"0", "4", "8", "12", "16", "20", "0"};
        for (int i = 0; i < 7; i++) {
            // Keys are every 4 hours in seconds (i = 3 gives 43200 → "12"). The last key, 86400,
            // is labelled "0" for the midnight that ends the day.
            timeMap.put(i * 4 * 3600, timeStrings[i]);
        }
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Returns the label stored for that second, and null for any value that is not a
                // key.
                String time = timeMap.get((int) value);
                return time;
            }
        });


        // 左侧Y轴
        YAxis leftAxis = mLineChart.getAxisLeft();
        // Floor of 30 for the hidden left axis, matching the visible right axis.
        leftAxis.setAxisMinimum(30f);
        leftAxis.setEnabled(false);

        //Y轴描述
        ValueFormatter iAxisValueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Right-axis labels are shown as whole numbers.
                return String.valueOf((int) value);
            }
        };
        // 右侧Y轴
        rightAxis = mLineChart.getAxisRight();
        rightAxis.setValueFormatter(iAxisValueFormatter);
        rightAxis.setDrawAxisLine(false);
        // Leaves 15% headroom above the highest value, and starts at 30 as the hidden left axis
        // the points are drawn against does.
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(30f);
    }

    private int lastLineX = 0;

    /**
     * 制作limitLine
     */
    private LimitLine getLimitLine(float xValue) {
        // Builds a dashed line in the line colour at `xValue` and records that position in
        // `lastLineX`.
        lastLineX = (int)xValue;
        LimitLine limitLineX = new LimitLine(xValue);
        limitLineX.setLineColor(getActivity().getResources().getColor(R.color.line_color));
        limitLineX.enableDashedLine(2, 2, 0);
        return limitLineX;
    }


    @Override
    protected int getLayoutId() {
        // Layout resource for this fragment; it contains every id bound above.
        return R.layout.wear_fragment_status_blood_oxygen_day;
    }

}
