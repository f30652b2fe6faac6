/*
 * Shows one month of blood-oxygen data as a line chart with one point per day, each point being
 * the mean of that day's readings. `range` is a month offset from `timeStamp`. Each arrow press
 * recomputes the month length and axis end, refreshes `startTimeStamp` through `setNowTimeText`,
 * then requests data of type 5. `renderBloodOxygen` groups readings by day index from
 * `startTimeStamp`, averages each day and charts the result. Because of this, `startTimeStamp`
 * must match `range` before results arrive. Tapping a point shows the day, its value and a result
 * text.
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
import java.util.TreeMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * 血氧信息月统计
 */
public class StatusBloodOxygenMonthFragment extends BaseFragment implements BohStatusContract.View {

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
    @BindView(R.id.mAvgBO)
    TextView mAvgBO;
    @BindView(R.id.mMoniResult)
    TextView mMoniResult;
    @BindView(R.id.lineChart)
    LineChart mLineChart;

    BohStatusContract.Presenter mPresenter;

    /**
     * Sent with each request; `renderBloodOxygen` handles only this type.
     */
    private int type = 5;

    /**
     * Month offset from `timeStamp`. The buttons keep it at 0 or below, as in the day view.
     */
    private int range = 0;

    /**
     * Placeholder; `initialize` replaces it with the length of the current month before the chart
     * is built.
     */
    private int dayInMonth = 30;

    private long timeStamp = System.currentTimeMillis();

    private int maxY = 0;
    // 按当月天数，折线的X轴分割范围
    private float minXMun = (float) -0.5;
    /**
     * Half a day of padding on each side. For a 31-day month the axis runs from -0.5 to 30.5, so
     * points at index 0 and index 30 are not drawn on the chart edge.
     */
    private float maxXMun = (float) 29.5;


    /**
     * Bounds of the shown month from `DateUtil.getOneAndLast`. `getData` and the selection
     * listener measure day indexes from `startTimeStamp`.
     */
    private long startTimeStamp;
    private long endTimeStamp;


    // 折线图的X轴
    XAxis xAxis;
    // 右侧Y轴
    YAxis rightAxis;

    ArrayList<Entry> listEntry = new ArrayList<>();


