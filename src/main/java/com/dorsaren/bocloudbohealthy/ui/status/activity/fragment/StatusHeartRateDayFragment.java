/*
 * Shows one day of heart-rate readings as a line chart, with max, min and average labels, and lets
 * the user step backward and forward by day. initialize builds the presenter, wires the day
 * buttons and the chart, and requests data. The presenter answers through renderHeartRate, which
 * uses getData to turn readings into chart entries and statistics and passes them to setData. The
 * range offset is shared by the buttons, the date title and the x origin. listEntry is also read
 * when a point is tapped. Each x value is seconds since the day's start, so the axis spans 0 to
 * 86400.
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
import com.dorsaren.commonsdk.gen.BleHeartRateEntity;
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
import java.util.Map;

/**
 * 心律
 */
public class StatusHeartRateDayFragment extends BaseFragment implements BohStatusContract.View {
    private int range = 0; //-1意味着前一天，0意味着今天，+1意味着后一天。以此类推
    /**
     * Sent with every request and compared again in renderHeartRate, so results of any other type
     * are ignored.
     */
    private int type = 3;
    /**
     * Fixed when the fragment is created; every day offset in range is applied to this instant.
     */
    private long timeStamp = System.currentTimeMillis();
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

    private int maxY = 0;
    private float minXMun = 0;
    /**
     * Upper end of the x axis, on the same seconds scale that getData produces.
     */
    private float maxXMun = 60 * 60 * 24f; //一天86400秒

    BohStatusContract.Presenter mPresenter;

