/*
 * Shows one month of blood-pressure readings as a bar chart, one bar per day, plus a readout of
 * one day's values and assessment. initialize wires the previous/next month buttons, sets up the
 * chart and asks the presenter for data. The presenter answers through renderBloodPressures, which
 * groups readings by day into stacked entries and hands them to setData. The month offset range,
 * the month bounds startTimeStamp/endTimeStamp and the day count dayInMonth are shared state, and
 * each request must come after they are recomputed, because day indices are measured from
 * startTimeStamp. A single tap on the chart moves or toggles a dashed marker line and refreshes
 * the readout for the tapped day.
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
import com.dorsaren.commonsdk.base.BaseFragment;
import com.dorsaren.commonsdk.gen.BleBloodPressureEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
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
import java.util.Set;

public class StatusBloodPressureMonthFragment extends BaseFragment implements BohStatusContract.View {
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

    /**
     * 专门显示评测结果
     */
    @BindView(R.id.twoValue)
    TextView mMoniResult;


    /**
     * Data type passed to every presenter request; renderBloodPressures ignores replies carrying
     * any other type.
     */
    private int type = 5;
    /**
     * Month offset from timeStamp's month: 0 is the current month and each previous click
     * subtracts one. Next does nothing at 0, so the value never goes above 0.
     */
    private int range = 0; // 左右滑动标示
    private int dayInMonth = 30;

    /**
     * Fixed reference time; navigation changes range, never this value.
     */
    private long timeStamp = System.currentTimeMillis();
    private long startTimeStamp;
    private long endTimeStamp;
    private int maxY = 0;

    BohStatusContract.Presenter mPresenter;
    /**
     * The axis runs from -0.5 to dayInMonth - 0.5, so bars centred on day indices 0 to
     * dayInMonth-1 each get half a slot of margin; for a 31-day month the maximum is 30.5.
     */
    private float minXMun = -0.5f; // 初始X轴最小
    private float maxXMun = 29.5f;
    /**
     * Entries for the month currently shown; the tap handler reads its readout values from here.
     */
    ArrayList<BarEntry> listEntry = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_blood_pressure_month;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);
        // The day count must be known before initBarChart, which uses it for the label count and
        // the axis maximum.
        dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, 0);
        maxXMun = dayInMonth - 0.5f;
        mBeforeTime.setOnClickListener(v -> {
            // Order matters: the new day count and month bounds are computed before the request,
            // so the reply is indexed against the new month's first day.
            range--;
            dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, range);
            maxXMun = dayInMonth - 0.5f;
            setNowTimeText();
            mPresenter.getBloodPressureDataByType(timeStamp, type, range);
        });

        mNextTime.setOnClickListener(v -> {
            // The current month is the latest that can be shown.
            if (range == 0) {
                return;
            }
            range++;
            dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, range);
            maxXMun = dayInMonth - 0.5f;
            setNowTimeText();
            mPresenter.getBloodPressureDataByType(timeStamp, type, range);
        });
        // Bounds are set here as well because initBarChart and the first request run before
        // setNowTimeText.
        Map<String, Long> mapTimeStamp = DateUtil.getOneAndLast(timeStamp, range);
        startTimeStamp = mapTimeStamp.get("firstDay");
        endTimeStamp = mapTimeStamp.get("lastDay");
        // The chart and xAxis are set up before the first request, so a reply can update them.
        initBarChart();
        mPresenter.getBloodPressureDataByType(timeStamp, type, range);
        setNowTimeText();
    }

    private void setNowTimeText() {
        Map<String, Long> mapTimeStamp = DateUtil.getOneAndLast(timeStamp, range);
        startTimeStamp = mapTimeStamp.get("firstDay");
        endTimeStamp = mapTimeStamp.get("lastDay");
        // The header text is derived from the month's first day only.
        String string = DateUtil.format(startTimeStamp, 12);
        mNowTime.setText(string);
    }

    @Override
    public void renderBloodPressures(List<BleBloodPressureEntity> list, int type) {

        // A null or empty list leaves listEntry cleared, so setData still runs and resets the
        // chart and the readout to "--".
        if (type == 5) {
            if (listEntry != null) {
                listEntry.clear();
            }
            if (list != null && list.size() > 0) {
                listEntry = getData(list);
            }

            // Label count and maximum are reapplied on each reply, since navigating can reach a
            // month with a different number of days.
            if (xAxis != null) {
                xAxis.setLabelCount(dayInMonth, false);
                xAxis.setAxisMaximum(maxXMun);
            }

            setData(listEntry);
        }
    }


    private ArrayList<BarEntry> getData(List<BleBloodPressureEntity> list) {
        // Keys are day offsets from startTimeStamp as computed by DateUtil.getDaysInterval2; each
        // list in the map holds at least one reading.
        Map<Integer, List<BleBloodPressureEntity>> mapList = new HashMap<>();

        // 遍历数据分组
        for (int i = 0; i < list.size(); i++) {
            BleBloodPressureEntity bleBloodPressureEntity = list.get(i);
            int daysInterval2 = DateUtil.getDaysInterval2(startTimeStamp, bleBloodPressureEntity.getTime());
            List<BleBloodPressureEntity> bleBloodPressureEntityList = mapList.get(daysInterval2);
            if (bleBloodPressureEntityList == null) {
                bleBloodPressureEntityList = new ArrayList<>();
            }
            bleBloodPressureEntityList.add(bleBloodPressureEntity);
            mapList.put(daysInterval2, bleBloodPressureEntityList);
        }

        // 转数据
        ArrayList<BarEntry> values = new ArrayList<>();
        // The resulting entries follow HashMap key order, not necessarily day order.
        Set<Integer> integers = mapList.keySet();
        for (Integer integer :
                integers) {
            List<BleBloodPressureEntity> bleBloodPressureEntities = mapList.get(integer);
            if (bleBloodPressureEntities != null) {
                List<Integer> datas = getDayData(bleBloodPressureEntities);
                int dDiastolic = datas.get(0);
                int dSystolic = datas.get(1);
                // Stacked bar: the lower segment reaches the lowest diastolic and is drawn
                // transparent, and the upper segment spans to the highest systolic. Readings
                // 120/80 and 135/70 on day 4 give BarEntry(4, {70, 65}), a visible bar from 70 to
                // 135.
                values.add(new BarEntry(integer, new float[]{dDiastolic, dSystolic - dDiastolic}));
            }

        }
        return values;
    }

    private ArrayList<Integer> getDayData(List<BleBloodPressureEntity> list) {
        // Returns [lowest diastolic, highest systolic]. The diastolic minimum is seeded from the
        // first reading rather than 0, so 0 does not always win. An empty list would yield [0, 0],
        // but getData never passes one.
        int minDiastolic = 0;
        int maxSystolic = 0;
        for (int i = 0; i < list.size(); i++) {
            BleBloodPressureEntity bleBloodPressureEntity = list.get(i);
            int dbDiastolic = bleBloodPressureEntity.getDiastolic();
            int systolic = bleBloodPressureEntity.getSystolic();
            if (maxSystolic < systolic) {
                maxSystolic = systolic;
            }

            if (i == 0) {
                minDiastolic = dbDiastolic;
            }

            if (minDiastolic > dbDiastolic) {

                minDiastolic = dbDiastolic;
            }
        }

        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(minDiastolic);
        arrayList.add(maxSystolic);
        return arrayList;
    }

    private void setData(ArrayList<BarEntry> values) {
        if (values == null) {
            values = new ArrayList<>();
        }
        // Once a data set exists it is reused and only its values are replaced, keeping the
        // colours and bar width set the first time.
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            // create a dataset
            int holohighBlue = ContextCompat.getColor(getActivity(), R.color.bohealthy_bp_color);
            int holodarkRed = ContextCompat.getColor(getActivity(), R.color.bohealthy_bp_secondary_color);

            BarDataSet set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setDrawValues(false);
            // One colour per stack segment: index 0, the diastolic base, is invisible and index 1
            // is the range bar.
            set1.setColors(new int[]{Color.TRANSPARENT, holohighBlue});
            set1.setGradientColor(holohighBlue, holodarkRed);

            // create a data object with the data set
            BarData data = new BarData(set1);
            data.setValueTextSize(10f);
            // A width of 0.8 in a one-unit slot leaves gaps between days.
            data.setBarWidth(.8f);
            // set data
            Legend mLegend = mBarChart.getLegend(); //设置比例图标示，就是那个一组y的value的
            mLegend.setEnabled(false);
            mBarChart.setData(data);

        }

        mBarChart.invalidate();

        // The marked day defaults to index 14. When DateUtil.isMonth holds for startTimeStamp, it
        // is instead timeStamp's day offset from the month start.
        int showTimeStamp = 14;
        if (DateUtil.isMonth(startTimeStamp)) {
            showTimeStamp = DateUtil.getDaysInterval2(startTimeStamp, timeStamp);
        }

        if (null != xAxis) {
            xAxis.removeAllLimitLines(); //  先清空之前的限制线
            LimitLine limitLine = getLimitLine(showTimeStamp);
            xAxis.addLimitLine(limitLine);  // 添加限制线
        }

        String dateNWeek1 = DateUtil.format(DateUtil.getTimeStamp3(startTimeStamp, showTimeStamp), 9);

        mNowTimeDetails.setText(dateNWeek1);
        int dMinYAxis = 0; // 最低
        int dMaxYAxis = 0; // 最高

        // A day with no entry keeps 0/0. The stored segments are added back, so {70, 65} reads as
        // 70/135.
        for (BarEntry entry :
                values) {
            if ((int) entry.getX() == showTimeStamp) {
                float[] yVals = entry.getYVals();
                dMinYAxis = (int) yVals[0];
                dMaxYAxis = dMinYAxis + (int) yVals[1];
            }
        }
        String bloodPressureValue = dMinYAxis + "/" + dMaxYAxis;

        if (dMaxYAxis == 0 && dMinYAxis == 0) {
            bloodPressureValue = "--";
        }
        mNowValue.setText(bloodPressureValue);


        String result = getActivity().getResources().getString(R.string.boh_not_normal);

        // Normal means systolic in 90..139 and diastolic in 60..89; 135/70 is normal, 140/70 is
        // not.
        if (dMaxYAxis >= 90 && dMaxYAxis < 140 && dMinYAxis >= 60 && dMinYAxis < 90) {
            result = getActivity().getResources().getString(R.string.boh_normal);
        }

        if (dMaxYAxis == 0 && dMinYAxis == 0) {
            result = "--";
        }
        mMoniResult.setText(result);

    }

    /**
     * X index of the marker line last placed by getLimitLine, or -1 after a tap toggled it off;
     * the tap handler compares against it.
     */
    private int lastLineX;

    private void initBarChart() {
        mBarChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setTouchEnabled(true);
        // Dragging and all scaling are off, so the whole month always fits and touch serves only
        // single taps.
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        // 控制单点触摸点的高亮
        mBarChart.setHighlightPerTapEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setOnChartGestureListener(new MyChartGestureListener() {

            @Override
            public void onChartSingleTapped(MotionEvent me) {
                float x = me.getX();
                float y = me.getY();

                Transformer transformer = mBarChart.getTransformer(YAxis.AxisDependency.LEFT);
                // Converts the tap's pixel position into chart values through the left axis.
                MPPointD pos1 = transformer.getValuesByTouchPoint(x, y); //获得触碰的点的X轴坐标
                // Rounding picks the nearest bar, so a tap at 3.7 selects index 4 and a tap at
                // -0.4 selects index 0.
                int xDian = (int) Math.round(pos1.x);
                // Since xDian is an integer, this admits 0 to dayInMonth - 1.
                if (xDian >= minXMun && xDian <= maxXMun) {
                    // 移除添加的LimitLine
                    if (null != xAxis) {
                        xAxis.removeAllLimitLines(); //  先清空之前的限制线
                        // Tapping the already-marked day removes the marker; tapping it once more
                        // draws it again, because lastLineX was reset to -1.
                        if (xDian != lastLineX) {
                            LimitLine limitLine = getLimitLine(xDian);
                            xAxis.addLimitLine(limitLine);  // 添加限制线
                            mBarChart.invalidate();
                        } else {
                            lastLineX = -1;
                            mBarChart.invalidate();
                        }
                    }

                    // The readout below repeats setData's lookup and classification, but for the
                    // tapped day and from listEntry.
                    String dateNWeek1 = DateUtil.format(DateUtil.getTimeStamp3(startTimeStamp, xDian), 9);

                    mNowTimeDetails.setText(dateNWeek1);
                    int dMinYAxis = 0; // 最低
                    int dMaxYAxis = 0; // 最高

                    for (BarEntry entry :
                            listEntry) {
                        if ((int) entry.getX() == xDian) {
                            float[] yVals = entry.getYVals();
                            dMinYAxis = (int) yVals[0];
                            dMaxYAxis = dMinYAxis + (int) yVals[1];
                        }
                    }
                    String bloodPressureValue = dMinYAxis + "/" + dMaxYAxis;

                    if (dMaxYAxis == 0 && dMinYAxis == 0) {
                        bloodPressureValue = "--";
                    }
                    mNowValue.setText(bloodPressureValue);

                    String result = getActivity().getResources().getString(R.string.boh_not_normal);

                    if (dMaxYAxis >= 90 && dMaxYAxis < 140 && dMinYAxis >= 60 && dMinYAxis < 90) {
                        result = getActivity().getResources().getString(R.string.boh_normal);

                    }

                    if (dMaxYAxis == 0 && dMinYAxis == 0) {
                        result = "--";
                    }

                    mMoniResult.setText(result);
                }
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
        // With granularity 5, labels are spaced at least five days apart.
        xAxis.setGranularity(5f);
        xAxis.setAxisMinimum(minXMun);
        xAxis.setAxisMaximum(maxXMun);
        xAxis.setDrawLimitLinesBehindData(false);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Labels are 1-based day numbers: index 0 shows "1".
                return String.valueOf(((int) value) + 1);
            }
        });

        YAxis leftAxis = mBarChart.getAxisLeft();
        // Both axes span 50 to 180, so a tap converted through the hidden left axis lands on the
        // same values the right axis shows.
        leftAxis.setAxisMinimum(50f);
        leftAxis.setAxisMaximum(180f);

        leftAxis.setEnabled(false);

        ValueFormatter customVF = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        };
        rightAxis = mBarChart.getAxisRight();
        rightAxis.setValueFormatter(customVF);
        rightAxis.setSpaceTop(15f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisMinimum(50f);
        rightAxis.setAxisMaximum(180f);

    }


    YAxis rightAxis;
    XAxis xAxis;

    /**
     * 返回一个限制线
     */
    private LimitLine getLimitLine(float position) {
        // Side effect: records the position as the marked day for the tap toggle.
        lastLineX = (int) position;
        LimitLine line = new LimitLine(position);
        line.setLineColor(getActivity().getResources().getColor(R.color.line_color));
        // Dashed line with 2-unit dashes, 2-unit gaps and no phase offset.
        line.enableDashedLine(2, 2, 0);
        return line;
    }


}