    @Override
    protected void initialize(Bundle savedInstanceState) {
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);
        // Must run before `initBarChart`, which reads both `dayInMonth` and `maxXMun`.
        dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, 0);
        maxXMun = (float) (dayInMonth - 0.5);
        mBeforeTime.setOnClickListener((v) -> {
            range--;
            // New month length for the new offset; for example, a 28-day month gives `maxXMun` =
            // 27.5.
            dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, range);
            maxXMun = (float) (dayInMonth - 0.5);
            // Runs before the request, so `startTimeStamp` already points at the new month when
            // `getData` buckets the results.
            setNowTimeText();
            mPresenter.getBloodOxygenDataByType(timeStamp, type, range);
        });
        mNextTime.setOnClickListener((v) -> {
            if (range == 0) {
                return;
            } else {
                range++;
                dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, range);
                maxXMun = (float) (dayInMonth - 0.5);
                setNowTimeText();
                mPresenter.getBloodOxygenDataByType(timeStamp, type, range);
            }
        });

        Map<String, Long> oneAndLast = DateUtil.getOneAndLast(timeStamp, range);
        startTimeStamp = oneAndLast.get("firstDay");
        endTimeStamp = oneAndLast.get("lastDay");

        initBarChart();

        mPresenter.getBloodOxygenDataByType(timeStamp, type, range);

        setNowTimeText();
    }

    private void setNowTimeText() {
        // Refreshes both month bounds for the current `range` as well as the header text.
        Map<String, Long> oneAndLast = DateUtil.getOneAndLast(timeStamp, range);
        startTimeStamp = oneAndLast.get("firstDay");
        endTimeStamp = oneAndLast.get("lastDay");
        String nowText = null;
            nowText = DateUtil.format(startTimeStamp, 12);


        mNowTime.setText(nowText);
    }

    @Override
    public void renderBloodOxygen(List<BleBloodOxygenEntity> list, int type) {
        if (type == 5) {
            if (listEntry != null) {
                listEntry.clear();
            }
            if (list != null && list.size() > 0) {
                listEntry = getData(list);
            }
            // The axis end and label count are redone on each render because the month length can
            // differ from the last month shown. The label count here is not forced.
            if (xAxis != null) {
                xAxis.setLabelCount(dayInMonth, false);
                xAxis.setAxisMaximum(maxXMun);
            }
            setData(listEntry);
        }
    }

    /**
     * 血氧数据转换
     */
    private ArrayList<Entry> getData(List<BleBloodOxygenEntity> list) {
        // A `TreeMap` keeps day keys in ascending order, so the entries built below come out
        // sorted by x.
        Map<Integer, List<BleBloodOxygenEntity>> listMap = new TreeMap<>();
        for (int i = 0; i < list.size(); i++) {
            BleBloodOxygenEntity entity = list.get(i);
            // Readings from the same day get the same index and share a list. `startTimeStamp`
            // must already belong to the requested month.
            int daysInterval2 = DateUtil.getDaysInterval2(startTimeStamp, entity.getTime());
            List<BleBloodOxygenEntity> entityList = listMap.get(daysInterval2);
            if (entityList == null) {
                entityList = new ArrayList<>();
            }
            entityList.add(entity);
            listMap.put(daysInterval2, entityList);
        }
        ArrayList<Entry> listData = new ArrayList<>();
        Set<Integer> keySet = listMap.keySet();
        for (Integer day : keySet) {
            List<BleBloodOxygenEntity> entityList = listMap.get(day);
            if (entityList != null && entityList.size() > 0) {
                Integer dayData = getDayData(entityList);
                // The day's mean is stored both as y and as the entry's data object; the selection
                // listener reads it back from the data object.
                Entry entry = new Entry(day, dayData, dayData);
                listData.add(entry);
            }
        }
        return listData;
    }

    /**
     * 计算一天的平均血氧
     */
    private Integer getDayData(List<BleBloodOxygenEntity> list) {
        int dayTotal = 0;
        for (int i = 0; i < list.size(); i++) {
            BleBloodOxygenEntity entity = list.get(i);
            int hr = entity.getOxygen();
            dayTotal += hr;
        }
        // Truncating integer mean: 97 and 98 give 195 / 2 = 97. The caller passes only non-empty
        // lists.
        return dayTotal / list.size();
    }

    /**
     * 展示图表
     */
    private void setData(ArrayList<Entry> listData) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        mLineChart.animateX(1500);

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

        mLineChart.invalidate();
        // Clears details from any earlier selection, since they may not match the new data.
        mNowTimeDetails.setText("--");
        mNowValue.setText("0");
        mMoniResult.setText("--");
        mAvgBO.setText("0");
    }

    /**
     * 初始化图表
     */
    private void initBarChart() {
        mLineChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg)); //设置图标背景色
        mLineChart.getDescription().setEnabled(false); // 设置描述文字不显示
        mLineChart.setTouchEnabled(true);// 设置是否可以触摸拖拽  可以单击和长按
        mLineChart.setDragEnabled(false);//设置是否可以拖拽
        mLineChart.setScaleEnabled(false);// 设置是否可以缩放
        mLineChart.setScaleXEnabled(false);//X轴向缩放
        mLineChart.setScaleYEnabled(false);
        mLineChart.setPinchZoom(false);

        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                int xVlue = (int) e.getX();
                // Turns the tapped day index back into a timestamp from the month start, for the
                // detail label.
                long startTimeStamp = DateUtil.getTimeStamp3(StatusBloodOxygenMonthFragment.this.startTimeStamp, xVlue);
                String format = DateUtil.format(startTimeStamp, 9);
                mNowTimeDetails.setText(format);
                float slValue = 0;
                int devices = 0;
                // Finds the entry at the tapped day. If none matches, both the value and the
                // average stay 0.
                for (Entry entry : listEntry) {
                    if ((int) entry.getX() == xVlue) {
                        slValue = entry.getY();
                        // The cast matches the `Integer` stored as the data object in `getData`.
                        devices = (Integer) entry.getData();
                    }
                }
                int type = (int) slValue;
                String hrValue = String.valueOf(type);
                mNowValue.setText(hrValue);
                mAvgBO.setText(String.valueOf(devices));
                String moniResult = getActivity().getResources().getString(R.string.boh_normal);
                // A value of 0 shows "--"; any other value shows the "normal" string resource,
                // whatever its size.
                if (type == 0) {
                    moniResult = "--";
                }
                mMoniResult.setText(moniResult);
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
        // Label count follows the month length, while granularity 5 keeps labels at least five
        // days apart.
        xAxis.setLabelCount(dayInMonth);
        xAxis.setGranularity(5);

        //设置X轴范围
        xAxis.setAxisMinimum(minXMun);
        xAxis.setAxisMaximum(maxXMun);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Day indexes are zero-based, so x 0 is labelled "1".
                return String.valueOf((int) value + 1);
            }
        });


        // 左侧Y轴
        YAxis leftAxis = mLineChart.getAxisLeft();
        // Same 30 floor and hidden left axis as in the day view; the right axis below mirrors it
        // with 15% headroom.
        leftAxis.setAxisMinimum(30f);
        leftAxis.setEnabled(false);

        //Y轴描述
        ValueFormatter iAxisValueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        };
        // 右侧Y轴
        rightAxis = mLineChart.getAxisRight();
        rightAxis.setValueFormatter(iAxisValueFormatter);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(30f);
    }

    private int lastLineX = 0;


    @Override
    protected int getLayoutId() {
        // Layout resource holding every view id bound in this fragment.
        return R.layout.wear_fragment_status_blood_oxygen_month;
    }

}
