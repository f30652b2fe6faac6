/*
 * Shows one month of heart-rate readings as a bar chart, with one stacked bar per day running from
 * that day's lowest to highest bpm, plus a text panel for a selected day. initialize sets up the
 * presenter, the month buttons and the chart, then asks the presenter for type 5 data. The
 * presenter answers through renderHeartRate, which groups readings into days via getData and
 * getDayData and hands the bars to setData. The month shown is range months away from the fixed
 * timeStamp, and startTimeStamp must be refreshed before each request because day indices are
 * counted from it. Taps on the chart move the dashed marker line and refill the panel from
 * listEntry.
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
import com.dorsaren.bocloudbohealthy.listener.MyChartGestureListener;
import com.dorsaren.bocloudbohealthy.ui.status.contracts.BohStatusContract;
import com.dorsaren.commonsdk.base.BaseFragment;
import com.dorsaren.commonsdk.gen.BleHeartRateEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 按月显示的心率Fragment
 */
public class StatusHeartRateMonthFragment extends BaseFragment implements BohStatusContract.View {

    /**
     * Built in initialize; every data request goes through it, and its answers come back through
     * renderHeartRate.
     */
    BohStatusContract.Presenter mPresenter;
    @BindView(R.id.beforeTime)
    ImageButton mBeforeTime;
    @BindView(R.id.nowTime)
    TextView mNowTime;
    @BindView(R.id.nextTime)
    ImageButton mNextTime;
    @BindView(R.id.nowTimeDetails)
    TextView mNowTimeDetails;
    @BindView(R.id.nowValue)
    TextView mNowValue;
    @BindView(R.id.barChart)
    BarChart mBarChart;
    /**
     * Request kind sent to the presenter; renderHeartRate ignores answers of any other kind.
     */
    private int type = 5;
    XAxis xAxis;
    YAxis rightAxis;
    //相对当前月的偏移，0为当前月
    private int range = 0;
    /**
     * Days in the shown month; it sets the x-axis end and the label count.
     */
    private int dayInMonth = 30;
    /**
     * Captured once at creation; every month offset and the default selected day are measured from
     * it.
     */
    private long timeStamp = System.currentTimeMillis();
    private int maxY = 0;
    /**
     * The x-axis bounds sit half a bar outside the first and last day index, so the bars at 0 and
     * dayInMonth - 1 are drawn whole; for a 31-day month the axis runs from -0.5 to 30.5.
     */
    private float minXMun = 0f - 0.5f;
    private float maxXMun = 29.5f;
    /**
     * Bars of the shown month, shared by setData and the tap handler so that a tap can read a
     * day's values without a new request.
     */
    ArrayList<BarEntry> listEntry = new ArrayList<>();
    @BindView(R.id.oneValue)
    TextView mAvgHR;
    @BindView(R.id.twoValue)
    TextView mMoniResult;
    /**
     * First and last day of the shown month from DateUtil.getOneAndLast; getData and the panel
     * date count day indices from startTimeStamp.
     */
    private long startTimeStamp;
    private long endTimeStamp;

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_hr_month;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);
        dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, 0);
        maxXMun = dayInMonth - 0.5f;
        mBeforeTime.setOnClickListener(v -> {
            // Going back has no lower limit. The month length is recomputed because months differ,
            // and setNowTimeText refreshes startTimeStamp before the request so the answer is
            // indexed against the new month.
            range--;
            dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, range);
            maxXMun = dayInMonth - 0.5f;
            setNowTimeText();
            mPresenter.getHeartRateDataByType(timeStamp, type, range);
        });
        mNextTime.setOnClickListener(v -> {
            // The next button stops at range 0, so no month later than timeStamp's month is shown.
            if (range == 0) {
                return;
            }
            range++;
            dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, range);
            maxXMun = dayInMonth - 0.5f;
            setNowTimeText();
            mPresenter.getHeartRateDataByType(timeStamp, type, range);
        });
        // Set here as well so that startTimeStamp is ready before the first request below.
        Map<String, Long> oneAndLast = DateUtil.getOneAndLast(timeStamp, range);
        startTimeStamp = oneAndLast.get("firstDay");
        endTimeStamp = oneAndLast.get("lastDay");
        initBarChart();
        mPresenter.getHeartRateDataByType(timeStamp, type, range);
        setNowTimeText();
    }

    /**
     * Recomputes the month bounds for the current range and shows the month's first day in format
     * 12.
     */
    private void setNowTimeText() {
        Map<String, Long> oneAndLast = DateUtil.getOneAndLast(timeStamp, range);
        startTimeStamp = oneAndLast.get("firstDay");
        endTimeStamp = oneAndLast.get("lastDay");
        String format3 = DateUtil.format(startTimeStamp, 12);
        mNowTime.setText(format3);
    }

    @Override
    public void renderHeartRate(List<BleHeartRateEntity> list, int type) {
        // Clearing first means an empty or null answer leaves no bars from the previous month; a
        // non-empty answer replaces the list with new entries.
        if (type == 5) {
            if (listEntry != null) {
                listEntry.clear();
            }
            if (list != null && list.size() > 0) {
                listEntry = getData(list);
            }
            // The month length may have changed since initBarChart, so the axis end and the label
            // count are reset before drawing.
            if (xAxis != null) {
                xAxis.setLabelCount(dayInMonth, false);
                xAxis.setAxisMaximum(maxXMun);
            }
            setData(listEntry);
        }
    }

    /**
     * 设置选种某天的时候的提示图和时间、最高、最低、平均心率
     */
    private void setData(ArrayList<BarEntry> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        // Reuses the existing data set and only swaps its values; a data set is built only on the
        // first call.
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(list);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            int minColor = ContextCompat.getColor(getActivity(), R.color.bohealthy_hr_show_1);
            int maxColor = ContextCompat.getColor(getActivity(), R.color.bohealthy_hr_show_2);
            BarDataSet set1 = new BarDataSet(list, "");
            set1.setDrawIcons(false);
            set1.setDrawValues(false);
            // Stack index 0 is the span from zero up to the day's minimum and is drawn
            // transparent, so the visible bar runs from minimum to maximum.
            set1.setColors(new int[]{Color.TRANSPARENT, minColor});
            set1.setGradientColor(minColor, maxColor);
            BarData barData = new BarData(set1);
            barData.setValueTextSize(10f);
            barData.setBarWidth(0.8f);
            mBarChart.getLegend().setEnabled(false);
            mBarChart.setData(barData);
        }
        //invalidate刷新界面
        mBarChart.invalidate();
        // The default selected index is 14, shown as day 15. When DateUtil.isMonth accepts
        // startTimeStamp, the index becomes the day count from the month start to timeStamp
        // instead. getLimitLine draws the marker there and records it in lastLineX.
        int timeStamp3 = 14;
        if (DateUtil.isMonth(startTimeStamp)) {
            timeStamp3 = DateUtil.getDaysInterval2(startTimeStamp, timeStamp);
        }
        if (xAxis != null) {
            xAxis.removeAllLimitLines();
            xAxis.addLimitLine(getLimitLine(timeStamp3));
        }
        String format3 = DateUtil.format(DateUtil.getTimeStamp3(startTimeStamp, timeStamp3), 9);
        mNowTimeDetails.setText(format3);
        int minHR = 0;
        int maxHR = 0;
        int averageHR = 0;
        // The stack is [min, max - min], so max is rebuilt by adding both parts; for example, [60,
        // 35] gives "60 - 95". The Integer average rides in the entry's data. With no bar for the
        // day, both values stay 0, and the panel shows "--" and an average of 0.
        for (BarEntry entry : list) {
            if ((int) entry.getX() == timeStamp3) {
                float[] floats = entry.getYVals();
                minHR = (int) floats[0];
                maxHR = (int) floats[0] + (int) floats[1];
                averageHR = (Integer) entry.getData();
            }
        }
        String showValue = minHR + " - " + maxHR;
        if (maxHR == 0 && minHR == 0) {
            showValue = "--";
        }
        //设置 心率值
        mNowValue.setText(showValue);
        //平均心率
        mAvgHR.setText(String.valueOf(averageHR));
        //监测结果 有数据时固定显示正常
        String moniResultValue = getActivity().getResources().getString(R.string.boh_normal);
        if (maxHR == 0 && minHR == 0) {
            moniResultValue = "--";
        }
        mMoniResult.setText(moniResultValue);
    }

    /**
     * Touch stays on so that taps reach the gesture listener, while dragging, scaling and tap
     * highlighting are off, so the single-tap handler below is the chart's only reaction to touch.
     */
    private void initBarChart() {
        mBarChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        Description description = mBarChart.getDescription();
        description.setEnabled(false);
        //是否拦截图表的触摸事件
        mBarChart.setTouchEnabled(true);
        mBarChart.setDragEnabled(false);
        //不能通过两指缩放。
        mBarChart.setScaleEnabled(false);
        //X轴不能缩放
        mBarChart.setScaleXEnabled(false);
        //y轴不能缩放
        mBarChart.setScaleYEnabled(false);
        //是否高亮显示，如果设置为false，则图表不会出现高亮显示的区域
        mBarChart.setHighlightPerTapEnabled(false);
        // 如果禁用,扩展可以在x轴和y轴分别完成
        mBarChart.setPinchZoom(false);
        mBarChart.setOnChartGestureListener(new MyChartGestureListener() {
            @Override
            public void onChartSingleTapped(MotionEvent me) {
                // Converts the tap's pixel position into chart values, so x becomes a fractional
                // day index.
                float x = me.getX();
                float y = me.getY();
                MPPointD pos = mBarChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
                // Rounds the touched x value to a day index. Taps outside the half-bar margins
                // are ignored.
                int mXPos = (int) Math.round(pos.x);
                if (mXPos < minXMun || mXPos > maxXMun) {
                    return;
                }
                if (xAxis != null) {
                    xAxis.removeAllLimitLines();
                    // Tapping the day that already carries the line removes it. lastLineX goes
                    // back to -1, and getLimitLine records any newly drawn line.
                    if (mXPos != lastLineX) {
                        xAxis.addLimitLine(getLimitLine(mXPos));
                        mBarChart.invalidate();
                    } else {
                        lastLineX = -1;
                        mBarChart.invalidate();
                    }
                }
                // The date and values are updated for the tapped day even when the tap removed the
                // line.
                String format3 = DateUtil.format(DateUtil.getTimeStamp3(startTimeStamp, mXPos), 9);
                mNowTimeDetails.setText(format3);
                int minHR = 0;
                int maxHR = 0;
                int averageHR = 0;
                // Same lookup as in setData, so a day without a bar shows "--".
                for (BarEntry entry : listEntry) {
                    if ((int) entry.getX() == mXPos) {
                        float[] floats = entry.getYVals();
                        minHR = (int) floats[0];
                        maxHR = (int) floats[0] + (int) floats[1];
                        averageHR = (Integer) entry.getData();
                    }
                }
                String showValue = minHR + " - " + maxHR;
                if (maxHR == 0 && minHR == 0) {
                    showValue = "--";
                }
                //设置 心率值
                mNowValue.setText(showValue);
                //平均心率
                mAvgHR.setText(String.valueOf(averageHR));
                //监测结果 有数据时固定显示正常
                String moniResultValue = getActivity().getResources().getString(R.string.boh_normal);
                if (maxHR == 0 && minHR == 0) {
                    moniResultValue = "--";
                }
                mMoniResult.setText(moniResultValue);
            }
        });
        // 设置x轴
        xAxis = mBarChart.getXAxis();
        // 文字大小
        xAxis.setTextSize(8f);
        // 设置Xabix位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置label颜色
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        xAxis.setDrawGridLines(false);
        // 设置坐标线
        xAxis.setDrawAxisLine(true);
        // 设置位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置标签个数
        xAxis.setLabelCount(dayInMonth);
        // Labels are requested for every day, but granularity 5 keeps them at least five days
        // apart.
        xAxis.setGranularity(5f);
        xAxis.setAxisMinimum(minXMun);
        xAxis.setAxisMaximum(maxXMun);
        xAxis.setDrawLimitLinesBehindData(false);
        // Bars sit at zero-based day indices, so the label adds one: index 0 reads "1".
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                return String.valueOf((int) v + 1);
            }
        });

        // 得到Y轴
        YAxis yAxis = mBarChart.getAxisLeft();
        // 最小值
        yAxis.setAxisMinimum(30f);
        //禁用左Y轴
        yAxis.setEnabled(false);
        // Right-axis labels are cut to whole numbers. Both y axes start at 30 bpm, so the lower
        // part of each bar's transparent base is not drawn.
        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                return String.valueOf((int) v);
            }
        };
        // 配置右Y轴
        rightAxis = mBarChart.getAxisRight();
        rightAxis.setValueFormatter(formatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisMinimum(30f);
    }

    /**
     * Day index of the marker line drawn last, or -1 after a tap removed it; the tap handler
     * compares against it to toggle. It is 0 until getLimitLine first sets it.
     */
    private int lastLineX;

    /**
     * 提示线
     */
    private LimitLine getLimitLine(float pos) {
        // Recorded here so that every drawn line, whether from setData or from a tap, updates the
        // toggle state.
        lastLineX = (int) pos;
        LimitLine mLimitLine = new LimitLine(pos);
        mLimitLine.setLineColor(getActivity().getResources().getColor(R.color.line_color));
        mLimitLine.enableDashedLine(2f, 2f, 0f);
        return mLimitLine;
    }

    /**
     * Groups readings by their day index from startTimeStamp, then makes one bar per day with x as
     * the index, the stack [min, max - min] and the average as data. For example, 60, 80 and 100
     * bpm on index 3 give [60, 40] with an average of 80. Bars follow the map's key order.
     */
    private ArrayList<BarEntry> getData(List<BleHeartRateEntity> rateEntityList) {
        Map<Integer, List<BleHeartRateEntity>> mapData = new HashMap<>();
        for (int i = 0; i < rateEntityList.size(); i++) {
            BleHeartRateEntity entity = rateEntityList.get(i);
            int daysInterval2 = DateUtil.getDaysInterval2(startTimeStamp, entity.getTime());
            List<BleHeartRateEntity> heartRateEntities = mapData.get(daysInterval2);
            if (heartRateEntities == null) {
                heartRateEntities = new ArrayList<>();
            }
            heartRateEntities.add(entity);
            mapData.put(daysInterval2, heartRateEntities);
        }

        //每天一条堆叠柱：[最低, 最高-最低]
        ArrayList<BarEntry> list = new ArrayList<>();

        Set<Integer> integers = mapData.keySet();
        for (Integer key : integers) {
            List<BleHeartRateEntity> entityList = mapData.get(key);
            if (entityList != null) {
                ArrayList<Integer> integerArrayList = getDayData(entityList);
                int min = integerArrayList.get(0);
                int max = integerArrayList.get(1);
                int av = integerArrayList.get(2);
                int yMin = min;
                int yMax = max - min;
                BarEntry entry = new BarEntry(key, new float[]{yMin, yMax}, av);
                list.add(entry);
            }
        }
        return list;
    }

    /**
     * Returns [min, max, average] for one day. min starts from the first reading and max from 0.
     * The average uses integer division, so 61 and 62 give 61. Each list from getData holds at
     * least one reading, so the size is never 0 here.
     */
    private ArrayList<Integer> getDayData(List<BleHeartRateEntity> list) {
        ArrayList<Integer> data = new ArrayList<>();
        int min = 0;
        int max = 0;
        int avg = 0;
        for (int j = 0; j < list.size(); j++) {
            BleHeartRateEntity heartRateEntity = list.get(j);
            int bpm = heartRateEntity.getBpm();
            if (max < bpm) {
                max = bpm;
            }
            if (j == 0) {
                min = bpm;
            }
            if (min > bpm) {
                min = bpm;
            }
            avg += bpm;
        }
        avg = avg / list.size();
        data.add(min);
        data.add(max);
        data.add(avg);

        return data;
    }
}
