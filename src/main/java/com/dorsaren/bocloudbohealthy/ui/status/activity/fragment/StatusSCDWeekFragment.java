/*
 * Shows one week of activity as a seven-bar chart, one bar per weekday, for the measure chosen by
 * the "scd_type" argument: 0 steps, 1 calories, 2 distance. The week is picked by the range
 * offset, which the previous and next buttons move; each move recomputes startTimeStamp and asks
 * the presenter for data. The render methods are the View callbacks that receive it. They group
 * records by weekday in getData, reduce each day hour by hour in getDayData, add the results into
 * the shared totalValues field, then pass the bars to setData. setData and the chart's tap handler
 * both mark one day with a dashed limit line and show that day's date and value.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.listener.MyChartGestureListener;
import com.dorsaren.bocloudbohealthy.ui.status.contracts.BohStatusContract;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.commonsdk.base.BaseFragment;
import com.dorsaren.commonsdk.gen.BleActivityEntity;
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
import java.util.List;
import java.util.Map;

/**
 * 身动统计 周
 */
public class StatusSCDWeekFragment extends BaseFragment implements BohStatusContract.View {
    @BindView(R.id.barChart)      BarChart mBarChart;
    @BindView(R.id.beforeTime)    ImageButton mBeforeTime;
    @BindView(R.id.nextTime)      ImageButton mNextTime;
    @BindView(R.id.nowValue)      TextView mNowValue;
    @BindView(R.id.nowTime)       TextView mNowTime;
    @BindView(R.id.nowTimeDetails)TextView mNowTimeDetails;
    @BindView(R.id.oneValue)      TextView mOneValue;
    @BindView(R.id.oneTV)         TextView mOneTV;
    @BindView(R.id.oneUnit)       TextView mOneUnit;
    @BindView(R.id.valueUnit)     TextView mValueUnit;
    @BindView(R.id.twoValue)      TextView mTwoValue;
    @BindView(R.id.twoTV)         TextView mTwoTV;
    @BindView(R.id.twoUnit)       TextView mTwoUnit;
    @BindView(R.id.image)         ImageView mImage;
    /**
     * Created in initialize and given this fragment as its view; every week change goes through
     * its getStepsDataByType.
     */
    BohStatusContract.Presenter mPresenter;
    /**
     * Assigned in initBarChart so setData and the tap handler can replace the day marker; it is
     * null before that, hence their null checks.
     */
    XAxis xAxis;
    /**
     * The render methods pin this axis's maximum when the week total is below 1 and reset it
     * otherwise.
     */
    YAxis rightAxis;
    private int range = 0;//取得第几周,为0代表本周,-1代表上周以此类推
    /**
     * Passed unchanged to the presenter on every fetch.
     */
    private int type = 4;

    private long startTimeStamp;//开始时间
    private long endTimeStamp;//结束时间
    /**
     * Set once when the fragment is created and never updated, so week offsets and the default
     * highlighted weekday are relative to that moment.
     */
    private long timeStamp = System.currentTimeMillis();//当前时间

    private int lastLineX;//上一次标记线的位置

    /**
     * Measure shown: 0 steps, 1 calories, 2 distance; read from the fragment arguments in
     * initialize.
     */
    private int pageType;
    /**
     * An x range of -0.5 to 6.5 puts the seven bars at 0 to 6 with half a unit of margin; the tap
     * handler checks taps against the same bounds.
     */
    private float minXMun = -0.5f;
    private float maxXMun = 6.5f;

    private int mImageSrc;
    private String mValueUnitLabel;
    private String mTwoTVLabel;
    private String mTwoUnitLabel;
    private String mOneTVLabel;
    private String mOneUnitLabel;

