/*
 * Shows one week of blood-pressure readings as a bar chart with one floating bar per weekday. Each
 * bar runs from that day's lowest diastolic value to its highest systolic value. The previous and
 * next buttons move the `range` week offset, recompute the Monday–Sunday bounds in
 * `setNowTimeText`, and ask the presenter for data. The presenter answers through
 * `renderBloodPressures`, which groups readings by weekday (`getData`, `getDayData`) and draws
 * them in `setData`. A dashed limit line marks the selected day, and tapping the chart moves it
 * and updates the value and normal/abnormal readout below.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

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
import com.dorsaren.commonsdk.base.BaseFragment;
import com.dorsaren.commonsdk.gen.BleBloodPressureEntity;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the view half of the status contract: the presenter it creates in `initialize` calls
 * back into `renderBloodPressures`.
 */
public class StatusBloodPressureWeekFragment extends BaseFragment implements BohStatusContract.View {


    @BindView(R2.id.beforeTime)
    ImageButton mBeforeTime;

    @BindView(R.id.nowTime)
    TextView mNowTime;

    @BindView(R.id.nextTime)
    ImageButton mNextTime;

    @BindView(R.id.nowTimeDetails)
    TextView mNowTimeDetails;

    @BindView(R.id.nowValue)
    TextView mNowValue;

    @BindView(R2.id.barChart)
    BarChart mBarChart;

    @BindView(R.id.twoValue)
    TextView mMoniResult;

    BohStatusContract.Presenter mPresenter;
    /**
     * Type code sent with every presenter request; `renderBloodPressures` ignores any callback
     * whose type is not 4.
     */
    private int type = 4;
    /**
     * Week offset from the week containing `timeStamp`: 0 is that week and each press of the
     * previous button subtracts one, so the value is never positive.
     */
    private int range = 0;  //上一周/下一周
    /**
     * Fixed anchor taken once when the fragment is created; every displayed week is computed as
     * `range` weeks away from it.
     */
    private long timeStamp = System.currentTimeMillis();
    XAxis xAxis;
    YAxis rightAxis;
    private int maxY = 0;

    /**
     * Monday bound of the displayed week, written by `setNowTimeText` and used to date each
     * weekday in the detail line.
     */
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * 图表合法x坐标范围
     */
    private float minXMun = -0.5f;
    private float maxXMun = 6.5f;

    /**
     * 最后一次点击的x坐标上的线
     */
    private int lastLineX;

