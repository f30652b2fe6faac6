/*
 * Shows one week of sleep totals as a bar chart, one slot per weekday with Monday at 0 and Sunday
 * at 6, plus the hours, minutes and a verdict for one marked day. initialize wires the previous
 * and next buttons, which move the week offset and request data again through the presenter.
 * renderSleepData accepts only type 4 results: getData groups the records into per-day sessions,
 * getDayData turns each session into minutes, and setData draws the bars and fills the text for
 * the marked slot. A chart tap moves or removes that dashed marker and recomputes the text from
 * listEntry, the bars shown last.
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
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatusSleepWeekFragment extends BaseFragment implements BohStatusContract.View {
    BohStatusContract.Presenter mPresenter;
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

    /**
     * Week offset from the week holding timeStamp: 0 is that week and each previous tap subtracts
     * 1, so it never rises above 0.
     */
    private int range = 0;
    /**
     * Request type passed to the presenter; renderSleepData ignores results of any other type.
     */
    private int type = 4;
    /**
     * Fixed when the fragment is created; earlier weeks come from range, never from changing this
     * value.
     */
    private long timeStamp = System.currentTimeMillis();
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * The x axis runs half a slot past slots 0 and 6, so every bar is centred in its slot; taps
     * outside these bounds are ignored.
     */
    private float minXMun = -0.5f;
    private float maxXMun = 6.5f;

    private int totalValues = 0;
    /**
     * Bars currently shown, indexed by weekday slot; the tap handler reads them to fill the text
     * for a tapped day.
     */
    ArrayList<BarEntry> listEntry = new ArrayList<>();

    XAxis xAxis;
    YAxis rightAxis;
    /**
     * 最后一条线的 x 坐标
     */
    private int lastLineX;

    /**
     * Weekday labels for slots 0 to 6, Monday first.
     */
    String[] timeLabels = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_sleep_week;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);

        // setNowTimeText runs before the request so startTimeStamp already holds the new Monday
        // when setData checks it.
        mBeforeTime.setOnClickListener(v -> {
            range--;
            setNowTimeText();
            mPresenter.getSleepDataByType(timeStamp, type, range);
        });

        mNextTime.setOnClickListener(v -> {
            // At offset 0 the button does nothing, so weeks after the one holding timeStamp are
            // never shown.
            if (range == 0)
                return;
            range++;
            setNowTimeText();
            mPresenter.getSleepDataByType(timeStamp, type, range);
        });

        // Set before the first request so setData has the displayed Monday even if the result
        // arrives before setNowTimeText runs.
        Map<String, Long> monAndSun = DateUtil.getMonAndSun(timeStamp, range);
        startTimeStamp = monAndSun.get("monday");
        endTimeStamp = monAndSun.get("sunday");
        initBarChart();

        mPresenter.getSleepDataByType(timeStamp, type, range);
        setNowTimeText();
    }

    private void setNowTimeText() {
        Map<String, Long> monAndSun = DateUtil.getMonAndSun(timeStamp, range);
        startTimeStamp = monAndSun.get("monday");
        endTimeStamp = monAndSun.get("sunday");
        String monday = DateUtil.format(startTimeStamp, 9);
        String sunday = DateUtil.format(endTimeStamp, 9);
        mNowTime.setText(monday + "~" + sunday);
    }

    @Override
    public void renderSleepData(List<BleSleepEntity> list, int type) {
        if (type == 4) {
            // The old bars are always cleared; with a null or empty list the cleared list goes to
            // setData, which empties the chart and shows "--".
            if (listEntry != null) {
                listEntry.clear();
            }
            if (list != null && list.size() > 0) {
                listEntry = getData(list);
            }
            setData(listEntry);
        }
    }


    /**
     * 将睡眠分析的数据解析
     *
     * @param dataList 要解析的数据
     */
    private ArrayList<BarEntry> getData(List<BleSleepEntity> dataList) {
        // Maps a weekday slot to the records of the sleep session that ends on that day.
        Map<Integer, List<BleSleepEntity>> weekItems = new HashMap<>();
        int dayIndex = -1;
        for (int i = 0; i < dataList.size(); i++) {
            BleSleepEntity data = dataList.get(i);
            // Mode 17 opens a session keyed by the day it ends on: its start's week position plus
            // one, a Sunday evening wrapping to Monday's 0. Later records
            // join that key until a mode 34 record closes it. Records with no open session are
            // skipped unless they are mode 34.
            if (data.getMode() == BleSleep.START) {
                dayIndex = (DateUtil.getWeekPositionFromTimestamp(data.getTime()) + 1) % 7;
                List<BleSleepEntity> dataChildList = weekItems.get(dayIndex);
                if (dataChildList == null) {
                    dataChildList = new ArrayList<>();
                }
                dataChildList.add(data);
                weekItems.put(dayIndex, dataChildList);
            }
            if (data.getMode() == BleSleep.END) {
                List<BleSleepEntity> dataChildList = weekItems.get(dayIndex);
                if (dataChildList == null) {
                    dataChildList = new ArrayList<>();
                }
                dataChildList.add(data);
                weekItems.put(dayIndex, dataChildList);
                dayIndex = -1;
            }
            // Adds the records that fall between a start and its end; the start and end records
            // are excluded here because the blocks above already added them. An end record with no
            // open session is stored under key -1.
            if (dayIndex != -1 && data.getMode() != BleSleep.START) {
                List<BleSleepEntity> dataChildList = weekItems.get(dayIndex);
                if (dataChildList == null) {
                    dataChildList = new ArrayList<>();
                }
                dataChildList.add(data);
                weekItems.put(dayIndex, dataChildList);
            }
        }
        ArrayList<BarEntry> values = new ArrayList<>();

        // HashMap iteration gives no slot order, so the bars are added in arbitrary order, each
        // placed by its x value.
        for (Integer integer : weekItems.keySet()) {
            List<BleSleepEntity> bleSleepList = weekItems.get(integer);
            if (bleSleepList != null) {
                SparseIntArray sleepStatusDuration = getDayData(bleSleepList);
                if (sleepStatusDuration != null) {
                    // Status durations missing from the array read as 0. Bar height is sum / 60
                    // and the raw sum is kept as entry data; for example, 450 gives a bar of 7.5,
                    // labelled on the right axis in hours.
                    int sum = sleepStatusDuration.get(BleSleep.AWAKE) + sleepStatusDuration.get(BleSleep.LIGHT) + sleepStatusDuration.get(BleSleep.DEEP);
                    values.add(new BarEntry(integer, (float) BoHealthyUtils.doubleDivide(sum, 60.0), sum));
                }
            }
        }
        return values;
    }

    /**
     * Copies each record into a BleSleep, converting its time with getTimeStamp3. It then runs the
     * analysis with the algorithm type held in BleCache and returns the duration per sleep status.
     * A null list returns null, which getData skips.
     */
    private SparseIntArray getDayData(List<BleSleepEntity> data) {
        if (data != null) {
            List<BleSleep> list = new ArrayList<>();
            for (BleSleepEntity item : data) {
                BleSleep sleep = new BleSleep();
                sleep.setMTime(DateUtil.getTimeStamp3(item.getTime()));
                sleep.setMMode(item.getMode());
                sleep.setMSoft(item.getSoft());
                sleep.setMStrong(item.getStrong());
                list.add(sleep);
            }
            list = BleSleep.Companion.analyseSleep(list, BleCache.INSTANCE.getMSleepAlgorithmType());
            // 得到 深睡、浅睡、清醒数据
            return BleSleep.Companion.getSleepStatusDuration(list);
        }
        return null;
    }

    /**
     * 设置数据
     */
    private void setData(ArrayList<BarEntry> values) {
        if (values == null) {
            values = new ArrayList<>();
        }
        // Reuses the existing data set so the chart keeps its styling, and builds a gradient data
        // set only on the first call.
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            int start = ContextCompat.getColor(getActivity(), R.color.sleep_show_6);
            int end = ContextCompat.getColor(getActivity(), R.color.sleep_show_4);
            BarDataSet set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setDrawValues(false);
            set1.setHighlightEnabled(false);
            set1.setGradientColor(start, end);
            BarData data = new BarData();
            data.addDataSet(set1);
            data.setValueTextSize(10f);
            // Each bar is 0.2 of a one-unit weekday slot wide.
            data.setBarWidth(.2f);
            mBarChart.getLegend().setEnabled(false);
            mBarChart.setData(data);
        }
        mBarChart.invalidate();
        int lineX;
        // When DateUtil.isWeek accepts the displayed Monday, the marker goes on the weekday slot
        // of timeStamp; otherwise it goes on slot 2. getLimitLine also records that slot in
        // lastLineX.
        if (DateUtil.isWeek(startTimeStamp)) {
            lineX = DateUtil.getWeekPositionFromTimestamp(timeStamp);
        } else {
            lineX = 2;
        }
        if (xAxis != null) {
            xAxis.removeAllLimitLines();
            LimitLine mLimitLine = getLimitLine(lineX);
            xAxis.addLimitLine(mLimitLine);
        }

        int sleep = 0;
        // Takes the raw sum of the last entry whose truncated x matches the marker, or 0 when that
        // day has no bar.
        for (BarEntry barEntry : values) {
            if ((int) barEntry.getX() == lineX) {
                sleep = (int) barEntry.getData();
            }
        }

        // The sum is multiplied by 60 before formatting. Characters 0–1 become the hours and 3–4
        // the minutes, so the string must begin with a two-digit hour, one separator and two-digit
        // minutes. An empty string leaves both values at "0".
        String sumTime = DateUtil.getHourMinuteSecond(sleep * 60);
        String hour = "0";
        String minute = "0";
        String details = "--";
        if (!"".equals(sumTime)) {
            hour = sumTime.substring(0, 2);
            minute = sumTime.substring(3, 5);
        }

        mSleepHour.setText(hour);
        mSleepMinute.setText(minute);

        String result = getActivity().getResources().getString(R.string.boh_normal);
        // Under 420 is bad, over 600 is sleepyhead, and 420 to 600 inclusive is normal. For
        // example, 300 gives bad and 450 gives normal. A sum of 0 overrides all of these with
        // "--".
        if (sleep < 420) {
            result = getActivity().getResources().getString(R.string.boh_bad);
        } else if (sleep > 600) {
            result = getActivity().getResources().getString(R.string.boh_sleepyhead);
        }

        if (sleep == 0) {
            result = details;
        }
        mMoniResult.setText(result);
    }

    //  条形图
    private void initBarChart() {
        mBarChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setTouchEnabled(true);
        // Dragging and scaling are off, so the gesture listener only has single taps to act on.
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
                //Get the position coordinates
                Transformer transformer = mBarChart.getTransformer(YAxis.AxisDependency.LEFT);
                MPPointD pointD = transformer.getValuesByTouchPoint(x, y);
                // Rounds to the nearest slot, e.g. an x value of 2.7 selects slot 3 and -0.4 selects
                // slot 0.
                int lineX = (int) Math.round(pointD.x);
                float position = lineX;
                // Rejects taps left of -0.5 or right of 6.5 before any marker or text changes.
                if (position < minXMun || position > maxXMun) {
                    return;
                }
                if (xAxis != null) {
                    xAxis.removeAllLimitLines();
                    // Tapping the day already marked removes the line, and lastLineX resets to -1.
                    if (lineX != lastLineX) {
                        LimitLine mLimitLine = getLimitLine(position);
                        xAxis.addLimitLine(mLimitLine);
                    } else {
                        lastLineX = -1;
                    }
                }
                // Repeats the lookup, time split and verdict from setData, reading listEntry for
                // the tapped slot.
                int sleep = 0;
                for (BarEntry barEntry : listEntry) {
                    if ((int) barEntry.getX() == lineX) {
                        sleep = (int) barEntry.getData();
                    }
                }

                String sumTime = DateUtil.getHourMinuteSecond(sleep * 60);
                String hour = "0";
                String minute = "0";
                String details = "--";
                if (!"".equals(sumTime)) {
                    hour = sumTime.substring(0, 2);
                    minute = sumTime.substring(3, 5);
                }

                mSleepHour.setText(hour);
                mSleepMinute.setText(minute);

                String result = getActivity().getResources().getString(R.string.boh_normal);
                if (sleep < 420) {
                    result = getActivity().getResources().getString(R.string.boh_bad);
                } else if (sleep > 600) {
                    result = getActivity().getResources().getString(R.string.boh_sleepyhead);
                }

                if (sleep == 0) {
                    result = details;
                }
                mMoniResult.setText(result);
            }
        });

        xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Seven labels with granularity 1 between -0.5 and 6.5 put one label under each integer
        // slot.
        xAxis.setLabelCount(7);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(minXMun);
        xAxis.setAxisMaximum(maxXMun);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                // Indexes of 7 or more show as plain numbers instead of weekday labels.
                if (index >= timeLabels.length) {
                    return String.valueOf(index);
                } else {
                    return timeLabels[index];
                }
            }
        });

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncates to whole hours; zero shows as "0" and every other value gets an "H"
                // suffix.
                int val = (int) value;
                if (val == 0) {
                    return String.valueOf(val);
                }
                return String.valueOf(val) + "H";
            }
        };
        rightAxis = mBarChart.getAxisRight();
        rightAxis.setValueFormatter(valueFormatter);
        rightAxis.setDrawAxisLine(false);
        // Leaves 15 percent of headroom above the tallest bar.
        rightAxis.setSpaceTop(15f);
        rightAxis.setGranularity(1f);
        rightAxis.setAxisMinimum(0f);

    }

    /**
     * @param x 标记线的位置
     */
    private LimitLine getLimitLine(float x) {
        // Every marker placed goes through here, so lastLineX always holds the truncated slot of
        // the last marker added, until a repeat tap resets it to -1.
        lastLineX = (int) x;
        LimitLine limitLine = new LimitLine(x);
        limitLine.setLineColor(getActivity().getResources().getColor(R.color.line_color));
        // Dashes 2 units long with 2-unit gaps and no phase offset.
        limitLine.enableDashedLine(2f, 2f, 0f);
        return limitLine;
    }
}
