/*
 * Shows the user's weight history as a scrollable line chart and, for a tapped point, its time,
 * weight, BMI and BMI band. initialize styles the chart and asks the presenter for records. The
 * presenter answers through renderWeightData2, which turns each WeightEntity into a chart Entry in
 * getData and hands the entries to setData. The chart's selection listener fills the detail views
 * from the shared selectEntry, listTimes and sTime, which getData rebuilds on every load. A weight
 * change goes through the presenter's picker and returns in renderWeight, while a delete goes
 * straight to the database; both clear the chart, reload and post a SyncDataEvent.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.status.contracts.BohStatusContract;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.bocloudbohealthy.view.segmentedbar.Segment;
import com.dorsaren.bocloudbohealthy.view.segmentedbar.SegmentedBarView;
import com.dorsaren.commonsdk.base.BaseRequestActivity;
import com.dorsaren.commonsdk.dialog.CustomPopupWindow;
import com.dorsaren.commonsdk.event.SyncDataEvent;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.WeightEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Views are bound by StatusWeightRecordActivity_ViewBinding, and the presenter is reached through
 * the inherited mRequestPresenter.
 */
public class StatusWeightRecordActivity extends BaseRequestActivity<BohStatusContract.Presenter> implements BohStatusContract.View {

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.nowTimeDetails)
    TextView mNowTimeDetails;
    @BindView(R.id.nowValue)
    TextView mNowValue;
    @BindView(R.id.bmiValue)
    TextView mBmiValue;
    @BindView(R.id.bmiEvaluation)
    TextView mBmiEvaluation;

    @BindView(R.id.lineChart)
    LineChart mLineChart;

    @BindView(R.id.sbv_bmi)
    SegmentedBarView mSbvbmi;


    @BindView(R.id.changeBt)
    ImageButton mChangeBt;
    @BindView(R.id.deleteBt)
    ImageButton mDeleteBt;

    //选择体重picker时所需变量
    private List<String> mWeightList1, mWeightList2;
    //删除确认弹窗
    CustomPopupWindow mCustomPopupWindow;
    /**
     * Start positions handed to the weight picker: an index into mWeightList1 for the whole part
     * and into mWeightList2 for the tenth.
     */
    private int mWeightCurrent1, mWeightCurrent2;
    SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * Fixed when the activity is created and passed unchanged to every getWeightData call, so
     * reloads after a change or delete ask for the same period.
     */
    private long timeStamp = System.currentTimeMillis();

    YAxis rightAxis;//右边Y轴
    XAxis xAxis;

    /**
     * Points of the last load, with x equal to the record's position in the list returned by the
     * presenter.
     */
    ArrayList<Entry> listEntry = new ArrayList<>();

    /**
     * Time of the first record in the last load, in WeightEntity.getTime units; it stays 0 until
     * data arrives, which the x-axis formatter checks for.
     */
    long sTime = 0;
    /**
     * Per-point offset from sTime divided by 1000, indexed by the entry's x value; the selection
     * listener and x-axis formatter both read it.
     */
    ArrayList<Long> listTimes = new ArrayList<>();
    private int lastLineX;

    /**
     * Point last tapped on the chart, or null; the delete confirmation acts only when it is set.
     */
    private Entry selectEntry = null;

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_status_weight_record;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        mIvBack.setOnClickListener(view -> onBackPressed());
        mTvTitle.setText(getResources().getString(R.string.boh_weight));
        mSharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        mWeightList1 = new ArrayList<>();
        mWeightList2 = new ArrayList<>();
        // The chart must be configured before the first load so that setData finds its listener
        // and axis formatters in place.
        initBarChart();
        mChangeBt.setOnClickListener(buttonClickListener);
        mDeleteBt.setOnClickListener(buttonClickListener);
        // First load; the result comes back asynchronously through renderWeightData2.
        mRequestPresenter.getWeightData(timeStamp);
    }


    @Override
    public void renderWeightData2(List<WeightEntity> weightEntityList) {
        // A null or empty list changes nothing, so the chart keeps whatever it showed before, or
        // its no-data text on the first load.
        if (null != weightEntityList && weightEntityList.size() > 0) {
            mSbvbmi.setVisibility(View.VISIBLE);
            // Rebuilds the BMI bar and resets its marker to 0 before the new points are shown.
            initSegment();
            if (listEntry != null) {
                listEntry.clear();
            }
            if (weightEntityList != null && weightEntityList.size() > 0) {
                listEntry = getData(weightEntityList);
            }
            setData(listEntry);
        }

    }

    /**
     * Builds the two picker columns from the cached weight and unit, then hands them to the
     * presenter, whose result later arrives in renderWeight.
     */
    private void selectWeight() {
        mWeightList1.clear();
        mWeightList2.clear();
        String weightCache = null;
        if (StringUtils.isEmpty(weightCache)) {
            weightCache = mSharedPreferencesUtil.getUserWeight() + mSharedPreferencesUtil.getUserWeightUnit();
        }
        // Cuts off the unit and the ".d" tenth: for "65.5kg" the length is 6, so weight becomes
        // "65", and the substring further down picks the "5".
        int weightIndex = weightCache.length() - 4;
        String weight = weightCache.substring(0, weightIndex);
        //整数部分的可选范围
        int maxWeight, minWeight;
        // The kg range is 30 to 250, otherwise 60 to 500; the start index is value minus minimum,
        // so 65 kg gives 35. If no entry matches, mWeightCurrent1 keeps its earlier value.
        if (StringUtils.equals("kg", mSharedPreferencesUtil.getUserWeightUnit())) {
            maxWeight = 250;
            minWeight = 30;
            for (int i = minWeight; i <= maxWeight; i++) {
                mWeightList1.add(String.valueOf(i));
                if (StringUtils.equals(String.valueOf(i), weight)) {
                    mWeightCurrent1 = i - minWeight;
                }
            }
        } else {
            maxWeight = 500;
            minWeight = 60;
            for (int i = minWeight; i <= maxWeight; i++) {
                mWeightList1.add(String.valueOf(i));
                if (StringUtils.equals(String.valueOf(i), weight)) {
                    mWeightCurrent1 = i - minWeight;
                }
            }
        }
        // Second column ".0" to ".9"; the digit at length-3 of the cached string picks its index.
        for (int i = 0; i < 10; i++) {
            mWeightList2.add("." + i);
            if (StringUtils.equals(String.valueOf(i), weightCache.substring(weightCache.length() - 3, weightCache.length() - 2))) {
                mWeightCurrent2 = i;
            }
        }
        mRequestPresenter.selectWeight(this, mWeightList1, mWeightList2, mWeightCurrent1, mWeightCurrent2);
    }


    /**
     * Called after the weight has been changed; the chart is cleared first so setData builds a
     * fresh dataset from the reloaded records.
     */
    @Override
    public void renderWeight(String successfulChange) {
        mLineChart.clear();
        mRequestPresenter.getWeightData(timeStamp);
        List<Integer> syncList = new ArrayList<>();
            // The same SyncDataEvent, type 1 with a single 5 in its list, is posted after a
            // delete.
            syncList.add(5);
            //体重改变之后发送同步请求
            EventBus.getDefault().post(new SyncDataEvent(1, syncList));
    }


    /**
     * One listener serves both buttons; the source view is told apart by identity.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v == mChangeBt) { // 点击更改体重
                selectWeight();
            }

            else if (v == mDeleteBt) {//删除
                // Asks for confirmation in a popup; the cancel button only dismisses it.
                mCustomPopupWindow = CustomPopupWindow.builder()
                        .contentView(CustomPopupWindow.inflateView(StatusWeightRecordActivity.this, R.layout.public_hint_popup))
                        .customListener(contentView -> {
                            TextView tvMessage = contentView.findViewById(R.id.tv_message);
                            tvMessage.setText(R.string.public_sure_delete);
                            TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
                            tvCancel.setVisibility(View.VISIBLE);
                            tvCancel.setOnClickListener(v1 -> {
                                mCustomPopupWindow.dismiss();
                            });
                            contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                            TextView tvOk = contentView.findViewById(R.id.tv_ok);
                            tvOk.setText(R.string.public_sure);
                            tvOk.setOnClickListener(v12 -> {
                                mCustomPopupWindow.dismiss();

                                // With no point selected, OK just closes the popup and nothing is
                                // deleted.
                                if (selectEntry != null) {
                                    // The entry data was built in getData as "id,time", so text
                                    // such as "12,<time>" yields the key 12.
                                    String data = (String) selectEntry.getData();
                                    int index = data.indexOf(",");
                                    String idStr = data.substring(0, index);
                                    long id = Long.parseLong(idStr);
                                    DbManager.getDaoSession().getWeightEntityDao().deleteByKey(id);
                                    mLineChart.clear();
                                    mRequestPresenter.getWeightData(timeStamp);
                                    List<Integer> syncList = new ArrayList<>();
                                    syncList.add(5);
                                    EventBus.getDefault().post(new SyncDataEvent(1, syncList));
                                }

                            });
                        })
                        .isHeightWrap(false)
                        .isWidthWrap(false)
                        .build();
                mCustomPopupWindow.show();
            }
        }
    };

    /**
     * Turns the records into chart points in list order and rebuilds listTimes and sTime to match.
     * The first record becomes the time base, so records are expected to be in time order for the
     * offsets to be non-negative.
     */
    private ArrayList<Entry> getData(List<WeightEntity> weightEntityList) {
        ArrayList<Entry> values = new ArrayList<Entry>();
        listTimes.clear();
        for (int i = 0; i < weightEntityList.size(); i++) {
            WeightEntity weightEntity = weightEntityList.get(i);
            if (i == 0) {
                sTime = weightEntity.getTime();
            }

            // A record 90,000 ms after the first is stored as 90; the division drops any remaining
            // milliseconds, so times shown later lose sub-second precision.
            long newTime = (weightEntity.getTime() - sTime) / 1000;
            listTimes.add(newTime);
            String weight = weightEntity.getWeight();
            // Drops the last two characters, so "65.5kg" becomes "65.5" before parsing.
            weight = weight.substring(0, weight.length() - 2);
            double valueDouble = Double.parseDouble(weight);

            //附带数据格式: id,时间
            String entryData = weightEntity.getId() + "," + weightEntity.getTime();
            // x is the list position, not the time, so points are evenly spaced whatever the gap
            // between records.
            Entry entry = new Entry(i, (float) valueDouble, entryData);
            values.add(entry);
        }
        return values;
    }

    /**
     * Puts the points into the chart, updating the existing dataset when there is one and
     * otherwise creating a styled dataset. It then clears the detail views because the previous
     * selection may no longer exist.
     */
    private void setData(ArrayList<Entry> values) {
        ArrayList<Entry> values2;
        if (values != null) {
            values2 = values;
        } else {
            values2 = new ArrayList<>();
        }

        // The existing dataset is reused only when the chart was not cleared; renderWeight and the
        // delete path clear it, so they take the creation branch.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values2);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values2, "");

            set1.setColor(getResources().getColor(R.color.weight_show_1));
            set1.setLineWidth(2f);
            set1.setDrawCircles(true);
            set1.setCircleColor(getResources().getColor(R.color.weight_show_1));
            set1.setCircleHoleColor(getResources().getColor(R.color.white));
            set1.setCircleRadius(2.5f);
            set1.setDrawCircleHole(false);
            set1.setDrawValues(false);
            set1.setDrawFilled(false);
            set1.setFormLineWidth(1f);
            set1.setFormSize(15.f);
            set1.setHighLightColor(getResources().getColor(R.color.line_color));
            set1.setDrawHorizontalHighlightIndicator(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets
            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            mLineChart.getLegend().setEnabled(false);
            mLineChart.setData(data);

        }
        // Applied again once data is set, limiting the view to three x units so longer histories
        // are browsed by dragging.
        mLineChart.setVisibleXRangeMaximum(3);
        mLineChart.invalidate();
        // Drops the selection together with the detail texts so a later delete cannot act on a
        // point from an older load.
        selectEntry = null;
        mNowTimeDetails.setText("--");
        mBmiValue.setText("--");
        mNowValue.setText("--");
        mBmiEvaluation.setText("--");
    }


    /**
     * Sets up the chart once: drag without zoom, a hidden left axis, and a right axis and x axis
     * whose labels come from the current unit and listTimes.
     */
    private void initBarChart() {
        mLineChart.setBackgroundColor(getResources().getColor(R.color.colorBg));
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(true);
        //不能缩放
        mLineChart.setScaleEnabled(false);
        mLineChart.setScaleXEnabled(false);
        mLineChart.setScaleYEnabled(false);
        mLineChart.setNoDataText(getResources().getString(R.string.no_data));
        mLineChart.setNoDataTextColor(getResources().getColor(R.color.bohealthy_colorAccent));
        mLineChart.setPinchZoom(false);
        mLineChart.setVisibleXRangeMaximum(3);

        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                selectEntry = e;
                // The x value is the record's index, so it addresses listTimes directly.
                int x = (int) e.getX();
                long time = listTimes.get(x);

                // Rebuilds the record time from its offset, for example 90 becomes sTime plus
                // 90,000 ms.
                String timeStr = DateUtil.format(time * 1000 + sTime, 9);
                mNowTimeDetails.setText(timeStr);

                float y = e.getY();

                ///====================获取身高===================
                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
                String height = sharedPreferencesUtil.getUserHeight();
                // Height is stored in centimetres and converted to metres here. For 170 cm and 65
                // kg this gives 65 / 1.7². A weight in pounds is turned into kg first.
                double kg = StringUtils.equals("kg", sharedPreferencesUtil.getUserWeightUnit()) ? y : y / 2.2;
                double bmi = BoHealthyUtils.getBMI(kg, Double.valueOf(height) / 100.0);

                mBmiValue.setText(String.valueOf(bmi));
                mNowValue.setText(String.valueOf(y));

                //背景颜色状态条
                if ((float) bmi > 50) {
                    mSbvbmi.setValue(Float.valueOf(50));
                } else {
                    mSbvbmi.setValue(Float.valueOf((float) bmi));
                }
                String bmiLevel;
                // Bands are checked in ascending order; a BMI of 22.5 fails the first test and
                // passes the second, giving boh_general.
                if (bmi < 18.4) {
                    bmiLevel = getResources().getString(R.string.boh_thin);
                } else if (bmi < 24.9) {
                    bmiLevel = getResources().getString(R.string.boh_general);
                } else if (bmi < 29.9) {
                    bmiLevel = getResources().getString(R.string.boh_too_heavy);
                } else if (bmi < 34.9) {
                    bmiLevel = getResources().getString(R.string.boh_class_1_obesity);
                } else if (bmi < 38.9) {
                    bmiLevel = getResources().getString(R.string.boh_class_2_obesity);
                } else {
                    bmiLevel = getResources().getString(R.string.boh_class_3_obesity);
                }
                mBmiEvaluation.setText(bmiLevel);

            }

            @Override
            public void onNothingSelected() {
                // Clears the selection so the delete confirmation has nothing to remove.
                selectEntry = null;
            }
        });

        xAxis = mLineChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(getResources().getColor(R.color.line_color));
        xAxis.setDrawLimitLinesBehindData(false);//设为true会压住下面
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        // Labels each x index with its record's time. Negative values get an empty label, and an
        // index with no record, or any index before data arrives, shows the bare number.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value < 0) {
                    return "";
                }
                int index = (int) value;
                if (listTimes.size() <= index || sTime == 0) {
                    return String.valueOf(index);
                }
                long seTime = sTime + listTimes.get(index) * 1000;
                return DateUtil.format(seTime, 9);
            }
        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setEnabled(false);

        // Truncates the axis value to a whole number and appends the current unit, except for 0,
        // which is shown bare.
        ValueFormatter formatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int iValue = (int) value;
                if (iValue != 0) {
                    return String.valueOf(iValue) + SharedPreferencesUtil.getInstance().getUserWeightUnit();
                } else {
                    return String.valueOf(iValue);
                }
            }
        };

        rightAxis = mLineChart.getAxisRight();
        rightAxis.setValueFormatter(formatter);
        rightAxis.setDrawAxisLine(false);
        // Leaves 15 percent headroom above the highest point so it is not drawn against the top
        // edge.
        rightAxis.setSpaceTop(15f);
    }

    /**
     * Builds a dashed vertical marker at x and records its position in lastLineX.
     */
    private LimitLine getLimitLine(float x) {
        lastLineX = (int) x;
        LimitLine limitLine = new LimitLine(x);
        limitLine.setLineColor(getResources().getColor(R.color.line_color));
        limitLine.enableDashedLine(2, 2, 0);
        return limitLine;

    }

    /**
     * Defines four contiguous BMI bands, 0 to 18.4, 18.4 to 24.9, 24.9 to 29.9 and 29.9 to 50,
     * whose bounds match the first three thresholds in the selection listener.
     */
    private void initSegment() {
        List<Segment> segments = new ArrayList<>();

        //偏瘦
        Segment segment1 = new Segment(0f, 18.4f, getResources().getString(R.string.boh_thin), getResources().getColor(R.color.level_color_low));
        //标准
        Segment segment2 = new Segment(18.4f, 24.9f, getResources().getString(R.string.boh_general), getResources().getColor(R.color.level_color_standard));
        //偏胖
        Segment segment3 = new Segment(24.9f, 29.9f, getResources().getString(R.string.boh_too_heavy), getResources().getColor(R.color.level_color_high));
        //一级肥胖
        Segment segment4 = new Segment(29.9f, 50f, getResources().getString(R.string.boh_class_1_obesity), getResources().getColor(R.color.level_color_severely_high));
        segment1.setTopDescriptionText("");
        segment2.setTopDescriptionText("18.4&24.9");
        segment3.setTopDescriptionText("&29.9");
        segment4.setTopDescriptionText("");

        segments.add(segment1);
        segments.add(segment2);
        segments.add(segment3);
        segments.add(segment4);
        mSbvbmi.setSegments(segments);
        // The marker starts at 0 until a point is selected.
        mSbvbmi.setValue(Float.valueOf(0));
    }
}
