/*
 * Shows one week of pressure readings as a bar chart, with a detail panel for a single day. The
 * previous and next buttons shift a week offset, setNowTimeText turns that offset into Monday and
 * Sunday bounds, and the presenter is then asked for that week's data, which arrives through
 * renderPressureData. Readings are grouped by weekday into minimum, maximum and average and drawn
 * as two-part stacked bars. setData then picks a day, draws a dashed marker on it and fills the
 * labels and the segmented bar. A tap on the chart repeats that panel update for the tapped day,
 * reading the shared values list and startTimeStamp.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.listener.MyChartGestureListener;
import com.dorsaren.bocloudbohealthy.ui.status.contracts.BohStatusContract;
import com.dorsaren.bocloudbohealthy.view.segmentedbar.Segment;
import com.dorsaren.bocloudbohealthy.view.segmentedbar.SegmentedBarView;
import com.dorsaren.commonsdk.base.BaseFragment;
import com.dorsaren.commonsdk.gen.BlePressureEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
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

/**
 * className：StatusPressureWeekFragment
 */
public class StatusPressureWeekFragment extends BaseFragment implements BohStatusContract.View {

    // 当前周的时间范围  , 上周
    private long startTimeStamp;
    /**
     * Set together with startTimeStamp by setNowTimeText and used only for the range label there.
     */
    private long endTimeStamp;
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
    @BindView(R.id.valueUnit)
    TextView mValueUnit;
    @BindView(R.id.barChart)
    BarChart mBarChart;
    @BindView(R.id.aveValue)
    TextView mAveValue;
    /**
     * Bound to the twoValue view; it receives the same level text as mValueUnit.
     */
    @BindView(R.id.twoValue)
    TextView mMoniResult;
    @BindView(R.id.sbv)
    SegmentedBarView mSbv;

    /**
     * Created in initialize before the click handlers are set; both buttons and the first load
     * call through it.
     */
    BohStatusContract.Presenter mPresenter;


    /**
     * Data type sent to the presenter; renderPressureData ignores callbacks that carry any other
     * type.
     */
    private int type = 4;
    /**
     * Week offset from the week of timeStamp: 0 is that week and -1 the week before. It never goes
     * above 0 because the next button stops there.
     */
    private int range = 0;
    private long timeStamp = System.currentTimeMillis();// 当前时间戳 ，range 为距离当前周的偏移

    private int maxY = 0;

    /**
     * X-axis bounds give seven day slots centred on 0..6, with half a slot of margin on each side;
     * the tap handler also uses them to reject taps outside 0..6.
     */
    private float minXMun = -0.5f;
    private float maxXMun = 6.5f;

    // 一周内每天一条柱状数据
    ArrayList<BarEntry> values = new ArrayList<>();

    XAxis xAxis;
    YAxis rightAxis;
    /**
     * Day of the current dashed marker, written by getLimitLine, or -1 after a repeated tap
     * removed it; it starts at 0.
     */
    private int lastLineX;

