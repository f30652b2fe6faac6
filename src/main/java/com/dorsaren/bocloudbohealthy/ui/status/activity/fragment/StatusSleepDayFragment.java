/*
 * Shows one day of sleep for a day offset from now. It lets the user step back through earlier
 * days but never past today. Taps on the arrows change the range offset, relabel the date and ask
 * the presenter for sleep records. The presenter answers through renderSleepData. That method
 * turns the raw records into analysed sleep segments and fills in the start and end times and the
 * total, deep, light and awake hour and minute labels. It then rebuilds a bar chart with one bar
 * slot per 300 time units, coloured by sleep state. The three entry lists and the x-axis maximum
 * are shared state that each render clears and refills.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.ui.status.contracts.BohStatusContract;
import com.dorsaren.commonsdk.base.BaseFragment;
import com.dorsaren.commonsdk.gen.BleSleepEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.smable3.component.BleCache;
import com.dorsaren.smable3.entity.BleSleep;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

public class StatusSleepDayFragment extends BaseFragment implements BohStatusContract.View {
    @BindView(R2.id.beforeTime)
    ImageButton mBeforeTime;
    @BindView(R.id.nextTime)
    ImageButton mNextTime;
    @BindView(R.id.nowTime)
    TextView mNowTime;
    @BindView(R.id.sleepHour)
    TextView mSleepHour;
    @BindView(R.id.sleepMinute)
    TextView mSleepMinute;
    @BindView(R2.id.barChart)
    BarChart mBarChart;
    @BindView(R.id.sleepStartTime)
    TextView mSleepStartTime;
    @BindView(R.id.sleepEndTime)
    TextView mSleepEndTime;
    @BindView(R2.id.deepSleepHour)
    TextView mDeepSleepHour;
    @BindView(R2.id.deepSleepMinute)
    TextView mDeepSleepMinute;
    @BindView(R2.id.lightSleepHour)
    TextView mLightSleepHour;
    @BindView(R2.id.lightSleepMinute)
    TextView mLightSleepMinute;
    @BindView(R2.id.awakeSleepHour)
    TextView mAwakeSleepHour;
    @BindView(R2.id.awakeSleepMinute)
    TextView mAwakeSleepMinute;
    /**
     * Kept so renderSleepData can resize the x range to the night's length; it is null until
     * initBarChart runs.
     */
    XAxis xAxis;
    YAxis rightAxis;
    BohStatusContract.Presenter mPresenter;
    private int lastLineX;
    /**
     * Day offset from timeStamp, always zero or negative: the back arrow lowers it and the forward
     * arrow stops at zero.
     */
    private int range = 0; //!<查询相距当前日期的时间段范围
    /**
     * Passed to the presenter as the query type; renderSleepData only draws responses whose type
     * equals 3.
     */
    private int type = 3; //!<查询睡眠的时间范围
    /**
     * Fixed when the fragment is created, so every query and label is relative to that moment plus
     * range.
     */
    private long timeStamp = System.currentTimeMillis(); //!<时间戳
    private int maxY = 0;
    private float minXMun = 0; //chart中x轴最小值
    /**
     * Default x range of 30 slots, used when a day has no usable sleep records.
     */
    private float maxXMun = 30; //chart中x轴最大值

    /**
     * One bar entry per chart slot, split by sleep state; getData appends to these and
     * renderSleepData clears them first.
     */
    List<BarEntry> valuesDeep = new ArrayList<>();
    List<BarEntry> valuesLight = new ArrayList<>();
    List<BarEntry> valuesAwake = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_sleep_day;
    }

    /**
     * Sets up the presenter, the arrow handlers and the chart, then loads the current offset.
     * initBarChart runs before the first query, so xAxis exists if the presenter answers right
     * away.
     */
    @Override
    protected void initialize(Bundle bundle) {
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);

        mBeforeTime.setOnClickListener((v -> {
            range--;
            setNowTimeText();
            mPresenter.getSleepDataByType(timeStamp, type, range);
        }));
        // At range 0 the shown day is already the newest, so the forward arrow does nothing and
        // the view never moves past today.
        mNextTime.setOnClickListener((v -> {
            if (range == 0) {
                return;
            }
            range++;
            setNowTimeText();
            mPresenter.getSleepDataByType(timeStamp, type, range);
        }));

        initBarChart();

        mPresenter.getSleepDataByType(timeStamp, type, range);
        setNowTimeText();
    }

    /**
     * Shows the localised word for today when the computed time falls on today, otherwise the date
     * in DateUtil format 5.
     */
    private void setNowTimeText() {
        // The label comes from timeStamp plus range, the day the query uses.
        long hourTime = DateUtil.getHourTime(timeStamp, 12, range);
        String rslt;
        if (DateUtil.isToday(hourTime)) {
            rslt = getActivity().getResources().getString(R.string.boh_today);
        } else {
            rslt = DateUtil.format(hourTime, 5);
        }
        mNowTime.setText(rslt);
    }

    @Override
    public void renderSleepData(List<BleSleepEntity> list, int type) {
        // Each render starts from empty lists, empty start and end labels and a 30-slot x range. A
        // day without records therefore shows zeros and an empty chart, not the previous day.
        if (type == 3) {
            //清空图表数据
            if (valuesDeep != null) {
                valuesDeep.clear();
            }
            if (valuesLight != null) {
                valuesLight.clear();
            }
            if (valuesAwake != null) {
                valuesAwake.clear();
            }
            SparseIntArray mDurationValue = null;
            int deepMinutes = 0, lightMinutes = 0, awakeMinutes = 0, totalTime = 0;
            String hourMinuteSecond = "";
            // 判断是够有睡眠数据
            mSleepStartTime.setText("");
            mSleepEndTime.setText("");
            maxXMun = 30;
            if (xAxis != null) {
                xAxis.setAxisMaximum(maxXMun);
            }
            // A null or empty list, or an analysis that yields no segments, leaves mDurationValue
            // null, so every duration stays 0.
            if (list != null && list.size() > 0) { //列表为null或者长度为0表示当日无睡眠数据
                List<BleSleep> data = parseSleep(list);
                if (data != null && data.size() > 0) {
                    BleSleep startSleep = data.get(0);
                    BleSleep endSleep = data.get(data.size() - 1);
                    // The first and last analysed segments give the sleep start and end; their
                    // times are shown in DateUtil format 6.
                    int startSleepTimes = startSleep.getMTime();
                    int endSleepTimes = endSleep.getMTime();
                    //睡眠起止时间
                    mSleepStartTime.setText(DateUtil.format(DateUtil.getTimeStamp2(startSleepTimes), 6));
                    mSleepEndTime.setText(DateUtil.format(DateUtil.getTimeStamp2(endSleepTimes), 6));
                    //计算XAxis的最大值 睡眠的的结束时间– 睡眠的起始时间/300
                    maxXMun = (endSleepTimes - startSleepTimes) / 300;

                    if (xAxis != null) {
                        xAxis.setAxisMaximum(maxXMun); //! < xAxis 最大值
                    }

                    // Per-state totals come from the analysed segments, and getData fills the bar
                    // lists from the same segments, so the labels and the chart match.
                    mDurationValue = BleSleep.Companion.getSleepStatusDuration(data);
                    getData(data);
                }
            }

            if (mDurationValue != null) {
                awakeMinutes = mDurationValue.get(BleSleep.AWAKE);
                lightMinutes = mDurationValue.get(BleSleep.LIGHT);
                deepMinutes = mDurationValue.get(BleSleep.DEEP);
                // The total counts awake time as well as deep and light sleep.
                totalTime = deepMinutes + lightMinutes + awakeMinutes;
            }
            //睡眠时长 总时间
            if (totalTime != 0) {
                // The minute total is turned into seconds for getHourMinuteSecond. The code below
                // reads hours from characters 0 to 1 and minutes from characters 3 to 4, so it
                // relies on that fixed two-digit layout. A zero total skips the call and shows "0"
                // and "0".
                hourMinuteSecond = DateUtil.getHourMinuteSecond(totalTime * 60L);
            }
            String hourSleep = "0", minuteSleep = "0";
            if (!"".equals(hourMinuteSecond)) {
                hourSleep = hourMinuteSecond.substring(0, 2);
                minuteSleep = hourMinuteSecond.substring(3, 5);
            }
            mSleepHour.setText(hourSleep);
            mSleepMinute.setText(minuteSleep);

            //深睡持续时长
            String totalDeep = "";
            if (deepMinutes != 0) {
                totalDeep = DateUtil.getHourMinuteSecond(deepMinutes * 60L);
            }
            String hourDeep = "0", minuteDeep = "0";
            if (!"".equals(totalDeep)) {
                hourDeep = totalDeep.substring(0, 2);
                minuteDeep = totalDeep.substring(3, 5);
            }
            mDeepSleepHour.setText(hourDeep);
            mDeepSleepMinute.setText(minuteDeep);

            //浅睡持续时长
            String totalLight = "";
            if (lightMinutes != 0) {
                totalLight = DateUtil.getHourMinuteSecond(lightMinutes * 60L);
            }
            String hourLight = "0", minuteLight = "0";
            if (!"".equals(totalLight)) {
                hourLight = totalLight.substring(0, 2);
                minuteLight = totalLight.substring(3, 5);
            }
            mLightSleepHour.setText(hourLight);
            mLightSleepMinute.setText(minuteLight);

            //清醒持续时长
            String totalAwake = "";
            if (awakeMinutes != 0) {
                totalAwake = DateUtil.getHourMinuteSecond(awakeMinutes * 60L);
            }
            String hourAwake = "0", minuteAwake = "0";
            if (!"".equals(totalAwake)) {
                hourAwake = totalAwake.substring(0, 2);
                minuteAwake = totalAwake.substring(3, 5);
            }
            mAwakeSleepHour.setText(hourAwake);
            mAwakeSleepMinute.setText(minuteAwake);

            // Runs even when no records exist, so the chart is replaced by empty data sets rather
            // than keeping old bars.
            setData(valuesDeep, valuesLight, valuesAwake);
        }
    }

    /**
     * Builds BleSleep objects from the stored entities, converting each stored time with
     * getTimeStamp3. It then runs the sleep analysis with the algorithm type held in BleCache. It
     * returns null only for a null list.
     */
    private List<BleSleep> parseSleep(List<BleSleepEntity> list) {
        List<BleSleep> bleSleeps = null;

        if (list != null) {
            List<BleSleep> sleepList = new ArrayList<>();
            for (BleSleepEntity sleepEntity : list) {
                BleSleep bleSleep = new BleSleep();
                bleSleep.setMTime(DateUtil.getTimeStamp3(sleepEntity.getTime()));
                bleSleep.setMMode(sleepEntity.getMode());
                bleSleep.setMSoft(sleepEntity.getSoft());
                bleSleep.setMStrong(sleepEntity.getStrong());
                sleepList.add(bleSleep);
            }
            bleSleeps = BleSleep.Companion.analyseSleep(sleepList, BleCache.INSTANCE.getMSleepAlgorithmType());
        }

        return bleSleeps;
    }

    /**
     * Each segment except the last fills the slots from its own offset up to the next segment's
     * offset, so the last segment only marks the end. For example offsets 0 and 900 fill slots 0,
     * 1 and 2. Segments whose mode is not deep, light or awake add no bars, which leaves a gap.
     */
    private void getData(List<BleSleep> sleepList) {
        //将sleep数据添加到chart中数据上，需要根据睡眠状态塞入不同的值
        int startSleep = sleepList.get(0).getMTime();
        for (int i = 0; i < sleepList.size(); i++) {
            BleSleep sleep = sleepList.get(i);
            int sleepType = sleep.getMMode();
            // Both conditions mean the same thing: a next segment exists to close this one.
            if (i != (sleepList.size() - 1) && sleepList.size() > (i + 1)) {
                BleSleep preSleep = sleepList.get(i + 1);
                int startValue = (sleep.getMTime() - startSleep) / 300;
                int endValue = (preSleep.getMTime() - startSleep) / 300;
                for (int j = startValue; j < endValue; j++) {
                    if (sleepType == BleSleep.DEEP) {//深睡
                        // Deep sleep is a plain bar of height 5. Light and awake use stacked
                        // values {5,5} and {10,5}, which place their upper segment at a different
                        // height from the deep bars.
                        valuesDeep.add(new BarEntry(j, 5));
                    } else if (sleepType == BleSleep.LIGHT) {//浅睡
                        valuesLight.add(new BarEntry(j, new float[]{5, 5}));
                    } else if (sleepType == BleSleep.AWAKE) {//清醒
                        valuesAwake.add(new BarEntry(j, new float[]{10, 5}));
                    }
                }
            }
        }
    }

    /**
     * The null checks let the chart always receive three data sets. The order deep, light, awake
     * matches the three lists built in getData.
     */
    private void setData(List<BarEntry> values1, List<BarEntry> values2, List<BarEntry> values3) {
        if (values1 == null) {
            values1 = new ArrayList<>();
        }
        if (values2 == null) {
            values2 = new ArrayList<>();
        }
        if (values3 == null) {
            values3 = new ArrayList<>();
        }

        int start2 = ContextCompat.getColor(getActivity(), R.color.sleep_show_6);
        int end2 = ContextCompat.getColor(getActivity(), R.color.sleep_show_5);

        int start3 = ContextCompat.getColor(getActivity(), R.color.sleep_show_4);
        int end3 = ContextCompat.getColor(getActivity(), R.color.sleep_show_3);

        int start4 = ContextCompat.getColor(getActivity(), R.color.sleep_show_2);
        int end4 = ContextCompat.getColor(getActivity(), R.color.sleep_show_1);

        // Values, icons and highlighting are turned off so only coloured bars show. Each set gets
        // a gradient between two of the sleep_show colours.
        BarDataSet set1 = new BarDataSet(values1, "");
        set1.setDrawIcons(false);
        set1.setDrawValues(false);
        set1.setHighlightEnabled(false);
        set1.setColor(start2);
        set1.setGradientColor(start2, end2);

        BarDataSet set2 = new BarDataSet(values2, "");
        set2.setDrawIcons(false);
        set2.setDrawValues(false);
        set2.setHighlightEnabled(false); //禁止高亮显示
        // For the two stacked sets the colour list pairs 0 with the set's colour, one entry per
        // stack segment.
        set2.setColors(new int[]{0, start3});
        set2.setGradientColor(start3, end3);

        BarDataSet set3 = new BarDataSet(values3, "");
        set3.setDrawIcons(false);
        set3.setDrawValues(false);
        set3.setHighlightEnabled(false); //禁止高亮显示
        set3.setColors(new int[]{0, start4});
        set3.setGradientColor(start4, end4);

        BarData data = new BarData();

        data.addDataSet(set1);
        data.addDataSet(set2);
        data.addDataSet(set3);
        // A width above 1.0 makes neighbouring slots touch, so a run of the same state draws as
        // one band.
        data.setBarWidth(1.1f);

        mBarChart.getLegend().setEnabled(false);
        mBarChart.setData(data);
        // invalidate forces a redraw with the new data.
        mBarChart.invalidate();
    }


    /**
     * Sets up a fixed chart with no zooming, dragging or highlighting and no axis labels. The x
     * range starts at minXMun and maxXMun, and renderSleepData later resizes it.
     */
    private void initBarChart() {
        mBarChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        //不显示标记
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setTouchEnabled(true);
        //禁止拖动
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        // 禁止图表的所有中柱状图高亮
        mBarChart.setHighlightFullBarEnabled(false);
        // 禁止双指缩放图表
        mBarChart.setPinchZoom(false);
        //偏移量
        mBarChart.setExtraBottomOffset(25f);
        xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        //不画x轴网格线
        xAxis.setDrawGridLines(false);
        //x轴刻度线
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineWidth(1f);
        xAxis.setDrawLabels(false);
        //设置最小值
        xAxis.setAxisMinimum(minXMun);
        //设置最大值
        xAxis.setAxisMaximum(maxXMun);
        xAxis.setDrawLimitLinesBehindData(false);

        // Both y axes start at 0 so bar heights measure from the baseline; the left axis is
        // hidden.
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        rightAxis = mBarChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        //不画Y轴网格线
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        rightAxis.setGranularity(1f);
        rightAxis.setAxisMinimum(0f);
    }
}