    /**
     * 图表数据集合
     */
    ArrayList<BarEntry> listEntry = new ArrayList<>();
    /**
     * Indexed by weekday position 0–6 starting at Monday, the same positions used as bar x values
     * and tap results.
     */
    String[] timeLabels = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_blood_pressure_week;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);
        // The header is updated before the request so `startTimeStamp` already holds the new week
        // when the data comes back and `setData` runs.
        mBeforeTime.setOnClickListener(view -> {
            range--;
            setNowTimeText();
            mPresenter.getBloodPressureDataByType(timeStamp, type, range);
        });
        mNextTime.setOnClickListener(view -> {
            // Stops forward paging at the anchor week, so future weeks are never requested.
            if (range == 0) {
                return;
            }
            range++;
            setNowTimeText();
            mPresenter.getBloodPressureDataByType(timeStamp, type, range);
        });
        //设置图表属性
        initBarChart();
        // The week is set first: the first render marks today from it.
        setNowTimeText();
        mPresenter.getBloodPressureDataByType(timeStamp, type, range);
    }

    /***
     * 设置头部显示文字
     */
    private void setNowTimeText() {
        // Both map entries are read without a null check, so `getMonAndSun` must return the
        // `monday` and `sunday` keys.
        Map<String, Long> mapTime = DateUtil.getMonAndSun(timeStamp, range);
        startTimeStamp = mapTime.get("monday");
        endTimeStamp = mapTime.get("sunday");
        String mondayText = DateUtil.format(startTimeStamp, 9);
        String sundayText = DateUtil.format(endTimeStamp, 9);
        String nowTime = mondayText + "~" + sundayText;
        mNowTime.setText(nowTime);
    }

    @Override
    public void renderBloodPressures(List<BleBloodPressureEntity> list, int type) {
        if (type == 4) {
            // The old entries are cleared first so that a null or empty result still redraws the
            // chart empty and shows "--" instead of leaving the previous week's bars.
            if (listEntry != null) {
                listEntry.clear();
            }
            if (list != null && list.size() > 0) {
                listEntry = getData(list);
            }
            setData(listEntry);
        }
    }

    /***
     * 按星期将数据分组
     */
    private ArrayList<BarEntry> getData(List<BleBloodPressureEntity> list) {
        // 星期作为key, 把数据分组
        Map<Integer, List<BleBloodPressureEntity>> map = new HashMap<>();
        // Buckets readings by weekday position; days with no reading get no bucket and therefore
        // no bar.
        for (int i = 0; i < list.size(); i++) {
            BleBloodPressureEntity entity = list.get(i);
            long time = entity.getTime();
            //获取星期位置
            int week = DateUtil.getWeekPositionFromTimestamp(time);
            List<BleBloodPressureEntity> oDList = map.get(week);
            if (oDList == null) {
                oDList = new ArrayList<>();
            }
            oDList.add(entity);
            map.put(week, oDList);
        }
        ArrayList<BarEntry> result = new ArrayList<>();
        Set<Integer> keys = map.keySet();
        Iterator<Integer> iterator = keys.iterator();
        // HashMap order is not sorted, but each entry carries its own x position, so the chart
        // does not depend on list order.
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            List<BleBloodPressureEntity> oDList = map.get(key);
            if (oDList != null) {
                //获取按星期获取当天数据结果结合
                ArrayList<Integer> arrayList = getDayData(oDList);
                int min = arrayList.get(0);
                int max = arrayList.get(1);
                // 将每天最大最小 值组成 BarEntry ,然后添加到ArrayList 结果集中
                final BarEntry barEntry = new BarEntry(key, new float[]{min, max - min});
                result.add(barEntry);
            }
        }
        return result;
    }

    /***
     * 获取当天最小舒张压和最大收缩压
     */
    private ArrayList<Integer> getDayData(List<BleBloodPressureEntity> bpList) {
        ArrayList<Integer> result = new ArrayList<>();
        // 最小舒张压
        int diastolicMin = 0;
        // 最大收缩压
        int systolicMax = 0;
        // Returns exactly two values, [lowest diastolic, highest systolic], which `getData` reads
        // by index.
        for (int i = 0; i < bpList.size(); i++) {
            BleBloodPressureEntity item = bpList.get(i);
            int diastolic = item.getDiastolic();
            int systolic = item.getSystolic();
            // The maximum starts at 0, so a day whose systolic values are all 0 or below reports
            // 0.
            if (systolicMax < systolic) {
                systolicMax = systolic;
            }
            // The minimum is seeded from the first reading rather than 0; otherwise it could never
            // rise above 0.
            if (i == 0) {
                diastolicMin = diastolic;
            }
            if (diastolicMin > diastolic) {
                diastolicMin = diastolic;
            }
        }
        result.add(diastolicMin);
        result.add(systolicMax);
        return result;
    }

    /**
     * 往barView 里放数据
     */
    private void setData(ArrayList<BarEntry> yVals) {
        if (yVals == null) {
            yVals = new ArrayList<>();
        }
        // After the first render, the existing data set is reused and only its values are
        // replaced, keeping the colours and bar width set below.
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            //重新设置集合数据
            set1.setValues(yVals);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            int cc1 = ContextCompat.getColor(getActivity(), R.color.bohealthy_bp_color);
            int cc2 = ContextCompat.getColor(getActivity(), R.color.bohealthy_bp_secondary_color);
            BarDataSet set1 = new BarDataSet(yVals, "");
            set1.setDrawIcons(false);
            //设置柱状图顶部值的显示  false为隐藏 true为显示
            set1.setDrawValues(false);
            // The first stack segment is fully transparent, so each bar appears to float from the
            // diastolic minimum up to the systolic maximum.
            set1.setColors(new int[]{0x00000000, cc1});
            set1.setGradientColor(cc1, cc2);
            BarData data = new BarData(set1);
            data.setValueTextSize(10f);
            data.setBarWidth(0.2f);
            mBarChart.getLegend().setEnabled(false);   // Hide the legend
            //设置数据
            mBarChart.setData(data);
        }
        mBarChart.invalidate();
        // 本周默认显示当天，否则显示位置2
        int week = 2;
        // In the current week, today's position is preselected; in any other week, position 2 is.
        if (DateUtil.isWeek(startTimeStamp)) {
            week = DateUtil.getWeekPositionFromTimestamp(timeStamp);
        }
        if (xAxis != null) {
            xAxis.removeAllLimitLines();
            xAxis.addLimitLine(getLimitLine(week));
        }
        String weekStr = DateUtil.format(DateUtil.getTimeStamp3(startTimeStamp, week), 9);
        //显示下方星期几上的日期
        weekStr = weekStr + " " + timeLabels[week];
        mNowTimeDetails.setText(weekStr);
        int diastolic = 0;
        int systolic = 0;
        // Rebuilds the readout from the stacked entry: {70, 60} gives diastolic 70 and systolic 70
        // + 60 = 130, shown as "70/130". A day without a bar stays 0/0 and is shown as "--".
        for (BarEntry entry : yVals) {
            if ((int) entry.getX() == week) {
                float[] yvalue = entry.getYVals();
                diastolic = (int) yvalue[0];
                systolic = (int) yvalue[0] + (int) yvalue[1];
            }
        }
        String string = diastolic + "/" + systolic;
        if (systolic == 0 && diastolic == 0)
            string = "--";
        mNowValue.setText(string);
        //设置结果
        String result = "";
        // 判断血压是否在正常范围
        if ((systolic >= 90 && systolic < 140)
                && (diastolic >= 60 && diastolic < 90)) {
            // Normal means systolic in [90, 140) and diastolic in [60, 90); both bounds are
            // checked, so 130/95 is reported as not normal.
            result += getActivity().getResources().getString(R.string.boh_normal);
        } else {
            result += getActivity().getResources().getString(R.string.boh_not_normal);
        }
        // A missing day overrides the verdict, because 0/0 would otherwise be reported as not
        // normal.
        if (systolic == 0 && diastolic == 0) {
            result = "--";
        }
        mMoniResult.setText(result);
    }

    /**
     * 初始化图表
     */
    private void initBarChart() {
        mBarChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        mBarChart.getDescription().setEnabled(false);
        // Touch stays on only to deliver single taps; dragging, scaling and tap highlighting are
        // all disabled, so the chart view never moves.
        mBarChart.setTouchEnabled(true);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setHighlightPerTapEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setOnChartGestureListener(new MyChartGestureListener() {
            @Override
            public void onChartSingleTapped(MotionEvent me) {
                float x = me.getX();
                float y = me.getY();
                // Converts the tap's pixel position into chart values using the left axis. The
                // bars are plotted against the left axis, so x comes back in weekday units.
                MPPointD pointD = mBarChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
                // Rounding maps taps from -0.5 to 0.5 onto Monday. Within the axis
                // bounds, touchX therefore stays between 0 and 6.
                int touchX = (int) Math.round(pointD.x);
                if (touchX >= minXMun && touchX <= maxXMun) {
                    //x坐标上线设置
                    if (xAxis != null) {
                        // Tapping the day whose line is already shown removes the line and resets
                        // `lastLineX` to -1. Tapping any other day moves the line there, and
                        // `getLimitLine` records the new day.
                        xAxis.removeAllLimitLines();
                        //如果上次点击的不是当前点击项
                        if (touchX != lastLineX) {
                            xAxis.addLimitLine(getLimitLine(touchX));
                            //重绘柱状图
                            mBarChart.invalidate();
                        } else {
                            lastLineX = -1;
                            mBarChart.invalidate();
                        }
                    }
                    // 星期几
                    String weekStr = DateUtil.format(DateUtil.getTimeStamp3(startTimeStamp, touchX), 9);
                    weekStr = weekStr + " " + timeLabels[touchX];
                    mNowTimeDetails.setText(weekStr);
                    int diastolic = 0;
                    int systolic = 0;
                    // Reads from `listEntry`, the entries of the last render, so the readout
                    // matches the bars currently drawn.
                    for (BarEntry e : listEntry) {
                        if ((int) e.getX() == touchX) {
                            float[] yvalue = e.getYVals();
                            diastolic = (int) yvalue[0];
                            systolic = (int) yvalue[0] + (int) yvalue[1];
                        }
                    }
                    String string = diastolic + "/" + systolic;
                    if (systolic == 0 && diastolic == 0) {
                        string = "--";
                    }
                    mNowValue.setText(string);
                    //设置结果
                    String result = "";
                    {
                        // 判断血压是否在正常范围
                        if ((systolic >= 90 && systolic < 140)
                                && (diastolic >= 60 && diastolic < 90)) {
                            result += getActivity().getResources().getString(R.string.boh_normal);
                        } else {
                            result += getActivity().getResources().getString(R.string.boh_not_normal);
                        }
                    }
                    if (systolic == 0 && diastolic == 0) {
                        result = "--";
                    }
                    mMoniResult.setText(result);
                }
            }
        });
        // Kept in a field so `setData` and the tap handler can replace the limit line.
        xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(7);
        xAxis.setGranularity(1f); // minimum axis-step (interval)
        // Padding half a unit on each side centres the seven bars at x = 0 to 6 and gives the tap
        // bounds checked above.
        xAxis.setAxisMinimum(minXMun);
        xAxis.setAxisMaximum(maxXMun);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v) {
                // Positions 0–6 get weekday names; any larger index falls back to its number.
                int index = (int) v;
                if (index < timeLabels.length) {
                    return timeLabels[index];
                }
                return String.valueOf(index);
            }
        });
        YAxis leftAxis = mBarChart.getAxisLeft();
        // Fixes the vertical range at 50–180 regardless of data, so bars or values below 50 are
        // cut off. The axis is hidden but still used for plotting and tap conversion.
        leftAxis.setAxisMinimum(50);
        leftAxis.setAxisMaximum(180);
        leftAxis.setEnabled(false);

        ValueFormatter customAxisLabelFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        };
        //Y轴设置

        rightAxis = mBarChart.getAxisRight();
        // Given the same 50–180 range as the hidden left axis, so the visible labels match the bar
        // heights.
        rightAxis.setValueFormatter(customAxisLabelFormatter);
        rightAxis.setSpaceTop(15f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisMinimum(50);
        rightAxis.setAxisMaximum(180);
    }

    /**
     * 显示限制线
     */
    private LimitLine getLimitLine(float xValue) {
        // Side effect: every line created here becomes the remembered selection that the tap
        // handler compares against.
        lastLineX = (int) xValue;
        LimitLine limitLine = new LimitLine(xValue);
        limitLine.setLineColor(getActivity().getResources().getColor(R.color.line_color));
        limitLine.enableDashedLine(2f, 2f, 0f);

        return limitLine;
    }
}