    /**
     * Filled by getData and reset in renderHeartRate before each load; maxAvg and minAvg hold the
     * single highest and lowest bpm, not averages.
     */
    private double totals = 0, maxAvg = 0 ,minAvg = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_hr_day;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);

        //前一天
        mBeforeTime.setOnClickListener(view -> {
            // No lower bound, so the user can step back any number of days.
            range--;
            //刷新当前时间
            setNowTimeText();
            mPresenter.getHeartRateDataByType(timeStamp,type,range);
        });
        //后一天
        mNextTime.setOnClickListener(view -> {
            // range only grows while it is negative, so 0 (the starting day) is the latest day
            // reachable.
            if (range == 0)
                return;
            range++;
            //刷新当前时间
            setNowTimeText();
            mPresenter.getHeartRateDataByType(timeStamp,type,range);
        });
        initBarChart();
        // The chart is configured first so that axes, formatter and tap listener are in place when
        // data arrives.
        mPresenter.getHeartRateDataByType(timeStamp,type,range);
        setNowTimeText();

    }

    private void setNowTimeText() {
        // The time DateUtil.getHourTime gives for this offset decides between the localized today
        // string and a formatted date.
        long time = DateUtil.getHourTime(timeStamp, 12, range);
        String formatTime;
        if (DateUtil.isToday(time)) {
            formatTime = getActivity().getResources().getString(R.string.boh_today);
        } else {
            formatTime = DateUtil.format(time, 5);
        }
        mNowTime.setText(formatTime);
    }


    @Override
    public void renderHeartRate(List<BleHeartRateEntity> list, int typeH) {
        // A response whose type differs from this fragment's type leaves the chart and labels
        // untouched.
        if (type == typeH) {
            if (listEntry != null) {
                listEntry.clear();
            }
            //重置统计值
            totals = 0;
            maxAvg = 0;
            minAvg = 0;
            // With a null or empty list, all three labels show 0 and the chart is given an empty
            // list.
            int avHr = 0;
            if (list != null && list.size() > 0) {
                listEntry = getData(list);
                // Integer cast truncates; readings 70 and 71 give totals 141, 141 / 2 = 70.5,
                // shown as 70.
                avHr = (int) (totals / list.size());
            }
            maxHrValue.setText(String.valueOf((int) maxAvg));
            minHrValue.setText(String.valueOf((int) minAvg));
            avHrValue.setText(String.valueOf(avHr));
            setData(listEntry);
        }

    }
    ArrayList<Entry> listEntry = new ArrayList<>();
    private ArrayList<Entry> getData(List<BleHeartRateEntity> list) {
        //所选日期0点的时间戳
        long timeToday = DateUtil.getHourTime(timeStamp, 0, range);
        ArrayList<Entry> lineList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BleHeartRateEntity rateEntity = list.get(i);
            int hrValue = rateEntity.getBpm();
            // The first reading seeds both extremes, so minAvg does not stay at its reset value of
            // 0.
            if (i == 0){
                maxAvg = hrValue;
                minAvg = hrValue;
            }
            if (hrValue > maxAvg)
                maxAvg = hrValue;
            if (hrValue < minAvg)
                minAvg = hrValue;
            totals += hrValue;

            //获取距离0点的时长（毫秒）
            long time = rateEntity.getTime();
            long durationTime = time - timeToday;
            //设置X的坐标
            int xItem = (int) (durationTime / 1000);
            //此处 X轴代表时间（秒，一天86400秒），Y轴代表心率数值
            Entry totalSleepItem = new Entry(xItem, hrValue);
            lineList.add(totalSleepItem);
        }
        return lineList;
    }

    private void setData(ArrayList<Entry> listEntry) {
        // Null is replaced by an empty list so the chart can still be updated.
        if (null == listEntry) {
            listEntry = new ArrayList<>();
        }
        // 每次更新图表数据都执行动画效果
        mLineChart.animateX(1500);
        // After the first load the existing data set is reused and only its values are swapped,
        // keeping the styling set up in the else branch.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            lineDataSet.setValues(listEntry);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();

        } else {
            LineDataSet lineDataSet = new LineDataSet(listEntry, "");
            lineDataSet.setColor(Color.RED);
            lineDataSet.setLineWidth(1f);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawValues(false);
            //设置折线下方的填充背景
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fade_red));
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFormLineWidth(1f);
            lineDataSet.setFormSize(15.f);
            lineDataSet.setHighLightColor(getActivity().getResources().getColor(R.color.line_color));
            //此处false去掉选中时的水平高亮线
            lineDataSet.setDrawHorizontalHighlightIndicator(false);

            ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
            lineDataSets.add(lineDataSet);

            LineData lineData = new LineData(lineDataSets);
            //不显示折线的图例
            Legend legend = mLineChart.getLegend();
            legend.setEnabled(false);
            mLineChart.setData(lineData);

        }
        //刷新
        mLineChart.invalidate();
        // Any previous tap readout is reset after each reload.
        mNowTimeDetails.setText("00:00");
        mNowValue.setText("0");
    }

    XAxis xAxis;
    YAxis rightAxis;

    private void initBarChart() {
        mLineChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(true);
        //不允许拖拽
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setScaleXEnabled(false);
        mLineChart.setScaleYEnabled(false);

        mLineChart.setPinchZoom(false);

        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // x is seconds from the day start; it is turned back into milliseconds and added
                // to the start of the current day from getHourTime2, e.g. x = 5400 adds 5,400,000
                // ms.
                int x = (int) e.getX();
                //刷新底部值
                //今天0点的时间戳
                long timeToday = DateUtil.getHourTime2(System.currentTimeMillis(), 0, 0);
                long millisecond = timeToday + x * 1000L;
                //时间
                String formatTime = DateUtil.format(millisecond, 6);
                mNowTimeDetails.setText(formatTime);

                float hValue = 0;
                // Linear scan; if several entries share this whole-second x the last one wins, and
                // no match leaves 0.
                for (Entry e2 : listEntry) {
                    if ((int) e2.getX() == x) {
                        hValue = e2.getY();
                    }
                }
                String formatValue = String.valueOf((int) hValue);
                mNowValue.setText(formatValue);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        xAxis = mLineChart.getXAxis();
        //X轴字体大小
        xAxis.setTextSize(8f);
        //表格位于X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置字体颜色
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        //限制线绘制在数据之上
        xAxis.setDrawLimitLinesBehindData(false);
        //设置绘制X轴的纵向网格线，false为不绘制
        xAxis.setDrawGridLines(false);
        //显示X轴轴线
        xAxis.setDrawAxisLine(true);

        //设置X轴表格位于图标的底部（默认位于顶部）
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴分隔份数
        xAxis.setLabelCount(7, true);

        // With seven forced labels across 0 to 86400, labels fall every 14400 seconds, i.e. every
        // four hours.
        xAxis.setAxisMinimum(minXMun);
        xAxis.setAxisMaximum(maxXMun);

        Map<Integer, String> xMap = new HashMap<>();
        String[] xItem = {"0", "4", "8", "12", "16", "20","0"};
        for (int i = 0; i < xItem.length; i++) {
            // Keys are 0, 14400, … 86400, matching the forced label positions; i = 3 gives 43200
            // mapped to "12".
            xMap.put(i * 60 * 60 * 4, xItem[i]);
        }
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Only exact label positions are in the map; any other value returns null.
                return xMap.get((int) value);
            }
        });
        // The left axis is hidden, but its minimum of 30 keeps it aligned with the visible right
        // axis.
        YAxis leftAxis = mLineChart.getAxisLeft();
        //设置Y轴的起始位置
        leftAxis.setAxisMinimum(30);
        //设置y轴不显示
        leftAxis.setEnabled(false);
        //右侧Y轴
        ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String formatV = String.valueOf((int) value);
                return formatV;
            }
        };
        rightAxis = mLineChart.getAxisRight();
        //右侧Y轴显示整数
        rightAxis.setValueFormatter(valueFormatter);
        //不显示右侧Y轴轴线
        rightAxis.setDrawAxisLine(false);
        // Leaves 15 percent of the axis range empty above the highest value.
        rightAxis.setSpaceTop(15f);
        //都从30开始
        rightAxis.setAxisMinimum(30f);
    }

    private int lastLineX;

    private LimitLine getLimitLine(float value) {
        //保存最新的x值
        lastLineX = (int) value;
        // Records the x in lastLineX and returns a dashed line at that x in the axis color.
        LimitLine limitLine = new LimitLine(value);
        limitLine.setLineColor(getActivity().getResources().getColor(R.color.line_color));
        limitLine.enableDashedLine(2f, 2f, 0);
        return limitLine;
    }
}
