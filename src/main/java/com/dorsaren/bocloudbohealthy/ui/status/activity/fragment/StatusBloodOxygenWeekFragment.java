/*
 * Shows one week of blood-oxygen readings as a line chart with one point per weekday, each point
 * being that day's integer average. The Monday and Sunday of the shown week come from the fixed
 * creation time plus a week offset that the previous and next buttons move, and each move asks the
 * presenter again for data of type 4. Lists that reach renderBloodOxygen with unit 4 are grouped
 * by weekday, averaged and handed to the chart. Tapping a point fills the date, value, average and
 * result texts from that same shared entry list.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StatusBloodOxygenWeekFragment extends BaseFragment implements BohStatusContract.View {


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
    @BindView(R.id.lineChart)
    LineChart mLineChart;
    XAxis xAxis;
    YAxis rightAxis;
    @BindView(R.id.oneValue)
    TextView mAvgBO;
    @BindView(R.id.twoValue)
    TextView mMoniResult;

    /**
     * Data kind sent to the presenter; renderBloodOxygen ignores calls whose unit differs from
     * this value.
     */
    private int type = 4;
    /**
     * Week offset from the week that contains timeStamp: 0 is that week and -1 the week before.
     * The buttons keep it at 0 or below.
     */
    private int range = 0;
    /**
     * Stays fixed after creation; paging changes only range, never this anchor.
     */
    private long timeStamp = System.currentTimeMillis();


    private int maxY = 0;
    /**
     * The seven day slots sit at x = 0 to 6, so starting at -0.5 and ending at 6.5 leaves half a
     * slot on each side and keeps the first and last points off the chart edge.
     */
    private float minXMun = -0.5f;//x轴起点的偏移量
    private float maxXMun = 6.5f;//x轴终点的偏移量

    private double totalValues = 0;

    /**
     * Per-day points of the shown week, written by renderBloodOxygen and read by the selection
     * listener to find the tapped day.
     */
    ArrayList<Entry> listEntry = new ArrayList<>();

    /**
     * Monday and Sunday bounds of the shown week, set by setNowTimeText; the selection listener
     * counts day offsets from startTimeStamp.
     */
    private long startTimeStamp;
    private long endTimeStamp;


    /**
     * Weekday labels from Monday to Sunday, indexed by the same 0-6 x position as the chart
     * points.
     */
    String[] timeLabels = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private int lastLineX = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_blood_oxygen_week;
    }

    BohStatusContract.Presenter mPresenter;

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // The presenter is created with this fragment as its view before the listeners are set, so
        // it exists before any button can be pressed.
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);

        mBeforeTime.setOnClickListener(view -> {
            // Going back has no lower limit; for example, two taps from the current week give
            // range -2 and request that week.
            range--;
            setNowTimeText();

            mPresenter.getBloodOxygenDataByType(timeStamp, type, range);
        });

        mNextTime.setOnClickListener(view -> {
            // The current week is the newest page, so next does nothing at range 0; from -2, one
            // tap gives -1.
            if (range == 0) {
                return;
            }
            range++;

            setNowTimeText();

            mPresenter.getBloodOxygenDataByType(timeStamp, type, range);
        });

        initBarChart();

        // The week is set first: the first render marks today from it.
        setNowTimeText();
        mPresenter.getBloodOxygenDataByType(timeStamp, type, range);
    }

    private void setNowTimeText() {

        Map<String, Long> mapTimestamp = DateUtil.getMonAndSun(timeStamp, range);
        startTimeStamp = mapTimestamp.get("monday");
        endTimeStamp = mapTimestamp.get("sunday");

        String nowTimeStartText = DateUtil.format(startTimeStamp, 9);
        String nowTimeEndText = DateUtil.format(endTimeStamp, 9);

        mNowTime.setText(nowTimeStartText + "~" + nowTimeEndText);
    }


    /**
     * Acts only when bhUtil matches type 4. The entry list is cleared first, so a null or empty
     * result draws an empty chart instead of the previous week's points; only a non-empty list is
     * regrouped.
     */
    @Override

    public void renderBloodOxygen(List<BleBloodOxygenEntity> mList, int bhUtil) {


        if (bhUtil == 4) {


            if (listEntry != null) {
                listEntry.clear();
            }

            if (mList != null && mList.size() > 0) {
                listEntry = getData(mList);
            }

            setData(listEntry);

        }

    }


    /*按星期分组 求每天均值*/
    private ArrayList<Entry> getData(List<BleBloodOxygenEntity> mList) {

        // Buckets readings by the weekday position DateUtil gives for each time. Each non-empty
        // bucket becomes one Entry whose x is the weekday and whose y and data both hold the day's
        // average, so the listener can read either.
        Map<Integer, List<BleBloodOxygenEntity>> map = new HashMap<>();


        for (int i = 0; i < mList.size(); i++) {
            BleBloodOxygenEntity entity = mList.get(i);

            // Readings on the same weekday share a key, so each bucket collects one day's
            // readings; putting the list back each time also stores a newly created one.
            int day = DateUtil.getWeekPositionFromTimestamp(entity.getTime());
            List<BleBloodOxygenEntity> mListHalfDay = map.get(day);
            if (mListHalfDay == null) {
                mListHalfDay = new ArrayList<>();
            }

            mListHalfDay.add(entity);

            map.put(day, mListHalfDay);

        }

        ArrayList<Entry> arrayList = new ArrayList<>();

        Iterator<Integer> it = map.keySet().iterator();

        while (it.hasNext()) {
            Integer key = it.next();

            List<BleBloodOxygenEntity> itemList = map.get(key);

            if (itemList != null && itemList.size() > 0) {
                Integer dayValue = getDayData(itemList);
                arrayList.add(new Entry(key, dayValue, dayValue));
            }
        }

        return arrayList;
    }

    /**
     * Integer mean of the oxygen values: for example, 95 and 98 sum to 193, and 193 / 2 gives 96
     * with the fraction dropped. The caller passes only non-empty lists, which keeps the divisor
     * above zero.
     */
    private Integer getDayData(List<BleBloodOxygenEntity> mList) {
        int sum = 0;

        for (int i = 0; i < mList.size(); i++) {
            sum += mList.get(i).getOxygen();
        }
        return sum / mList.size();

    }

    /**
     * 添加数据
     */
    private void setData(ArrayList<Entry> yVals) {

        // A null list is drawn as an empty chart.
        if (yVals == null) yVals = new ArrayList<>();

        mLineChart.animateX(1500);

        LineDataSet set1;

        // After the first render the existing data set is kept and only its values are swapped, so
        // the styling below runs only once. The chart must then be told that its data changed
        // before invalidate redraws it.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);

            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            set1 = new LineDataSet(yVals, "");
            set1.setColor(Color.RED);

            set1.setLineWidth(1f);//设置线宽

            set1.setDrawCircles(true);
            set1.setDrawCircleHole(true);
            set1.setCircleRadius(2.5f);
            set1.setCircleHoleColor(Color.RED);
            set1.setCircleColor(Color.RED);

            set1.setDrawValues(false);

            set1.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fade_red));
            set1.setDrawFilled(true);//设置包括的范围区域填充颜色
            set1.setFormLineWidth(1f);
            set1.setFormSize(15.f);
            set1.setHighLightColor(getActivity().getResources().getColor(R.color.line_color));

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            LineData data = new LineData(dataSets);
            //不显示图例
            mLineChart.getLegend().setEnabled(false);
            mLineChart.setData(data);
        }

        mLineChart.invalidate();

        // The detail texts go back to placeholders after each render, because no point is selected
        // in the newly drawn data.
        mNowValue.setText("0");
        mMoniResult.setText("--");
        mAvgBO.setText("0");

    }


    private void initBarChart() {
        //图表颜色
        mLineChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        //不显示图表的说明
        mLineChart.getDescription().setEnabled(false);
        // Touch stays on so taps can select points, while dragging and every kind of scaling are
        // off so the seven-day view cannot move.
        mLineChart.setTouchEnabled(true);
        // 能否拖拽
        mLineChart.setDragEnabled(false);
        //是否可以缩放
        mLineChart.setScaleEnabled(false);
        //仅仅是否可以X轴缩放
        mLineChart.setScaleXEnabled(false);
        //仅仅是否可以Y轴缩放
        mLineChart.setScaleYEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mLineChart.setPinchZoom(false);


        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                // x is the weekday slot 0-6; it indexes timeLabels and gives the day offset from
                // the week's Monday for the date text.
                int xValue = (int) e.getX();

                long currentTimeStamp = DateUtil.getTimeStamp3(startTimeStamp, xValue);
                String currentDateStr = DateUtil.format(currentTimeStamp, 9);
                String currentWeek = timeLabels[xValue];
                String showTiem = currentDateStr + " " + currentWeek;

                mNowTimeDetails.setText(showTiem);

                float currentValue = 0;
                int currentAvgValue = 0;
                // Looks up the tapped day's entry; if none matches, the value and average stay 0.
                // Both texts show the same number because getData stores the average in both y and
                // data.
                for (Entry item : listEntry) {
                    int xItem = (int) item.getX();

                    if (xItem == xValue) {
                        currentValue = item.getY();
                        currentAvgValue = (int) item.getData();
                    }

                }


                String nowValue = String.valueOf((int) currentValue);
                mNowValue.setText(nowValue);

                mAvgBO.setText(String.valueOf(currentAvgValue));


                String normal = getActivity().getResources().getString(R.string.boh_normal);
                int nowNumber = (int) currentValue;
                String showResult = "--";
                // A value of 0 means no reading, so the result keeps its placeholder; any other
                // value shows the normal text.
                if (nowNumber != 0) {
                    showResult = normal;
                }

                mMoniResult.setText(showResult);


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
        xAxis.setDrawGridLines(false); // 只显示坐标轴线，不显示坐标轴上的网格线
        xAxis.setDrawAxisLine(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Seven labels at granularity 1 place one label on each weekday slot.
        xAxis.setLabelCount(7);// X轴坐标个数
        xAxis.setGranularity(1f);//设置数据刻度
        xAxis.setAxisMinimum(minXMun);//设置起点偏移量
        xAxis.setAxisMaximum(maxXMun);//设置终点偏移量

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Positions are truncated to whole slots; anything at 7 or above is printed as a
                // plain number instead of a day name.
                int days = (int) value;

                if (days >= timeLabels.length) return days + "";

                return timeLabels[days];
            }
        });



        // 关闭左侧Y轴
        YAxis axisLeft = mLineChart.getAxisLeft();
        axisLeft.setAxisMinimum(30f);
        axisLeft.setEnabled(false);

        // Right-axis labels are shown as whole numbers; for example, 97.5 becomes 97.
        ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int data = (int) value;
                return String.valueOf(data);
            }
        };

        // 设置右侧Y轴
        rightAxis = mLineChart.getAxisRight();
        rightAxis.setValueFormatter(valueFormatter);
        rightAxis.setDrawAxisLine(false);

        // 设置Y轴数据偏移量
        rightAxis.setSpaceTop(15);
        // Starts the y scale at 30, as the hidden left axis the points are drawn against does,
        // and setSpaceTop(15) leaves 15 percent headroom above the highest point.
        rightAxis.setAxisMinimum(30f);

    }
}
