/*
 * Shows one calendar month of sleep as a bar chart, with one bar per day in hours, plus the
 * month's average and a rating for a single day. The presenter delivers sleep records to
 * renderSleepData. getData groups them into sessions under the day each session started,
 * getDayData turns each group into stage durations, and setData draws the bars and marks one day.
 * range, the month bounds and dayInMonth are shared state changed by the month buttons. They must
 * be refreshed before each data request, because getData and setData read them.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.listener.MyChartGestureListener;
import com.dorsaren.bocloudbohealthy.ui.status.contracts.BohStatusContract;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.commonsdk.base.BaseFragment;
import com.dorsaren.commonsdk.gen.BleSleepEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.smable3.component.BleCache;
import com.dorsaren.smable3.entity.BleSleep;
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
import java.util.Set;

public class StatusSleepMonthFragment extends BaseFragment implements BohStatusContract.View {
    @BindView(2598)
    ImageButton mBeforeTime;
    @BindView(2995)
    ImageButton mNextTime;
    @BindView(3004)
    TextView mNowTime;
    @BindView(3005)
    TextView mNowTimeDetails;
    @BindView(3134)
    TextView mSleepHour;
    @BindView(3136)
    TextView mSleepMinute;
    @BindView(2595)
    BarChart mBarChart;
    @BindView(3379)
    TextView mMoniResult;
    @BindView(2582)
    TextView mAveSleepHour;
    @BindView(2583)
    TextView mAveSleepMinute;

    // 显示时间范围
    private int range = 0;
    // 缓存的数据类别
    private int type = 5;
    //一个月中的天数
    private int dayInMonth = 30;
    // 时间戳
    private long timeStamp = System.currentTimeMillis();
    //图表
    YAxis rightAxis;
    /**
     * Stays null until initBarChart runs, which is why renderSleepData and setData check it before
     * touching the axis.
     */
    XAxis xAxis;
    // P层
    BohStatusContract.Presenter mPresenter;
    private long startTimeStamp;//开始时间
    private long endTimeStamp;//结束时间
    /**
     * Bars sit on whole x values, so the half-unit margins keep the first and last bars fully
     * inside the axis; maxXMun is dayInMonth - 0.5, e.g. 30.5 for a 31-day month.
     */
    private float minXMun = -0.5f;//最小X的值
    private float maxXMun = 29.5f;//最大X的值
    /**
     * Sum of daily sleep minutes for the shown month; getData rebuilds it, and renderSleepData
     * divides it by the number of bars to get the average.
     */
    private int totalValues = 0;//总的时长
    /**
     * Lets a second tap on the same day remove the marker; -1 means no marker, and getLimitLine
     * overwrites it whenever a line is made.
     */
    private int lastLineX; // 上次标线所在的X位置
    //图表展示的数据
    ArrayList<BarEntry> listEntry = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_sleep_month;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);
        dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp,0);
        maxXMun = dayInMonth - 0.5f;

        // Steps back one month. range goes negative for earlier months, and the day count and axis
        // end are recomputed for that month before the new request.
        mBeforeTime.setOnClickListener(v -> {
            range--;
            dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp,range);
            maxXMun = dayInMonth - 0.5f;
            setNowTimeText();
            mPresenter.getSleepDataByType(timeStamp, type, range);
        });

        mNextTime.setOnClickListener(v -> {
            // range 0 is the current month, so the view never moves into later months.
            if (range == 0) {
                return;
            }
            range++;
            dayInMonth = DateUtil.getMaxDayOfMonth(timeStamp, range);
            maxXMun = dayInMonth - 0.5f;
            setNowTimeText();
            mPresenter.getSleepDataByType(timeStamp, type, range);
        });
        // The month bounds must exist before the first request, since getData counts each record's
        // day from startTimeStamp.
        Map<String, Long> dateMap = DateUtil.getOneAndLast(timeStamp, range);
        startTimeStamp = dateMap.get("firstDay");
        endTimeStamp = dateMap.get("lastDay");
        initBarChart();
        mPresenter.getSleepDataByType(timeStamp, type, range);
        setNowTimeText();
    }


    /**
     * Refreshes the month bounds for the current range as well as the title, so it has to run
     * before any request whose results depend on startTimeStamp.
     */
    private void setNowTimeText() {
        Map<String, Long> dateMap = DateUtil.getOneAndLast(timeStamp, range);
        startTimeStamp = dateMap.get("firstDay");
        endTimeStamp = dateMap.get("lastDay");
        String timeText = DateUtil.format(startTimeStamp, 12);
        mNowTime.setText(timeText);
    }


    @Override
    public void renderSleepData(List<BleSleepEntity> data, int type) {
        // Only category 5 is handled; any other category leaves the chart as it is.
        if (type == 5) {
            if (listEntry != null) {
                listEntry.clear();
            }
            totalValues = 0;
            // With no records, listEntry stays empty after the clear, which gives an empty chart
            // and zero averages.
            if (data != null && data.size() > 0) {
                listEntry = getData(data);
            }
            if (xAxis != null) {
                xAxis.setLabelCount(dayInMonth, false);
                xAxis.setAxisMaximum(maxXMun);
            }
            String allHour = "0";
            String allMinute = "0";
            if (!(listEntry.size() == 0)) {
                // Integer division runs first and drops leftover minutes, then the result is
                // scaled to seconds; e.g. 1000 minutes over 3 days gives 333 * 60 = 19980.
                long avgSeconds = totalValues / listEntry.size() * 60L;
                String srt = DateUtil.getHourMinuteSecond(avgSeconds);
                if (!"".equals(srt)) {
                    // Characters 0-1 are read as hours and 3-4 as minutes; an empty string leaves
                    // both at "0".
                    allHour = srt.substring(0, 2);
                    allMinute = srt.substring(3, 5);
                }
            }
            mAveSleepHour.setText(allHour);
            mAveSleepMinute.setText(allMinute);
            setData(listEntry);
        }
    }

    /**
     * Walks the records in order, keeping one open session at a time in proDay. It then turns each
     * day's records into a bar and adds that day's minutes to totalValues.
     */
    private ArrayList<BarEntry> getData(List<BleSleepEntity> list) {
        Map<Integer, List<BleSleepEntity>> map = new HashMap<>();
        int proDay = -1;
        for (int i = 0; i < list.size(); i++) {
            BleSleepEntity entity = list.get(i);
            int day;
            // 17: 入睡
            if (entity.getMode() == BleSleep.START) {
                // The key is the day count from the month's first day plus one. Records up to the
                // END are filed under this day even when they come after midnight.
                day =DateUtil.getDaysInterval2(startTimeStamp,entity.getTime()) + 1;
                proDay = day;
                List<BleSleepEntity> dataList = map.get(day);
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                dataList.add(entity);
                map.put(day, dataList);
            }
            // 34: 醒来
            if (entity.getMode() == BleSleep.END && proDay != -1) {
                List<BleSleepEntity> dataList = map.get(proDay);
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                dataList.add(entity);
                map.put(proDay, dataList);
                // Clearing proDay closes the session. The check below then skips this END record,
                // and later records are dropped until the next START.
                proDay = -1;
            }
            // Records between a START and its END join that start's day; a START is left out here
            // because it was already added above.
            if(proDay != -1 && entity.getMode() != BleSleep.START) {
                List<BleSleepEntity> dataList = map.get(proDay);
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                dataList.add(entity);
                map.put(proDay, dataList);
            }
        }

        ArrayList<BarEntry> listValue = new ArrayList<>();
        Set<Integer> integers = map.keySet();
        for (Integer key : integers) {
            List<BleSleepEntity> value = map.get(key);
            if (value != null) {
                SparseIntArray sleepClassify = getDayData(value);
                if (sleepClassify != null) {
                    // A day's total is its awake, light and deep durations added together, in
                    // minutes.
                    int minute = sleepClassify.get(BleSleep.AWAKE) + sleepClassify.get(BleSleep.LIGHT) + sleepClassify.get(BleSleep.DEEP);
                    totalValues += minute;
                    double x2 = BoHealthyUtils.doubleDivide(minute, 60.0);
                    // Bar height is in hours, and the entry's data holds the Integer minutes that
                    // setData and the tap handler read back; e.g. 450 minutes gives a bar of 7.5.
                    listValue.add(new BarEntry(key, (float) x2, minute));
                }
            }
        }
        return listValue;
    }

    /**
     * Copies each record into a BleSleep, runs the analysis for the algorithm type cached in
     * BleCache, and returns duration per sleep status. It returns null only for a null list.
     */
    private SparseIntArray getDayData(List<BleSleepEntity> list) {
        if (list != null) {
            List<BleSleep> bleSleeps = new ArrayList<>();
            for (BleSleepEntity entity : list) {
                BleSleep bleSleep = new BleSleep();
                bleSleep.setMTime(DateUtil.getTimeStamp3(entity.getTime()));
                bleSleep.setMMode(entity.getMode());
                bleSleep.setMSoft(entity.getSoft());
                bleSleep.setMStrong(entity.getStrong());
                bleSleeps.add(bleSleep);
            }
            //根据算法类型决定数据处理方式
            bleSleeps = BleSleep.Companion.analyseSleep(bleSleeps, BleCache.INSTANCE.getMSleepAlgorithmType());
            return BleSleep.Companion.getSleepStatusDuration(bleSleeps);
        }
        return null;
    }

    private void setData(ArrayList<BarEntry> entries) {
        if (entries == null) {
            entries = new ArrayList<>();
        }
        // Reusing the existing data set keeps its styling and only swaps the values. The notify
        // calls make the chart recompute its bounds before the redraw.
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set.setValues(entries);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            // The first build sets a gradient fill, hides value labels and highlighting, and uses
            // bars 0.8 wide so gaps remain between days.
            int startColor = ContextCompat.getColor(getActivity(), R.color.sleep_show_6);
            int endColor = ContextCompat.getColor(getActivity(), R.color.sleep_show_4);
            BarDataSet set = new BarDataSet(entries, "");
            set.setDrawIcons(false);
            set.setDrawValues(false);
            set.setHighlightEnabled(false);
            set.setGradientColor(startColor, endColor);
            BarData data = new BarData();
            data.addDataSet(set);
            data.setValueTextSize(10f);
            data.setBarWidth(0.8f);
            mBarChart.getLegend().setEnabled(false);
            mBarChart.setData(data);
        }
        mBarChart.invalidate();

        int timerPoints;
        // When DateUtil.isMonth reports true for the month start, the marker goes on the day count
        // from the first day to now; for any other month it sits at x = 2.
        if(DateUtil.isMonth(startTimeStamp)){
            timerPoints =  DateUtil.getDaysInterval2(startTimeStamp, timeStamp);
        }else{
            timerPoints = 2;
        }
        if (xAxis != null) {
            xAxis.removeAllLimitLines();
            xAxis.addLimitLine(getLimitLine(timerPoints));
        }

        int dayMinutes = 0;
        for (BarEntry variousData : entries) {
            // Reads the minutes of the bar at the marked day; if no bar is there, dayMinutes stays
            // 0.
            if ((int) variousData.getX() == timerPoints) {
                dayMinutes = (Integer)variousData.getData();
            }
        }
        String str = DateUtil.getHourMinuteSecond(dayMinutes * 60);
        String hour = "0";
        String minute = "0";
        if (!"".equals(str)) {
            hour = str.substring(0, 2);
            minute = str.substring(3, 5);
        }
        mSleepHour.setText(hour);
        mSleepMinute.setText(minute);
        String moniResult = getActivity().getResources().getString(R.string.boh_normal);
        // Under 420 minutes (7 h) rates bad, over 600 (10 h) rates sleepyhead, and anything
        // between is normal; e.g. 450 minutes is normal.
        if (dayMinutes < 420) {
            moniResult = getActivity().getResources().getString(R.string.boh_bad);
        } else if (dayMinutes > 600) {
            moniResult = getActivity().getResources().getString(R.string.boh_sleepyhead);
        }

        // Zero minutes overrides the rating, so a day with no data shows "--" instead of bad.
        if (dayMinutes == 0) {
            moniResult = "--";
        }
        mMoniResult.setText(moniResult);
    }


    //初始化图表;
    private void initBarChart() {
        // Set up once, before data arrives. Touch stays on for taps, while dragging and all
        // scaling are off, so the visible range is fixed by minXMun and maxXMun.
        mBarChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setTouchEnabled(true);
        mBarChart.setDragEnabled(false);

        mBarChart.setScaleEnabled(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setHighlightFullBarEnabled(false);
        mBarChart.setPinchZoom(false);

        mBarChart.setOnChartGestureListener(new MyChartGestureListener() {
            @Override
            public void onChartSingleTapped(MotionEvent me) {
                float x = me.getX();
                float y = me.getY();
                // Converts the touch pixel to a chart x value, rounded to the nearest day,
                // so -0.4 becomes 0.
                int tappedDay = (int) Math.round(mBarChart.getTransformer(YAxis.AxisDependency.LEFT)
                        .getValuesByTouchPoint(x, y).x);
                // Taps outside the month's bars are ignored.
                if (tappedDay < minXMun || tappedDay > maxXMun) {
                    return;
                }
                if (xAxis != null) {
                    xAxis.removeAllLimitLines();
                    // Tapping the marked day again removes its line; tapping any other day moves
                    // the line there.
                    if (tappedDay != lastLineX) {
                        xAxis.addLimitLine(getLimitLine(tappedDay));
                    } else {
                        lastLineX = -1;
                    }
                    mBarChart.invalidate();
                }
                // The tapped day's total and rating are shown even when the tap removed the
                // marker.
                int dayMinutes = 0;
                for (BarEntry variousData : listEntry) {
                    if ((int) variousData.getX() == tappedDay) {
                        dayMinutes = (Integer)variousData.getData();
                    }
                }
                String str = DateUtil.getHourMinuteSecond(dayMinutes * 60);
                String hour = "0";
                String minute = "0";
                if (!"".equals(str)) {
                    hour = str.substring(0, 2);
                    minute = str.substring(3, 5);
                }
                mSleepHour.setText(hour);
                mSleepMinute.setText(minute);
                String moniResult = getActivity().getResources().getString(R.string.boh_normal);
                if (dayMinutes < 420) {
                    moniResult = getActivity().getResources().getString(R.string.boh_bad);
                } else if (dayMinutes > 600) {
                    moniResult = getActivity().getResources().getString(R.string.boh_sleepyhead);
                }
                if (dayMinutes == 0) {
                    moniResult = "--";
                }
                mMoniResult.setText(moniResult);

            }
        });

        // 底部X轴
        xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(dayInMonth);
        // Labels step at least five days apart, even though the label count asks for one per day.
        xAxis.setGranularity(5f);
        xAxis.setAxisMinimum(minXMun);
        xAxis.setAxisMaximum(maxXMun);
        xAxis.setDrawLimitLinesBehindData(false);

        // Labels show x + 1, so x 0 reads as day 1.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value + 1);
            }
        });

        // 左侧Y轴
        YAxis leftAxis = mBarChart.getAxisLeft();
        // The left axis is hidden but still scales the bars from zero, because bar data sets use
        // the left axis by default; the tap handler converts touches with this axis's transformer
        // for the same reason.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        // 右侧Y轴 时长
        ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Zero is printed bare, while other whole hours get an "H" suffix.
                int numberValue = (int) value;
                if (numberValue == 0) {
                    return String.valueOf(numberValue);
                } else {
                    return String.valueOf(numberValue) + "H";
                }
            }
        };
        rightAxis = mBarChart.getAxisRight();
        rightAxis.setValueFormatter(valueFormatter);
        rightAxis.setDrawAxisLine(false);
        // The 15% top space keeps the tallest bar below the chart's upper edge.
        rightAxis.setSpaceTop(15f);
        rightAxis.setGranularity(1f);
        rightAxis.setAxisMinimum(0f);
    }

    private LimitLine getLimitLine(float position) {
        // Every line made here is recorded as the one a repeat tap on that day will remove.
        lastLineX = (int) position;
        LimitLine xLimitLine = new LimitLine(position);
        xLimitLine.setLineColor(getActivity().getResources().getColor(R.color.line_color));
        xLimitLine.enableDashedLine(2f, 2f, 0f);
        return xLimitLine;
    }


}