    /**
     * Filled as a side effect of getData, so each render method resets it to 0 before calling it.
     */
    private double totalValues = 0;//总值
    /**
     * Also read by the tap handler to find the tapped day's value, so it must hold the bars of the
     * last render.
     */
    ArrayList<BarEntry> listEntry = new ArrayList<>();
    //标签数组
    String[] timeLabels = {"周一", "周二", "周三", "周四", "周五", "周六" ,"周日"};
    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status_scd_week;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // A missing "scd_type" argument gives 0, the steps page.
        pageType=getArguments().getInt("scd_type",0);
        mPresenter = new BohStatusContract.Presenter();
        mPresenter.setModelAndView(this);
        // Runs before any data arrives; besides the captions it resets the three shown numbers to
        // "0".
        initLabel(pageType);
        mBeforeTime.setOnClickListener(v -> {
            // There is no lower bound, so any number of past weeks can be reached.
            range--;
            // 计算并显示指定日期所在的周的日期范围
            setNowTimeText();
            // setNowTimeText ran first, so startTimeStamp already holds the new week's Monday when
            // getData turns weekday positions into dates.
            mPresenter.getStepsDataByType(timeStamp,type,pageType,range);
        });
        mNextTime.setOnClickListener(v -> {
            // range 0 is the current week, so the next button cannot move into future weeks.
            if (range == 0) return;
            range++;
            // 计算并显示指定日期所在的周的日期范围
            setNowTimeText();
            mPresenter.getStepsDataByType(timeStamp,type,pageType,range);
        });
        /*设置时间*/
        Map<String,Long> times=DateUtil.getMonAndSun(timeStamp,range);
        // Must be set before the first fetch, because getData and setData derive each day's date
        // from startTimeStamp.
        startTimeStamp=times.get("monday");
        endTimeStamp=times.get("sunday");
        // The chart and axes are configured before the fetch, so the render callbacks find xAxis
        // and rightAxis in place.
        initBarChart();
        mPresenter.getStepsDataByType(timeStamp,type,pageType,range);
        setNowTimeText();
    }

    private void setNowTimeText(){
        // Recomputes the week bounds from the fixed timeStamp and the current range, keeping
        // startTimeStamp and endTimeStamp in step with the label.
        Map<String,Long> times=DateUtil.getMonAndSun(timeStamp,range);
        startTimeStamp=times.get("monday");
        endTimeStamp=times.get("sunday");
        String startHMS=DateUtil.format(startTimeStamp,9);
        String endHMS=DateUtil.format(endTimeStamp,9);
        // Shown as "start~end", both ends formatted with DateUtil pattern 9.
        mNowTime.setText(startHMS+"~"+endHMS);
    }

    @Override
    public void renderSteps(List<BleActivityEntity> stepDatas) {
        // With no records the list stays empty and setData draws no bars.
        if(listEntry!=null)listEntry.clear();
        totalValues=0;
        if(stepDatas!=null&&stepDatas.size()>0){//数据不为null
            listEntry=getData(stepDatas,pageType);
        }
        //平均值
        double average= BoHealthyUtils.doubleDivide(totalValues,7);
        //设置坐标
        if((int)totalValues==0){
            // Any total that truncates to 0, such as 0.6, counts as empty here. The maximum is
            // then pinned to 800 on the steps page and to 1.2 on the calories or distance page.
            if(rightAxis!=null){
                float max=800;
                if(pageType==2||pageType==1){
                    max=1.2f;
                }
                rightAxis.setAxisMaximum(max);
            }
        }else{
            if(rightAxis!=null){
                rightAxis.resetAxisMaximum();
            }
        }

        // The average always divides by 7, not by the days with data: a 7000-step week shows 1000
        // even if only one day has records. Both numbers shown here are truncated to int.
        mOneValue.setText(String.valueOf((int)totalValues));
        mTwoValue.setText(String.valueOf((int)average));
        setData(listEntry);
    }

    @Override
    public void renderCalories(List<BleActivityEntity> stepDatas) {
        if(listEntry!=null)listEntry.clear();
        totalValues=0;
        if(stepDatas!=null&&stepDatas.size()>0){//数据不为null
            listEntry=getData(stepDatas,pageType);
        }
        //平均值
        double average= BoHealthyUtils.doubleDivide(totalValues,7);
        //设置坐标
        if((int)totalValues==0){
            // Same as renderSteps, except that the maximum for an empty week is always 1.2.
            if(rightAxis!=null){
                float max=1.2f;
                rightAxis.setAxisMaximum(max);
            }
        }else{
            if(rightAxis!=null){
                rightAxis.resetAxisMaximum();
            }
        }
        mOneValue.setText(String.valueOf((int)totalValues));
        mTwoValue.setText(String.valueOf((int)average));
        setData(listEntry);
    }

    @Override
    public void renderDistance(List<BleActivityEntity> stepDatas) {
        if(listEntry!=null)listEntry.clear();
        totalValues=0;
        if(stepDatas!=null&&stepDatas.size()>0){//数据不为null
            listEntry=getData(stepDatas,pageType);
        }
        //平均值
        double average= BoHealthyUtils.doubleDivide(totalValues,7);
        //设置坐标
        if((int)totalValues==0){
            if(rightAxis!=null){
                float max=1.2f;
                rightAxis.setAxisMaximum(max);
            }
        }else{
            if(rightAxis!=null){
                rightAxis.resetAxisMaximum();
            }
        }
        // Distance keeps decimals by going through BoHealthyUtils.roundHalfUp with 2 instead of
        // being truncated to int.
        mOneValue.setText(String.valueOf(BoHealthyUtils.roundHalfUp(2,totalValues)));
        mTwoValue.setText(String.valueOf(BoHealthyUtils.roundHalfUp(2,average)));
        setData(listEntry);
    }

    /**
     * Groups records by the weekday position of their timestamp and reduces each group with
     * getDayData. It returns one bar per weekday that has records, at x equal to that position.
     * Each day's value is also added to totalValues, so the caller must zero it first. Bars come
     * out in HashMap key order.
     */
    private ArrayList<BarEntry> getData(List<BleActivityEntity> stepDatas,int showType) {
        Map<Integer, List<BleActivityEntity>> result = new HashMap<>();
        //将数据按照天来进行分段，存放在result里面
        for (int i = 0; i < stepDatas.size(); i++) {
            BleActivityEntity entity=stepDatas.get(i);
            //当前数据属于周几
            int week=DateUtil.getWeekPositionFromTimestamp(entity.getTime());
            List<BleActivityEntity> datas = result.get(week);
            if(datas == null){
                datas = new ArrayList<>();
            }
            datas.add(entity);
            result.put(week, datas);
        }
        //所有结果的list
        ArrayList<BarEntry> values = new ArrayList<>();
        for (Integer week:result.keySet()){
            // The day's date passed to getDayData is Monday's timestamp shifted by the weekday
            // position through DateUtil.getTimeStamp3.
            List<BleActivityEntity> dayValues= result.get(week);
            if(dayValues!=null){
                //某天的值
                double value = getDayData(dayValues,DateUtil.getTimeStamp3(startTimeStamp,week),showType);
                totalValues=BoHealthyUtils.doubleAdd(totalValues,value);
                values.add(new BarEntry(week, (float) value));
            }
        }
        return values;
    }


    /*获取某天的数据*/
    private double getDayData(List<BleActivityEntity> stepDatas, long dayStart, int showType) {
        //某天的开始时间
        long todayStartTime= DateUtil.getHourTime2(dayStart,0,0);
        // Hour buckets with keys 0 to 23, each holding the chosen measure of that hour's records
        // in list order. Records before the day start or more than 24 hours after it go into no
        // bucket.
        Map<Integer, List<Double>> result = new HashMap<>();
        double sum = 0.0;
        //将数据按照小时来进行分段，存放在result里面
        for (int i = 0; i < stepDatas.size(); i++) {
            BleActivityEntity data = stepDatas.get(i);
            //获得date与今天凌晨的时间之差
            long difTime=(data.getTime()-todayStartTime)/1000;
            List<Integer> hours=new ArrayList<>();

            // Both bounds are inclusive, so a record exactly on an hour mark, such as 3600
            // seconds, is added to hour 0 and to hour 1 and counted in both.
            if(difTime>=0&&difTime<=60*60)hours.add(0);
            if(difTime>=60*60&&difTime<=60*60*2)hours.add(1);
            if(difTime>=60*60*2&&difTime<=60*60*3)hours.add(2);
            if(difTime>=60*60*3&&difTime<=60*60*4)hours.add(3);
            if(difTime>=60*60*4&&difTime<=60*60*5)hours.add(4);
            if(difTime>=60*60*5&&difTime<=60*60*6)hours.add(5);
            if(difTime>=60*60*6&&difTime<=60*60*7)hours.add(6);
            if(difTime>=60*60*7&&difTime<=60*60*8)hours.add(7);
            if(difTime>=60*60*8&&difTime<=60*60*9) hours.add(8);
            if(difTime>=60*60*9&&difTime<=60*60*10)hours.add(9);
            if(difTime>=60*60*10&&difTime<=60*60*11)hours.add(10);
            if(difTime>=60*60*11&&difTime<=60*60*12)hours.add(11);
            if(difTime>=60*60*12&&difTime<=60*60*13)hours.add(12);
            if(difTime>=60*60*13&&difTime<=60*60*14)hours.add(13);
            if(difTime>=60*60*14&&difTime<=60*60*15)hours.add(14);
            if(difTime>=60*60*15&&difTime<=60*60*16)hours.add(15);
            if(difTime>=60*60*16&&difTime<=60*60*17)hours.add(16);
            if(difTime>=60*60*17&&difTime<=60*60*18)hours.add(17);
            if(difTime>=60*60*18&&difTime<=60*60*19)hours.add(18);
            if(difTime>=60*60*19&&difTime<=60*60*20)hours.add(19);
            if(difTime>=60*60*20&&difTime<=60*60*21)hours.add(20);
            if(difTime>=60*60*21&&difTime<=60*60*22)hours.add(21);
            if(difTime>=60*60*22&&difTime<=60*60*23)hours.add(22);
            if(difTime>=60*60*23&&difTime<=60*60*24)hours.add(23);
            // Steps is the starting value, so any showType other than 1 or 2 also uses steps.
            double value=data.getSteps();//步数
            if(showType==0){
                value=data.getSteps();
            }else if(showType==1){
                value= BoHealthyUtils.getKCal(data.getCalories(),0);
            }else if(showType==2){
                value= BoHealthyUtils.getKM(data.getDistance(),2);
            }
            for(Integer hour:hours){
                List<Double> datas = (List<Double>) result.get(hour);
                if(datas == null){
                    datas = new ArrayList<Double>();
                }
                //这里仅仅是把数据进行汇总
                datas.add(value);
                result.put(hour, datas);
            }
        }
        // Each hour's list is reduced to one number, and those numbers are summed into the day's
        // value.
        for(Integer key:result.keySet()){
            List<Double> resultValues= result.get(key);
            if(resultValues!=null){
                //存储波峰的索引list
                List<Integer> noSleepIndexs = new ArrayList<>();
                //找出每小时数据中比前一个值大的位置
                double frontStep=resultValues.get(0);
                for(int index=1;index<resultValues.size();index++){
                    double step=resultValues.get(index);
                    if(step>frontStep){
                        //添加波峰的位置
                        noSleepIndexs.add(index);
                    }
                    frontStep=step;
                }
                double value=0;
                if(noSleepIndexs.size()>0){
                    double firstValue=resultValues.get(0);
                    double lastValue=resultValues.get(resultValues.size()-1);
                    // With more than two rises, the values at every rise except the last are
                    // added to the start and end parts. The last rise only counts through end.
                    if(noSleepIndexs.size()>2){
                        double sleepMax=0;
                        for(int i=0;i<noSleepIndexs.size()-1;i++){
                            sleepMax= BoHealthyUtils.doubleAdd(sleepMax,resultValues.get(noSleepIndexs.get(i)));
                        }
                        // Example: [9, 3, 8, 2, 6, 1, 5, 4] rises at 2, 4 and 6. The sum of rises
                        // is 8 + 6, start is 9 - 3 = 6, and end is 5 - 4 = 1, for a total of 21.
                        int firstSleepIndex=noSleepIndexs.get(0);
                        int lastSleepIndex=noSleepIndexs.get(noSleepIndexs.size()-1);
                        double start= BoHealthyUtils.doubleSubtract(firstValue,resultValues.get(firstSleepIndex-1));
                        double end= BoHealthyUtils.doubleSubtract(resultValues.get(lastSleepIndex),lastValue);
                        value= BoHealthyUtils.doubleAdd(sleepMax,start);
                        value= BoHealthyUtils.doubleAdd(value,end);
                    }else if(noSleepIndexs.size()==2){
                        double sleepMax=0;

                        // Rises at i and j give (first minus the value before i) plus the value at
                        // i plus (the value at j minus last). For example, [10, 5, 20, 15, 30, 25]
                        // gives 5 + 20 + 5 = 30.
                        int firstSleepIndex=noSleepIndexs.get(0);
                        int lastSleepIndex=noSleepIndexs.get(noSleepIndexs.size()-1);
                        double start= BoHealthyUtils.doubleSubtract(firstValue,resultValues.get(firstSleepIndex-1));
                        double end= BoHealthyUtils.doubleSubtract(resultValues.get(lastSleepIndex),lastValue);
                        value= BoHealthyUtils.doubleAdd(sleepMax,start);

                        value= BoHealthyUtils.doubleAdd(value,resultValues.get(firstSleepIndex));

                        value= BoHealthyUtils.doubleAdd(value,end);
                    }else if(noSleepIndexs.size()==1){
                        double sleepMax=0;
                        // A single rise at k gives (first minus the value before k) plus (the
                        // value at k minus last); [50, 30, 80, 60] gives 20 + 20 = 40.
                        int firstSleepIndex=noSleepIndexs.get(0);
                        double start= BoHealthyUtils.doubleSubtract(firstValue,resultValues.get(firstSleepIndex-1));
                        double end= BoHealthyUtils.doubleSubtract(resultValues.get(firstSleepIndex),lastValue);
                        value= BoHealthyUtils.doubleAdd(sleepMax,start);
                        value= BoHealthyUtils.doubleAdd(value,end);
                    }
                }else{
                    if(resultValues.size()>0){
                        // With no rise the list never increases, so the value is first minus last;
                        // [500, 300, 100] gives 400.
                        value= BoHealthyUtils.doubleSubtract(resultValues.get(0),resultValues.get(resultValues.size()-1));
                    }
                }
                sum = BoHealthyUtils.doubleAdd(sum,value);
            }
        }
        return sum;
    }

    /**
     * Reuses the chart's existing data set when there is one, so color, bar width and legend are
     * set only on the first call.
     */
    private void setData(ArrayList<BarEntry> values){
        // A null list is drawn as an empty chart.
        if (values == null) values = new ArrayList<BarEntry>();
        if(mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0){
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        }else{
            int colorPrimary = ContextCompat.getColor(getActivity(), R.color.teal_700);
            int color = colorPrimary;

            BarDataSet set = new BarDataSet(values, "");
            // 是否在柱状图上面显示数值
            set.setDrawIcons(false);
            set.setDrawValues(false);
            set.setColor(color);
            set.setHighlightEnabled(false);
            // 根据barDataSet的set创建barData
            BarData data = new BarData();
            data.addDataSet(set);
            data.setValueTextSize(10f);
            // Each bar takes 0.2 of the one-unit spacing between days.
            data.setBarWidth(0.2f);
            mBarChart.getLegend().setEnabled(false);
            mBarChart.setData(data);
        }
        mBarChart.invalidate();//更新视图


        // Day 2 is marked by default; when DateUtil.isWeek accepts startTimeStamp, the weekday of
        // timeStamp is marked instead.
        int showPosition=2;//默认显示位置
        if(DateUtil.isWeek(startTimeStamp)){
            showPosition=DateUtil.getWeekPositionFromTimestamp(timeStamp);//获取到周几
        }
        //画阴影区域的线
        if(xAxis!=null){
            // Clearing first keeps a single marker; getLimitLine also stores showPosition in
            // lastLineX, so a later tap on that day removes it.
            xAxis.removeAllLimitLines();
            xAxis.addLimitLine(getLimitLine(showPosition));
        }

        //获取当前
        String nowDay=DateUtil.format
                (DateUtil.getTimeStamp3(startTimeStamp,showPosition),9)
                +" "+timeLabels[showPosition];
        mNowTimeDetails.setText(nowDay);

        // A day with no bar shows 0.
        float nowValue=0;
        for(BarEntry entry:values){
            if((int)entry.getX()==showPosition){
                nowValue=entry.getY();
            }
        }

        String value=String.valueOf((int)nowValue);
        // The distance page keeps decimals; the other pages show the truncated integer.
        if(pageType==2){
            value=String.valueOf(BoHealthyUtils.roundHalfUp(2,nowValue));
        }

        mNowValue.setText(value);
    }

    /**
     * Sets the chart up once with a fixed seven-day x range, no drag or zoom, a tap handler that
     * picks a day, and formatters for both axes.
     */
    private void initBarChart(){
        //背景颜色
        mBarChart.setBackgroundColor(getActivity().getResources().getColor(R.color.colorBg));
        //图表描述
        mBarChart.getDescription().setEnabled(false);
        //启用触摸
        mBarChart.setTouchEnabled(true);
        //禁用拖动和缩放
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);

        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        mBarChart.setHighlightFullBarEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mBarChart.setPinchZoom(false);
        mBarChart.setOnChartGestureListener(new MyChartGestureListener(){
            @Override
            public void onChartSingleTapped(MotionEvent me) {
                float x = me.getX();
                float y = me.getY();
                //注意这里是选择器的坐标，要换算成x轴上的值，需要用这个方法获得
                MPPointD mpPointD = mBarChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
                // Rounded to the nearest day, so a tap passing the check below gives posX 0 to
                // 6, a valid timeLabels index.
                int posX = (int) Math.round(mpPointD.x);
                //判断选中点是否在有效范围之内
                if (posX >= minXMun && posX <= maxXMun) {
                    //再次点击同一位置时取消标记线
                    if(xAxis!=null){
                        xAxis.removeAllLimitLines();
                        // A second tap on the marked day removes the line without adding one, and
                        // lastLineX is reset to -1. The day text and value are still updated.
                        if(posX!=lastLineX){
                            xAxis.addLimitLine(getLimitLine(posX));
                        }else{
                            lastLineX=-1;
                        }
                        mBarChart.invalidate();
                    }
                    //获取当前
                    String nowDay=DateUtil.format
                            (DateUtil.getTimeStamp3(startTimeStamp,posX),9)
                            +" "+timeLabels[posX];
                    mNowTimeDetails.setText(nowDay);
                    float nowValue=0;
                    // Reads listEntry rather than the chart's data set, so the value comes from
                    // the last render.
                    for(BarEntry entry:listEntry){
                        if((int)entry.getX()==posX){
                            nowValue=entry.getY();
                        }
                    }
                    String value=String.valueOf((int)nowValue);
                    if(pageType==2){
                        value=String.valueOf(BoHealthyUtils.roundHalfUp(2,nowValue));
                    }
                    mNowValue.setText(value);
                }
            }
        });

        xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);// 设置x轴的刻度位置
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        xAxis.setDrawGridLines(false);//为false,则不绘制网格线
        xAxis.setDrawAxisLine(true);//是否绘制轴线
        //刻度的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(7);
        //设置坐标轴的标签最小间隔大小
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(minXMun);
        xAxis.setAxisMaximum(maxXMun);
        xAxis.setDrawLimitLinesBehindData(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates toward zero, so the -0.5 minimum maps to index 0; only values
                // of 7 or more fall back to the number itself.
                int index=(int)value;
                if(index>=timeLabels.length){
                    return String.valueOf(index);
                }
                return timeLabels[(int)value];
            }
        });
        //设置Y
        YAxis axisLeft=mBarChart.getAxisLeft();
        // The left axis is hidden; only the right axis shows a scale.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setEnabled(false);
        //设置右侧Y
        ValueFormatter fm = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Labels on the steps and calories pages are truncated to integers.
                if(pageType==0||pageType==1){
                    int intValue=(int)value;
                    return String.valueOf(intValue);
                }
                // Distance labels are cut, not rounded, to at most two decimals: 1.2345 becomes
                // "1.23", while 0.5 goes to the default formatter.
                String number=String.valueOf(value);
                if (number.lastIndexOf(".")!=-1){
                    int index = number.lastIndexOf(".");
                    if(number.length()-index>3){
                        return number.substring(0, index +3);
                    }
                }
                return super.getFormattedValue(value);
            }
        };
        rightAxis=mBarChart.getAxisRight();
        rightAxis.setValueFormatter(fm);
        rightAxis.setDrawAxisLine(false);
        // Leaves 15 percent of headroom above the highest bar.
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0f);
    }

    // create a new color and add to LimitLines
    private LimitLine getLimitLine(float value) {
        // Every marker, from setData or from a tap, updates lastLineX, which the tap handler
        // compares to decide whether a tap clears the line.
        lastLineX=(int)value;
        LimitLine leftLine=new LimitLine(value);
        leftLine.setLineColor(getActivity().getResources().getColor(R.color.line_color));
        // Dashed with a dash length of 2, a gap of 2 and a phase of 0.
        leftLine.enableDashedLine(2,2,0);
        return leftLine;
    }

    /**
     * Picks the icon, unit and total and average captions for the page type, writes them to the
     * views, then resets all three numbers to "0".
     */
    private void initLabel(int type){
        if(type==0){
            mImageSrc=R.mipmap.icon_step_info;
            mValueUnitLabel=getActivity().getResources().getString(R.string.boh_steps);
            //平均
            mTwoTVLabel=getActivity().getResources().getString(R.string.boh_average_steps);
            mTwoUnitLabel=getActivity().getResources().getString(R.string.boh_steps);
            //总数
            mOneTVLabel=getActivity().getResources().getString(R.string.boh_total_steps);
            mOneUnitLabel=getActivity().getResources().getString(R.string.boh_steps);
        }else if(type==1){
            mImageSrc=R.mipmap.icon_calories_info;
            mValueUnitLabel=getActivity().getResources().getString(R.string.kcal);
            //平均
            mTwoTVLabel=getActivity().getResources().getString(R.string.boh_average_calories);
            mTwoUnitLabel=getActivity().getResources().getString(R.string.kcal);
            //总数
            mOneTVLabel=getActivity().getResources().getString(R.string.boh_total_calories);
            mOneUnitLabel=getActivity().getResources().getString(R.string.kcal);
        }else if(type==2){
            mImageSrc=R.mipmap.icon_distance_info;
            mValueUnitLabel=getActivity().getResources().getString(R.string.km);
            //平均
            mTwoTVLabel=getActivity().getResources().getString(R.string.boh_average_distance);
            mTwoUnitLabel=getActivity().getResources().getString(R.string.km);
            //总数
            mOneTVLabel=getActivity().getResources().getString(R.string.boh_total_distance);
            mOneUnitLabel=getActivity().getResources().getString(R.string.km);
        }
        mImage.setImageDrawable(getActivity().getResources().getDrawable(mImageSrc));
        mValueUnit.setText(mValueUnitLabel);
        mTwoTV.setText(mTwoTVLabel);
        mTwoUnit.setText(mTwoUnitLabel);
        mOneTV.setText(mOneTVLabel);
        mOneUnit.setText(mOneUnitLabel);

        mNowValue.setText("0");
        mTwoValue.setText("0");
        mOneValue.setText("0");
    }
}
