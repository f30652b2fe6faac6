/*
 * Shows one week of heart-rate readings as seven floating bars plus a summary of one selected day.
 * initialize builds the presenter, wires the previous and next buttons and the chart, sets the
 * week bounds and asks the presenter for data. renderHeartRate receives the readings; getData and
 * getDayData turn them into one stacked BarEntry per weekday, and setData draws them and fills the
 * summary. The week shown is timeStamp shifted by range, and setNowTimeText must update
 * startTimeStamp before each request so the per-day dates match. listEntry and lastLineX are
 * shared between the render path and the chart's tap handler.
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
import com.dorsaren.commonsdk.gen.BleHeartRateEntity;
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
import com.github.mikephil.charting.utils.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StatusHeartRateWeekFragment extends BaseFragment implements
        BohStatusContract.View {
    BohStatusContract.Presenter mPresenter;
    /**
     * Data kind sent to the presenter. renderHeartRate ignores any result whose type differs, so
     * other callbacks cannot overwrite this chart.
     */
    private int type = 4;
    /**
     * Week offset from the week that contains timeStamp: 0 is that week and -1 the one before. It
     * never goes above 0 because the next button stops there.
     */
    private int range = 0;//周多少范围
    /**
     * Fixed when the fragment is created. Other weeks are reached by changing range, never this
     * value.
     */
    private long timeStamp = System.currentTimeMillis();

    @BindView(R2.id.beforeTime)
    ImageButton mBeforeTime;//上一周
    @BindView(R.id.nowTime)
    TextView mNowTime;//选择日期
    @BindView(R.id.nextTime)
    ImageButton mNextTime;
    @BindView(R2.id.barChart)
    BarChart mBarChart;//周表
    @BindView(R.id.nowTimeDetails)
    TextView mNowTimeDetails;
    @BindView(R.id.nowValue)
    TextView mNowValue;//选择日期对应值
    @BindView(R.id.oneValue)
    TextView mAvgHR;//平均
    @BindView(R.id.twoValue)
    TextView mMoniResult;//结果
    private int maxY = 0;
    /**
     * Half a slot of margin on each side centres the seven bars at x 0..6 in their slots. The tap
     * handler checks taps against the same bounds.
     */
    private float minXMun = -0.5f;
    private float maxXMun = 6.5f;
    /**
     * Week bounds filled by setNowTimeText. startTimeStamp is the base for every per-day date
     * shown in the details line.
     */
    private long startTimeStamp;
    private long endTimeStamp;
    private double totalValues = 0;
    /**
     * X of the marker line drawn last, as set by getLimitLine, or -1 after a tap removed the
     * marker. A tap on this same x toggles the marker off.
     */
    private int lastLineX;

    XAxis xAxis;
    YAxis rightAxis;
    /**
     * Current entries, one per weekday that has data. The tap handler reads them to show a day's
     * values, so they must match what the chart draws.
     */
    ArrayList<BarEntry> listEntry = new ArrayList<>();
    /**
     * Axis and details labels, indexed by week position 0..6.
     */
    String[] timeLabels = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_hr_week;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);

        // Stepping back lowers range, recomputes the week bounds, then requests that week.
        // setNowTimeText must run before the request because setData later reads startTimeStamp.
        mBeforeTime.setOnClickListener((v) -> {
                    range--;
                    setNowTimeText();
                    mPresenter.getHeartRateDataByType(timeStamp, type, range);
                }
        );
        mNextTime.setOnClickListener((v) -> {
            if (range == 0) {
                //不能超过当前时间
                return;

            } else {
                // Moving forward raises range toward 0, with the same bounds-then-request order as
                // the back button.
                range++;
                setNowTimeText();
                mPresenter.getHeartRateDataByType(timeStamp, type, range);

            }
        });
        initBarChart();
        // The week is set first: the first render marks today from it.
        setNowTimeText();
        mPresenter.getHeartRateDataByType(timeStamp, type, range);
    }

    /**
     * Asks DateUtil for the Monday and Sunday of the week offset by range from timeStamp, keeps
     * both as the week bounds and shows them joined by a tilde.
     */
    private void setNowTimeText() {
        Map<String, Long> monday = DateUtil.getMonAndSun(timeStamp, range);
        startTimeStamp = monday.get("monday");
        endTimeStamp = monday.get("sunday");
        String monDate = DateUtil.format(startTimeStamp, 9);
        String sunDate = DateUtil.format(endTimeStamp, 9);

        mNowTime.setText(monDate + "~" + sunDate);
    }

    @Override
    public void renderHeartRate(List<BleHeartRateEntity> list, int type) {
        if (type == this.type) {
            // The old entries are always cleared, so a week with no readings draws an empty chart
            // and the summary falls back to dashes. A non-empty list replaces listEntry with a new
            // list.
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
     * 区间范围 将一周数据分离出每天（记录最大值 最小值 平均）
     */
    private ArrayList<BarEntry> getData(List<BleHeartRateEntity> list) {
        // Readings are grouped by weekday position. A day with no readings gets no key and
        // therefore no bar.
        Map<Integer, List<BleHeartRateEntity>> heartDatas = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            BleHeartRateEntity heartData = list.get(i);
            //key为数据在一周中的位置
            int weekPositionFromTimestamp = DateUtil.getWeekPositionFromTimestamp(heartData.getTime());
            List<BleHeartRateEntity> heartRateItem = heartDatas.get(weekPositionFromTimestamp);
            if (heartRateItem == null) {
                heartRateItem = new ArrayList<>();
            }
            heartRateItem.add(heartData);
            heartDatas.put(weekPositionFromTimestamp, heartRateItem);
        }
        ArrayList<BarEntry> values = new ArrayList<>();

        //循环map 取出对应key的心率 计算每天的最值
        Iterator<Integer> iterator = heartDatas.keySet().iterator();
        while (iterator.hasNext()) {
            int key = iterator.next();
            List<BleHeartRateEntity> itemHeartRates = heartDatas.get(key);
            if (itemHeartRates != null) {
                ArrayList<Integer> maxAndMin = getDayData(itemHeartRates);
                //第一个放最小值 第二个放最大值
                int min = maxAndMin.get(0);
                int max = maxAndMin.get(1);
                int avg = maxAndMin.get(2);
                // The bar is stacked: a base segment of height min and a top segment of height max
                // - min, so the top spans min..max. Readings 60, 80 and 70 give x=key, y={60, 20},
                // with 70 stored as the entry's data for the average.
                int sub = max - min;
                //key为横轴对应的位置
                values.add(new BarEntry(key, new float[]{min, sub}, avg));
            }

        }

        return values;
    }

    /**
     * 获得某天的最小、最大及平均心率值
     */
    private ArrayList<Integer> getDayData(List<BleHeartRateEntity> list) {
        ArrayList<Integer> values = new ArrayList<>(); //第一个为最小值 第二个为最大值 第三个为平均值
        // Max starts at 0 and min is taken from the first reading; each reading is then compared
        // against both.
        int max = 0, min = 0;
        int count = 0;

        for (int i = 0; i < list.size(); i++) {
            int heartReatValue = list.get(i).getBpm();
            if (max < heartReatValue) {
                max = heartReatValue;
            }

            if (i == 0) {
                min = heartReatValue;
            }

            if (min > heartReatValue) {
                min = heartReatValue;
            }
            // count is the running sum of bpm, not a number of readings.
            count += heartReatValue;
        }
        values.add(min);
        values.add(max);
        // Integer division truncates, so readings 60, 80 and 71 sum to 211 and give 70. The list
        // is never empty here because getData only creates a group when it adds a reading to it.
        values.add(count / list.size());

        return values;
    }

    private void setData(ArrayList<BarEntry> values) {


        // A null list is replaced by an empty one so the chart and the summary loop below still
        // run.
        if (values == null) {
            values = new ArrayList<>();
        }
        BarDataSet set1;
        // Position that gets marked and summarised. It stays 2 unless DateUtil.isWeek accepts the
        // week start, in which case it becomes timeStamp's position.
        int currentPosition = 2;
        // After the first render the existing data set is reused and only its values are swapped,
        // so the colours and bar width set below are kept. Notifying both the data and the chart
        // makes it recompute its ranges.
        if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
            set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            //设置渐变色条
            int startColor = ContextCompat.getColor(getActivity(), R.color.bohealthy_hr_show_1);
            int endColor = ContextCompat.getColor(getActivity(), R.color.bohealthy_hr_show_2);

            set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            set1.setDrawValues(false);
            // One colour per stack segment. The transparent base hides the 0..min part, leaving a
            // visible bar from min to max.
            set1.setColors(new int[]{Color.TRANSPARENT, startColor});
            set1.setGradientColor(startColor, endColor);
            BarData dataSet = new BarData(set1);
            dataSet.setValueTextSize(10f);
            // A width of 0.2 of each one-unit slot draws thin bars at each integer x.
            dataSet.setBarWidth(0.2f);
            mBarChart.getLegend().setEnabled(false);
            mBarChart.setData(dataSet);


        }
        mBarChart.invalidate();


        if (DateUtil.isWeek(startTimeStamp)) {
            currentPosition = DateUtil.getWeekPositionFromTimestamp(timeStamp);
        }
        //设置红线位置
        if (xAxis != null) {
            // Old marker lines are removed first so only one is drawn. getLimitLine also records
            // this x in lastLineX for the tap toggle.
            xAxis.removeAllLimitLines();
            xAxis.addLimitLine(getLimitLine(currentPosition));
        }
        //日期对应位置显示
        String weekPositionTimeStamp = DateUtil.format(DateUtil.getTimeStamp3(startTimeStamp, currentPosition), 9) + " " + timeLabels[currentPosition];
        mNowTimeDetails.setText(weekPositionTimeStamp);

        // The values stay 0 when no entry sits at the position, and the checks below turn that
        // case into dashes.
        int min = 0;
        int max = 0;
        int avg = 0;
        //通过循环显示当前日期对应值
        for (BarEntry barEntry : values) {
            int position = (int) barEntry.getX();
            if (position == currentPosition) {
                float[] yVals = barEntry.getYVals();
                min = (int) yVals[0];

                // The top is rebuilt from the stack as min plus the max - min segment.
                max = min + (int) yVals[1];
                avg = (int) barEntry.getData();
            }
        }

        String nowValueText = min + " - " + max;
        if (max == 0 && min == 0) {
            nowValueText = "--";
        }
        mNowValue.setText(nowValueText);


        mAvgHR.setText(String.valueOf(avg));

        // Any day with data is labelled with the boh_normal string; the values themselves are not
        // compared against anything.
        String resultText = getActivity().getResources().getString(R.string.boh_normal);
        if (max == 0 && min == 0) {
            resultText = "--";
        }
        mMoniResult.setText(resultText);
    }

    private void initBarChart() {
        mBarChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));

        mBarChart.getDescription().setEnabled(false);

        // Touch stays on while drag, scale, zoom and tap highlighting are off, so taps reach the
        // gesture listener without moving the chart or highlighting a bar.
        mBarChart.setTouchEnabled(true);

        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setHighlightPerTapEnabled(false);//设置柱状图能否选中并进行高亮显示
        mBarChart.setPinchZoom(false);

        mBarChart.setOnChartGestureListener(new MyChartGestureListener() {
            @Override
            public void onChartSingleTapped(MotionEvent me) {
                float x = me.getX();
                float y = me.getY();
                // The touch pixel is mapped back to chart values through the left-axis
                // transformer.
                Transformer transformer = mBarChart.getTransformer(YAxis.AxisDependency.LEFT);
                MPPointD pointValuesByTouchPoint = transformer.getValuesByTouchPoint(x, y);
                // The value is rounded, so a touch mapped to 2.8 selects day 3. The range check
                // keeps the index within 0..6 for timeLabels.
                int currentPosition = (int) Math.round(pointValuesByTouchPoint.x);

                if (currentPosition >= minXMun && currentPosition <= maxXMun) {
                    //设置红线位置
                    if (xAxis != null) {
                        xAxis.removeAllLimitLines();
                        // Tapping the marked day again removes the line and sets lastLineX to -1,
                        // so the next tap there draws it again. The details below are refreshed
                        // either way.
                        if (currentPosition != lastLineX) {
                            xAxis.addLimitLine(getLimitLine(currentPosition));
                        } else {
                            lastLineX = -1;
                        }
                        mBarChart.invalidate();
                    }

                    String weekPositionTimeStamp = DateUtil.format(DateUtil.getTimeStamp3(startTimeStamp, currentPosition), 9) + " " + timeLabels[currentPosition];
                    mNowTimeDetails.setText(weekPositionTimeStamp);

                    int min = 0;
                    int max = 0;
                    int avg = 0;
                    //通过循环显示当前日期对应值
                    for (BarEntry barEntry : listEntry) {
                        int position = (int) barEntry.getX();
                        if (position == currentPosition) {
                            float[] yVals = barEntry.getYVals();
                            min = (int) yVals[0];

                            max = min + (int) yVals[1];
                            avg = (int) barEntry.getData();
                        }
                    }
                    String nowValueText = min + " - " + max;

                    if (max == 0 && min == 0) {
                        nowValueText = "--";
                    }
                    mNowValue.setText(nowValueText);

                    mAvgHR.setText(String.valueOf(avg));

                    String resultText = getActivity().getResources().getString(R.string.boh_normal);
                    if (max == 0 && min == 0) {
                        resultText = "--";
                    }
                    mMoniResult.setText(resultText);
                }
            }
        });
        //条形图的X轴线
        xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Seven labels with granularity 1 put one label on each integer x from 0 to 6.
        xAxis.setLabelCount(7);
        xAxis.setGranularity(1.0f);
        xAxis.setAxisMinimum(minXMun);
        xAxis.setAxisMaximum(maxXMun);

        xAxis.setDrawLimitLinesBehindData(false);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Any index past the seventh label falls back to the number itself.
                int index = (int) value;
                if (index >= timeLabels.length) {
                    return String.valueOf(index);
                } else {
                    return timeLabels[index];
                }

            }
        });

        YAxis leftAxis = mBarChart.getAxisLeft();
        // Both axes start at 30, so the chart's value range starts there and the right-axis labels
        // match that floor.
        leftAxis.setAxisMinimum(30f);
        leftAxis.setEnabled(false);

        ValueFormatter custom = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        };
        rightAxis = mBarChart.getAxisRight();
        rightAxis.setValueFormatter(custom);
        // Adds 15 percent of head room above the highest bar.
        rightAxis.setSpaceTop(15f);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisMinimum(30f);

    }

    private LimitLine getLimitLine(float xVlue) {
        // Recording x here keeps lastLineX in step with every marker drawn, whether by setData or
        // by a tap.
        lastLineX = (int) xVlue;
        LimitLine xLimitLine = new LimitLine(xVlue);
        xLimitLine.setLineColor(getActivity().getResources().getColor(R.color.line_color));
        // Dashes and gaps of length 2, starting at phase 0.
        xLimitLine.enableDashedLine(2f, 2f, 0);
        return xLimitLine;
    }

}