    /**
     * Labels for x positions 0..6, used by the axis formatter and by the detail text.
     */
    String[] weekData = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};


    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_pressure_week;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Segments are built first so the bar has its scale before any value is set.
        initSegment();


        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);


        // The offset changes first, then setNowTimeText recomputes startTimeStamp, which setData
        // reads when the result is rendered, and only then is the new week requested.
        mBeforeTime.setOnClickListener(v -> {
            range--;
            setNowTimeText();
            mPresenter.getPressureDataByType(timeStamp, type, range);
        });

        mNextTime.setOnClickListener(v -> {
            // Offset 0 is the newest week, so forward navigation stops there without a request.
            if (range == 0) {
                return;
            }
            range++;
            setNowTimeText();
            mPresenter.getPressureDataByType(timeStamp, type, range);
        });

        // setData adds the day marker only when xAxis is non-null, and xAxis is assigned here.
        initBarChart();

        // The week is set first: the first render marks today from it.
        setNowTimeText();
        mPresenter.getPressureDataByType(timeStamp, type, range);
    }


    /**
     * Converts timeStamp plus range into that week's Monday and Sunday timestamps through DateUtil
     * and shows them as "start~end". Both map keys must be present, since their values are unboxed
     * into long fields.
     */
    private void setNowTimeText() {
        Map<String, Long> maps = DateUtil.getMonAndSun(timeStamp, range);
        startTimeStamp = maps.get("monday");
        endTimeStamp = maps.get("sunday");
        String startTime = DateUtil.format(startTimeStamp, 9);
        String endTime = DateUtil.format(endTimeStamp, 9);

        mNowTime.setText(startTime + "~" + endTime);
    }


    /**
     * Handles only type 4. The list is cleared first, so a null or empty result shows an empty
     * week rather than the previous one. Otherwise values is replaced by the grouped entries, and
     * setData runs in every type-4 case.
     */
    @Override
    public void renderPressureData(List<BlePressureEntity> dataSource, int type) {
        // 仅处理当前类型的视图刷新
        if (type == 4) {
            // 刷新图表视图
            if (values != null) {
                values.clear();
            }

            if (dataSource != null && dataSource.size() > 0) {

                ArrayList<BarEntry> val = getData(dataSource);
                // Swapping the field makes the tap handler read this week's entries.
                values = val;
            }
            setData(values);

        }
    }

    // 按周内天数分组，生成每天的柱状数据
    private ArrayList<BarEntry> getData(List<BlePressureEntity> data) {

        // Readings are bucketed by the weekday position DateUtil gives for each timestamp. Each
        // bucket becomes one BarEntry, so days without readings get no entry, and entry order
        // follows HashMap key iteration.
        Map<Integer, List<BlePressureEntity>> _map = new HashMap<>();
        for (int i = 0; i < data.size(); i++) {
            BlePressureEntity pressureEntity = data.get(i);
            long dayTimeStamp = pressureEntity.getTime();
            int dayPosition = DateUtil.getWeekPositionFromTimestamp(dayTimeStamp);

            List<BlePressureEntity> userPressures = _map.get(dayPosition);

            if (userPressures == null) {
                userPressures = new ArrayList<>();
            }
            userPressures.add(pressureEntity);
            _map.put(dayPosition, userPressures);
        }
        ArrayList<BarEntry> yValues = new ArrayList<>();

        Set<Integer> keys = _map.keySet();
        for (Integer day : keys) {
            List<BlePressureEntity> pressures = _map.get(day);
            if (pressures == null) {
                continue;
            }
            ArrayList<Integer> dateDatas = getDayData(pressures);
            int minValue = dateDatas.get(0);
            int maxvalue = dateDatas.get(1);
            int aveValue = dateDatas.get(2);

            // Stacked entry: the first segment spans 0 to min and the second spans min to max,
            // with the average stored as the entry data. For example, readings 20, 40 and 30 give
            // yVals {20, 20} and data 30.
            yValues.add(new BarEntry(day, new float[]{minValue, maxvalue - minValue}, aveValue));


        }
        return yValues;
    }

    /**
     * Returns [min, max, average] for one day. Max starts at 0, min is seeded from the first
     * reading, and the average uses integer division, so readings 10 and 11 give 10. An empty list
     * yields [0, 0, 0].
     */
    private ArrayList<Integer> getDayData(List<BlePressureEntity> datas) {
        ArrayList<Integer> result = new ArrayList<>();
        int maxValue = 0;
        int minValue = 0;
        int aveValue = 0;
        int totalValue = 0;
        for (int i = 0; i < datas.size(); i++) {
            int value = datas.get(i).getValue();
            if (maxValue < value) {
                maxValue = value;
            }
            if (i == 0) {
                minValue = value;
            }
            if (minValue > value) {
                minValue = value;
            }
            totalValue += value;
        }
        if (datas.size() > 0) {
            aveValue = totalValue / datas.size();
        }

        result.add(minValue);
        result.add(maxValue);
        result.add(aveValue);
        return result;
    }

    /**
     * Redraws the chart from yValues, then selects a day and fills the detail views. An existing
     * data set is reused with only its values swapped; otherwise a styled data set is built and
     * attached.
     */
    private void setData(ArrayList<BarEntry> yValues) {
        if (yValues == null) {
            yValues = new ArrayList<>();
        }

        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(yValues);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            int end = ContextCompat.getColor(getActivity(), R.color.teal_700);
            BarDataSet set1;
            set1 = new BarDataSet(yValues, "");
            set1.setDrawIcons(false);
            set1.setDrawValues(false);
            // Color 0 is fully transparent, so the lower stack segment (0 to min) is invisible and
            // each bar appears to float from min to max in teal_700.
            set1.setColors(0, end);
            BarData data = new BarData(set1);
            data.setValueTextSize(10f);
            // Each bar takes 0.2 of its one-unit day slot.
            data.setBarWidth(0.2f);
            mBarChart.getLegend().setEnabled(false);
            mBarChart.setData(data);
        }
        mBarChart.invalidate();

        // 绘制最新实时线
        int index = 2;
        // Day 2 is the default selection; when DateUtil.isWeek accepts startTimeStamp, the weekday
        // of timeStamp is used instead.
        if (DateUtil.isWeek(startTimeStamp)) {
            index = DateUtil.getWeekPositionFromTimestamp(timeStamp);
        }
        if (xAxis != null) {
            // Old markers are removed so that only one dashed line shows; getLimitLine also
            // records index in lastLineX.
            xAxis.removeAllLimitLines();
            LimitLine limitLine = getLimitLine(index);
            xAxis.addLimitLine(limitLine);
        }


        // The selected day's date is derived from the week start and the day index, then shown
        // with its weekday label.
        long current = DateUtil.getTimeStamp3(startTimeStamp, index);
        String dateStr = DateUtil.format(current, 9);

        String nowTimeDetails = dateStr + " " + weekData[index];
        mNowTimeDetails.setText(nowTimeDetails);

        int firstValue = 0;
        int nextValue = 0;

        int pressureValue = 0;

        // Finds the entry at the selected day. With none, all three values stay 0 and the views
        // show "--".
        for (BarEntry entry : yValues) {
            if ((int) entry.getX() == index) {
                float[] yVals = entry.getYVals();
                firstValue = (int) yVals[0];
                // yVals[1] holds max minus min, so adding it to min restores the max.
                nextValue = firstValue + (int) yVals[1];
                pressureValue = (int) entry.getData();
            }
        }
        //最大||最小值
        String region = firstValue + " - " + nextValue;
        if (nextValue == 0 && firstValue == 0) {
            region = "--";
        }
        mNowValue.setText(region);

        // 更新压力平均值
        String pressureAve = String.valueOf(pressureValue);
        if (pressureValue == 0) {
            pressureAve = "--";
        }
        mAveValue.setText(pressureAve);

        String levelStr = pressureAve;
        // Level bands match the segments built in initSegment: (0,25], (25,50], (50,75] and
        // (75,100]. An average above 100 keeps its number as the text, and 0 becomes "--".
        if (pressureValue > 0 && pressureValue <= 25) {
            levelStr = getActivity().getResources().getString(R.string.boh_pressure_level_relax);
        } else if (pressureValue > 25 && pressureValue <= 50) {
            levelStr = getActivity().getResources().getString(R.string.boh_pressure_level_normal);
        } else if (pressureValue > 50 && pressureValue <= 75) {
            levelStr = getActivity().getResources().getString(R.string.boh_pressure_level_moderate_stress);
        } else if (pressureValue > 75 && pressureValue <= 100) {
            levelStr = getActivity().getResources().getString(R.string.boh_pressure_level_overstress);
        }
        if (pressureValue == 0) {
            levelStr = "--";
        }
        mMoniResult.setText(levelStr);
        mValueUnit.setText(levelStr);
        //更新图表进度条
        mSbv.setValue((float) pressureValue);
    }


    private void initBarChart() {

        // set background color
        mBarChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        // disable description
        mBarChart.getDescription().setEnabled(false);
        /*
         * ———上下左右拖拽效果
         */
        mBarChart.setTouchEnabled(true);
        // Drag, scale and pinch are all off, so the x range stays at the fixed seven slots and tap
        // positions map to stable days.
        mBarChart.setDragEnabled(false);//false禁止图表拖动
        /*
         * scale by gestures  ———X轴或Y轴缩放
         */
        mBarChart.setScaleEnabled(false);//false禁止图表X、Y轴缩放
        mBarChart.setScaleXEnabled(false);//false禁止X轴缩放
        mBarChart.setScaleYEnabled(false);//false禁止Y轴缩放

        // Tap highlighting is off; the selection is shown instead by the limit line the gesture
        // listener draws.
        mBarChart.setHighlightPerTapEnabled(false);
        // 禁止双指缩放
        mBarChart.setPinchZoom(false);


        mBarChart.setOnChartGestureListener(new MyChartGestureListener() {
            @Override
            public void onChartSingleTapped(MotionEvent me) {
                float x = me.getX();
                float y = me.getY();

                // The touch x is converted with the left-axis transformer, the axis the bars are
                // plotted against, then rounded to the nearest day position.
                int position = (int) Math.round(mBarChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y).x);
                // position is an int, so comparing it with -0.5 and 6.5 accepts exactly 0..6,
                // which also keeps weekData[position] in range.
                if (position < minXMun || position > maxXMun) {
                    return;
                }
                // 切换选中效果
                if (xAxis != null) {
                    xAxis.removeAllLimitLines();

                    // A second tap on the marked day removes its marker and sets lastLineX to -1,
                    // so a third tap marks it again; the details below refresh in every case.
                    if (position != lastLineX) {
                        LimitLine limitLine = getLimitLine(position);
                        xAxis.addLimitLine(limitLine);
                    } else {
                        lastLineX = -1;
                    }
                    mBarChart.invalidate();
                }
                // 刷新选中数据展示

                long current = DateUtil.getTimeStamp3(startTimeStamp, position);
                String dateStr = DateUtil.format(current, 9);

                String nowTimeDetails = dateStr + " " + weekData[position];
                mNowTimeDetails.setText(nowTimeDetails);

                int firstValue = 0;
                int nextValue = 0;

                int pressureValue = 0;

                // Reads the values field, which renderPressureData keeps pointing at the current
                // week's entries.
                for (BarEntry entry : values) {
                    if ((int) entry.getX() == position) {
                        float[] yVals = entry.getYVals();
                        firstValue = (int) yVals[0];
                        nextValue = firstValue + (int) yVals[1];
                        pressureValue = (int) entry.getData();
                    }
                }
                //最大||最小
                String region = firstValue + " - " + nextValue;
                if (nextValue == 0 && firstValue == 0) {
                    region = "--";
                }
                mNowValue.setText(region);

                // 更新压力平均值
                String pressureAve = String.valueOf(pressureValue);
                if (pressureValue == 0) {
                    pressureAve = "--";
                }
                mAveValue.setText(pressureAve);

                String levelStr = pressureAve;
                // Same level bands and "--" rule as in setData.
                if (pressureValue > 0 && pressureValue <= 25) {
                    levelStr = getActivity().getResources().getString(R.string.boh_pressure_level_relax);
                } else if (pressureValue > 25 && pressureValue <= 50) {
                    levelStr = getActivity().getResources().getString(R.string.boh_pressure_level_normal);
                } else if (pressureValue > 50 && pressureValue <= 75) {
                    levelStr = getActivity().getResources().getString(R.string.boh_pressure_level_moderate_stress);
                } else if (pressureValue > 75 && pressureValue <= 100) {
                    levelStr = getActivity().getResources().getString(R.string.boh_pressure_level_overstress);
                }
                if (pressureValue == 0) {
                    levelStr = "--";
                }
                mMoniResult.setText(levelStr);

                mValueUnit.setText(levelStr);

                //更新图表进度条
                mSbv.setValue((float) pressureValue);
            }
        });


        xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置X轴刻度间隔数量
        xAxis.setLabelCount(7);
        // 设置X轴最小值间隔为1
        xAxis.setGranularity(1f);

        // Fixed bounds keep all seven day slots visible even when only some days have entries.
        xAxis.setAxisMinimum(minXMun);
        xAxis.setAxisMaximum(maxXMun);

        xAxis.setDrawLimitLinesBehindData(false);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                // The axis value is truncated to a day index; indices of 7 and above fall back to
                // the plain number.
                int hour = (int) value;

                if (hour >= weekData.length) {
                    return String.valueOf(hour);
                }
                return weekData[hour];

            }
        });

        /** 左侧屏蔽***/
        YAxis leftAxis = mBarChart.getAxisLeft();
        // The left axis is hidden, but it keeps a minimum of 0 because the bars are plotted
        // against it.
        leftAxis.setAxisMinimum(0);
        leftAxis.setEnabled(false);


        /**右侧设置***/
        ValueFormatter heartUnit = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        };
        // The right axis shows integer labels starting at 0, and setSpaceTop(15f) leaves 15
        // percent of headroom above the tallest bar.
        rightAxis = mBarChart.getAxisRight();
        rightAxis.setValueFormatter(heartUnit);
        rightAxis.setSpaceTop(15f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisMinimum(0f);


    }

    /**
     * Builds a dashed marker at position and records it in lastLineX, which the tap handler
     * compares to detect a repeated tap.
     */
    private LimitLine getLimitLine(float position) {
        lastLineX = (int) position;
        LimitLine llYXian = new LimitLine(position);
        llYXian.setLineColor(getActivity().getResources().getColor(R.color.line_color));
        //设置虚线
        llYXian.enableDashedLine(2, 2, 0f);
        return llYXian;
    }

    private void initSegment() {
        List<Segment> list = new ArrayList<>();

        // Four equal bands over 0..100, matching the level thresholds used when labelling the
        // average.
        Segment sOne = new Segment(0, 25,
                getActivity().getResources().getString(R.string.boh_pressure_level_relax),
                getActivity().getResources().getColor(R.color.level_color_low));
        Segment sTwo = new Segment(25, 50,
                getActivity().getResources().getString(R.string.boh_pressure_level_normal),
                getActivity().getResources().getColor(R.color.level_color_standard));

        Segment sThree = new Segment(50, 75,
                getActivity().getResources().getString(R.string.boh_pressure_level_moderate_stress),
                getActivity().getResources().getColor(R.color.level_color_high));

        Segment sFour = new Segment(75, 100,
                getActivity().getResources().getString(R.string.boh_pressure_level_overstress),
                getActivity().getResources().getColor(R.color.level_color_severely_high));


        list.add(sOne.setTopDescriptionText("0"));
        list.add(sTwo.setTopDescriptionText("25&50"));
        list.add(sThree.setTopDescriptionText("50&75"));
        list.add(sFour.setTopDescriptionText("100"));
        mSbv.setSegments(list);


        // The bar stays at 0 until the first render supplies an average.
        mSbv.setValue(0f);
    }
}
