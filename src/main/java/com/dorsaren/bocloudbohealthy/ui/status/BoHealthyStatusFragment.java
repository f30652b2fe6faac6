/*
 * Builds the home status screen: a RecyclerView whose cards are all adapter header views, namely a
 * step and weather card, a last-workout card added once a workout arrives, up to six health cards
 * in the order stored in the MainCardEntity table, and an edit footer. Each card builder inflates
 * its layout and keeps its child views in fields, and the presenter's render callbacks later write
 * readings and chart data into those fields. So the cards must exist before any data is requested.
 * Pulling down asks the connected device to sync, and each SyncDataEvent that follows ends the
 * refresh and reloads the cards it lists. Taps on cards open detail activities through one integer
 * code.
 */
package com.dorsaren.bocloudbohealthy.ui.status;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.ui.adapter.BoHCardAdapter;
import com.dorsaren.bocloudbohealthy.ui.me.activity.MeUserInfoSetActivity;
import com.dorsaren.bocloudbohealthy.ui.status.activity.StatusCardDetailTabActivity;
import com.dorsaren.bocloudbohealthy.ui.status.activity.StatusSCDDetailActivity;
import com.dorsaren.bocloudbohealthy.ui.status.activity.StatusSportListActivity;
import com.dorsaren.bocloudbohealthy.ui.status.activity.StatusSportRecordDetailActivity;
import com.dorsaren.bocloudbohealthy.ui.status.activity.StatusWeightRecordActivity;
import com.dorsaren.bocloudbohealthy.ui.status.contracts.BohStatusContract;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.bocloudbohealthy.view.StepPregressBar;
import com.dorsaren.commonsdk.base.BaseFragment;
import com.dorsaren.commonsdk.dialog.CustomPopupWindow;
import com.dorsaren.commonsdk.event.PageSelectEvent;
import com.dorsaren.commonsdk.event.RefreshEvent;
import com.dorsaren.commonsdk.event.SyncDataEvent;
import com.dorsaren.commonsdk.gen.BleBloodOxygenEntity;
import com.dorsaren.commonsdk.gen.BleBloodPressureEntity;
import com.dorsaren.commonsdk.gen.BleHeartRateEntity;
import com.dorsaren.commonsdk.gen.BlePressureEntity;
import com.dorsaren.commonsdk.gen.BleSleepEntity;
import com.dorsaren.commonsdk.gen.BleWorkOutEntity;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.MainCardEntity;
import com.dorsaren.commonsdk.gen.MainCardEntityDao;
import com.dorsaren.commonsdk.gen.MainSportEntity;
import com.dorsaren.commonsdk.gen.WeightEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.dorsaren.smable3.component.BleCache;
import com.dorsaren.smable3.component.BleConnector;
import com.dorsaren.smable3.entity.BleSleep;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BoHealthyStatusFragment extends BaseFragment implements BohStatusContract.View {

    // 更新数据
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R2.id.ll_tips)
    LinearLayout ll_tips;

    @BindView(R2.id.iv_close_tips)
    ImageView iv_close_tips;

    /**
     * Holds every card as a header or footer view; the list data set on it is the empty entities
     * list, so the screen's content comes from headers.
     */
    BoHCardAdapter boHCardAdapter;

    /**
     * Loads local data and calls back into this fragment's render methods; it is created and wired
     * in initialize before any load is requested.
     */
    BohStatusContract.Presenter mStatusRequestPresenter;

    /**
     * Holds the most recent SyncDataEvent timer subscription; each new event overwrites it, and
     * the copy kept in mDisposables is what gets cleared.
     */
    private Disposable mDisposable;

    /**
     * Collects the delayed SyncDataEvent subscriptions so onDestroyView can cancel pending ones
     * before the card views go away.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * The view fields from here down are assigned only inside the card builder methods, so each
     * stays null until its card has been built.
     */
    TextView tvCalorie, tvDistance, tvTemperature, tvWeatherTime;

    ImageView ivWeather;

    StepPregressBar step_progress_bar;

    TextView bpLastTime, sbp, dbp,bpNoData;

    LineChart bpChart;

    TextView tempLastTime, tempLastValue;

    TextView hrLastTime, hrLastValue, hrNoData;

    LineChart hrLineChart;

    TextView sleepTime, sleepHour, sleepMinute, sleepNData;
    RelativeLayout sleepBarChartRl;

    BarChart sleepBarChart;

    TextView sleepStartTime, sleepEndTime;

    TextView pressureLastTime, pressureLastValue, pressurenoData;

    BarChart pressureBarChart;

    TextView weightLastTime, weightLastValue, tvbmi, weightnoData;

    /**
     * These sport-card views exist only after renderHeaderSportList has run, which renderSportData
     * triggers before it writes to them.
     */
    LinearLayout lin_steps, lin_calories;

    TextView tv_steps, tv_avghr, tv_sporttime, tv_calories;

    ImageView sportSourceIv, sportTypeIv, gpsStatusIv;

    TextView sportName, sportStartTime;

    LineChart weightChart;

    /**
     * Makes sure the workout card is inserted into the adapter once, however many times
     * renderSportData is called.
     */
    private boolean isSportCardAdd = false;

    CustomPopupWindow mCustomPopupWindow;

    /**
     * Latest workout shown on the sport card; gotoDetailPage(13) reads its id and times, and does
     * nothing while it is still null.
     */
    BleWorkOutEntity workOutEntity;

    List<MainSportEntity> sportLists = new ArrayList<>();

    /**
     * Kept so renderSleepData can set the slot count as the axis maximum and renderWeightData can
     * install a date formatter; each stays null if its card was not built.
     */
    XAxis sleepXAxis = null, weightXAxis = null;

    /**
     * DAO for the stored card order; it must be set before setCardData, which reads and inserts
     * through it.
     */
    MainCardEntityDao mMainCardEntityDao;

    /**
     * Passed to the adapter as its item list and never filled here.
     */
    List<MainCardEntity> entities = new ArrayList<>();

    /**
     * Card rows in display order, filled by setCardData and read by initHeader to decide which
     * health cards to build and where.
     */
    List<MainCardEntity> headerEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.wear_fragment_status;
    }

    @Override
    protected void initialize(final Bundle savedInstanceState) {
        // The presenter gets this fragment as its view before any data call, so its results have a
        // target.
        mStatusRequestPresenter = new BohStatusContract.Presenter();//实例化主页数据请求Presenter
        mStatusRequestPresenter.setModelAndView(this);

        // Runs before the adapter is built because the tips banner comes from the bound layout,
        // not from a card.
        refreshTips();

        boHCardAdapter = new BoHCardAdapter();
        // A vertical linear layout stacks the cards in the order the adapter holds them.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(boHCardAdapter);

        // Only pull-down refresh is used; the list never pages.
        mSmartRefreshLayout.setEnableLoadMore(false);
        // 更新数据
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With a usable device connection, seven sync requests go out and the spinner
                // keeps running until a SyncDataEvent ends it in onEvent. Without a connection
                // nothing is synced, so the refresh is closed right here.
                if (BleConnector.INSTANCE.isAvailable()){
                    BoHSdkManager.getInstance().syncActivityData();
                    BoHSdkManager.getInstance().syncWorkoutData();
                    BoHSdkManager.getInstance().syncBloodPressureData();
                    BoHSdkManager.getInstance().syncHeartRateData();
                    BoHSdkManager.getInstance().syncBloodOxygenData();
                    BoHSdkManager.getInstance().syncSleepData();
                    BoHSdkManager.getInstance().syncPressureData();
                }else {
                    // Closes the refresh after a 2000 ms delay, so the spinner stays briefly
                    // visible alongside the not-connected toast.
                    mSmartRefreshLayout.finishRefresh(2000);
                    ToastUtils.showShort(getActivity().getResources().getString(R.string.boh_device_not_connected));
                }
            }
        });
        // Gives the adapter its (empty) item list before headers are added.
        boHCardAdapter.setList(entities);
        mMainCardEntityDao = DbManager.getDaoSession().getMainCardEntityDao();
        // Fills headerEntities from the database, creating default rows when needed, and must come
        // before initHeader, which reads that list.
        setCardData();

        // Builds every card and its view fields. The load calls below feed the render methods,
        // which write into those fields, so the headers have to exist first.
        initHeader();

        // 加载本地数据
        mStatusRequestPresenter.getStepsData(System.currentTimeMillis());//加载计步数据
        // Unlike the other loads, the workout request takes no timestamp; its result may add the
        // sport card at position 1.
        mStatusRequestPresenter.getMainSportData();//加载上一次运动数据
        mStatusRequestPresenter.getMainBloodPressure(System.currentTimeMillis());//加载血压数据
        mStatusRequestPresenter.getMainHeartRateData(System.currentTimeMillis());//加载心率数据
        mStatusRequestPresenter.getMainBloodOxygenData(System.currentTimeMillis());//加载血氧数据
        mStatusRequestPresenter.getMainSleepData(System.currentTimeMillis());//加载睡眠数据
        mStatusRequestPresenter.getMainPressure(System.currentTimeMillis());//加载压力数据
        mStatusRequestPresenter.getMainWeightData(System.currentTimeMillis());//加载体重数据

    }

    /**
     * Makes sure there are six card rows and leaves them in headerEntities, sorted by their Sort
     * column. For each i from 1 to 6, the row count is read again. If at least i rows exist, the
     * list is replaced by the first i rows in Sort order; otherwise a default row built from i is
     * appended and inserted. With an empty table, six defaults are inserted with ids 1 to 6. With
     * three stored rows, steps 1 to 3 query, and steps 4 to 6 append and insert defaults.
     */
    private void setCardData() {
        // Reset first so a repeat call does not append defaults after a previous result.
        headerEntities.clear();

        for (int i = 1; i < 7; i++) {
            // count() is queried on each pass, so rows inserted in earlier passes raise it; with
            // an empty table count goes 0, 1, 2 and each pass still takes the insert branch.
            if (i <= mMainCardEntityDao.count()) {
                // Replaces the list object rather than adding to it, so after the last querying
                // pass it holds exactly the first i stored rows.
                headerEntities = mMainCardEntityDao.queryBuilder().orderAsc(MainCardEntityDao.Properties.Sort).limit(i).list();
            } else {
                // Default row derived from the loop index; for i = 4 it gets id 4 and i - 1 = 3 as
                // one of its values, and the row is written straight to the database so later
                // launches read it back.
                MainCardEntity bleCountEntity = new MainCardEntity((long) i, i, System.currentTimeMillis(), i - 1, "", "");
                headerEntities.add(bleCountEntity);
                mMainCardEntityDao.insert(bleCountEntity);
            }
        }
    }

    /**
     * Shows the tips banner only while no device is bound and the user has not dismissed it;
     * otherwise it hides the banner and removes both click listeners so a hidden banner keeps no
     * handlers. The RefreshEvent handler calls this again when the binding may have changed.
     */
    private void refreshTips() {
        // Either condition hides the banner: a bound device, or the stored flag turned off by
        // closeTips.
        if (BleConnector.INSTANCE.isBound() || !SharedPreferencesUtil.getInstance().isShowHomeTips()) {
            ll_tips.setVisibility(View.GONE);
            ll_tips.setOnClickListener(null);
            iv_close_tips.setOnClickListener(null);
        } else {
            ll_tips.setVisibility(View.VISIBLE);

            ll_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the banner posts a page-selection event with index 1 for whichever
                    // subscriber switches pages.
                    EventBus.getDefault().post(new PageSelectEvent(1));
                }
            });

            iv_close_tips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeTips();
                }
            });
        }
    }

    /**
     * Hides the banner and stores the dismissal, so later refreshTips calls keep it hidden even
     * while no device is bound.
     */
    private void closeTips() {
        ll_tips.setVisibility(View.GONE);
        ll_tips.setOnClickListener(null);
        iv_close_tips.setOnClickListener(null);
        SharedPreferencesUtil.getInstance().setIsShowHomeTips(false);
    }

    /**
     * Puts the step and weather card at index 0, then adds one card per headerEntities row at
     * position Sort + 2, leaving index 1 free for the workout card that renderSportData inserts
     * later. sportType 0 to 5 choose blood pressure, heart rate, blood oxygen, sleep, pressure and
     * weight; any other type adds nothing. For example, a row with sportType 3 and Sort 0 puts the
     * sleep card at position 2.
     */
    private void initHeader() {
        boHCardAdapter.setHeaderView(renderHeaderFlag(), 0);
        for (MainCardEntity entity:headerEntities) {
            int sportType = entity.getSportType();
            // The +2 offset keeps stored orders starting at 0 clear of the step card and the
            // workout card.
            int sort = entity.getSort()+2;
            if (sportType==0){
                boHCardAdapter.addHeaderView(getBloodPressureView(),sort);
            } else if (sportType==1){
                boHCardAdapter.addHeaderView(getHeartRateView(),sort);
            } else if (sportType==2) {
                boHCardAdapter.addHeaderView(getBloodOxygenView(),sort);
            } else if (sportType==3) {
                boHCardAdapter.addHeaderView(getSleepView(),sort);
            } else if (sportType==4) {
                boHCardAdapter.addHeaderView(getPressureView(),sort);
            } else if (sportType==5) {
                boHCardAdapter.addHeaderView(getWeightView(),sort);
            }
        }
        // The edit-card footer goes last, after all header cards.
        boHCardAdapter.addFooterView(getFooterView());
    }

    /**
     * Shows the weather icon, maximum temperature and time on the step card.
     */
    @Override
    public void renderWeather(int weather, String weatherMax, String weatherTime) {
        // The emitter pushes one dummy item on an io thread and observes it on the main thread, so
        // the view updates in onNext run on the main thread whichever thread called renderWeather.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                emitter.onNext("1");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object object) {
                // The weather code is mapped to a drawable by BoHealthyUtils; the temperature text
                // gets a " °C" suffix, so "28" shows as "28 °C".
                int weatherResource = BoHealthyUtils.getWeatherIcon(weather);
                ivWeather.setImageResource(weatherResource);
                tvTemperature.setText(weatherMax + " °C");
                tvWeatherTime.setText(weatherTime);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Updates the step card. Calories are truncated, so 123.9 shows as 123, and distance is shown
     * exactly as received.
     */
    @Override
    public void renderStepsData(int steps, double calories, double distance) {
        LogUtils.i("renderStepsData:steps=" + steps + ",calories=" + calories + ",distance=" + distance);
        step_progress_bar.setSteps(steps);
        tvCalorie.setText(String.valueOf((int) calories));
        tvDistance.setText(String.valueOf(distance));
    }

    /**
     * Fills the workout card from the latest workout entity and remembers it for the detail page.
     * A null entity leaves the card untouched and, on a first call, means the card is never added.
     */
    @Override
    public void renderSportData(BleWorkOutEntity entity) {
        if (entity == null) {
            return;
        }
        workOutEntity = entity;

        // The card is inflated and inserted at index 1 on the first non-null workout; its builder
        // assigns the sport-card fields that the lines below write to.
        if (boHCardAdapter!=null && !isSportCardAdd){
            boHCardAdapter.addHeaderView(renderHeaderSportList(), 1);
            isSportCardAdd = true;
        }

        int mode = entity.getMMode();//类型
        int heartRate = entity.getMAvgBpm();//平均心率
        int duration = entity.getMDuration();
        int calories = entity.getMCalorie();
        long startTime = entity.getMStart();
        int step = entity.getMStep();
        // The GPS flag only picks between the GPS and no-GPS icons.
        int hasGps = entity.isHasGps() ? 1 : 0;
        if (hasGps == 1) {
            gpsStatusIv.setImageResource(R.mipmap.icon_gps);
        } else {
            gpsStatusIv.setImageResource(R.mipmap.icon_no_gps);
        }
        // The helper's result for this mode decides the second statistic: 1 shows steps, 0 shows
        // calories, and any other value hides both rows.
        int stepOrCalories = BoHealthyUtils.getStepOrCalories(mode);
        lin_steps.setVisibility(stepOrCalories == 1 ? View.VISIBLE : View.GONE);
        lin_calories.setVisibility(stepOrCalories == 0 ? View.VISIBLE : View.GONE);
        sportStartTime.setText(DateUtil.format(startTime, 1));
        tv_avghr.setText(String.valueOf(heartRate));
        // The stored calorie value is converted by getWorkOutKCal and then truncated to an int for
        // display.
        tv_calories.setText(String.valueOf((int) BoHealthyUtils.getWorkOutKCal(calories, 0)));
        tv_sporttime.setText(DateUtil.secondToHour(duration));
        tv_steps.setText(String.valueOf(step));
        sportName.setText(BoHealthyUtils.getSportNameByMode(mode));
        sportTypeIv.setImageResource(BoHealthyUtils.getSportIconByMode(mode));
    }

    /**
     * Shows the newest blood pressure reading as text and draws each reading as a vertical
     * segment. The chart uses seconds from the hour-0 reference time as x values, and the y axis
     * is set to 40–200 in getBloodPressureView. An empty or null list shows the no-data view and
     * dashes.
     */
    @Override
    public void renderBloodPressureData(List<BleBloodPressureEntity> list) {
        if (list != null && list.size() > 0) {
            // The last list element is treated as the newest reading.
            BleBloodPressureEntity lastBobloodpressure = list.get(list.size() - 1);
            bpLastTime.setText(DateUtil.format(lastBobloodpressure.getTime(), 1));
            sbp.setText(String.valueOf(lastBobloodpressure.getSystolic()));
            dbp.setText(String.valueOf(lastBobloodpressure.getDiastolic()));
            bpNoData.setVisibility(View.GONE);
            bpChart.setVisibility(View.VISIBLE);

            // Reference time for the x axis; each reading's time minus this, in seconds, places it
            // on the 0–86400 axis built in getBloodPressureView.
            long startTime = DateUtil.getHourTime(System.currentTimeMillis(), 0);

            ArrayList<ILineDataSet> bloodpressureEntries = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                BleBloodPressureEntity bobloodpressure = list.get(i);
                // Each reading gets its own two-point data set at one x value, diastolic then
                // systolic, so the line joins the two values vertically; 80/120 at 08:00 becomes
                // points (28800, 80) and (28800, 120).
                ArrayList<Entry> lineEntries = new ArrayList<>();
                // The reading's time goes through DateUtil.parseTimeStamp before subtraction, then
                // the millisecond difference is divided by 1000 and turned into an int x value.
                lineEntries.add(new Entry(Integer.parseInt(String.valueOf((DateUtil.parseTimeStamp(bobloodpressure.getTime()) - startTime) / 1000)), bobloodpressure.getDiastolic()));
                lineEntries.add(new Entry(Integer.parseInt(String.valueOf((DateUtil.parseTimeStamp(bobloodpressure.getTime()) - startTime) / 1000)), bobloodpressure.getSystolic()));
                LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
                lineDataSet.setColor(getActivity().getResources().getColor(R.color.black));
                lineDataSet.setLineWidth(3f);
                lineDataSet.setDrawCircles(true);
                // The two circle colours apply to the two points in turn, so the diastolic and
                // systolic ends are drawn in different colours.
                lineDataSet.setCircleColors(new int[]{getActivity().getResources().getColor(R.color.bohealthy_bp_color),getActivity().getResources().getColor(R.color.bohealthy_bp_secondary_color)});
                lineDataSet.setDrawCircleHole(false);
                lineDataSet.setDrawValues(false);
                lineDataSet.setDrawFilled(false);
                lineDataSet.setFormLineWidth(1f);
                lineDataSet.setFormSize(15.f);

                bloodpressureEntries.add(lineDataSet);
            }

            // Starts the x-axis reveal animation before the data is swapped; the invalidate at the
            // end redraws the chart.
            bpChart.animateX(1500);// 立即执行的动画,x轴

            // When the chart already has data, the existing sets are replaced by this call's sets.
            if (bpChart.getData() != null &&
                    bpChart.getData().getDataSetCount() > 0) {
                bpChart.getData().getDataSets().clear();
                for (ILineDataSet lineDataSet : bloodpressureEntries) {
                    bpChart.getData().addDataSet(lineDataSet);
                }
                bpChart.getData().notifyDataChanged();
                bpChart.notifyDataSetChanged();
            } else {
                // First render: the chart has no data yet, so a LineData is built from all
                // segments and the legend is turned off.
                LineData lineData = new LineData(bloodpressureEntries);
                bpChart.getLegend().setEnabled(false);
                bpChart.setData(lineData);
            }
            bpChart.invalidate();
        } else {
            // Hiding the chart and resetting the texts keeps stale values from an earlier render
            // off the card when data disappears.
            bpNoData.setVisibility(View.VISIBLE);
            bpChart.setVisibility(View.GONE);

            bpLastTime.setText("--");
            sbp.setText("--");
            dbp.setText("--");
        }
    }

    /**
     * Shows the newest blood oxygen reading on the tempLastTime and tempLastValue views built by
     * getBloodOxygenView, with date format 5; an empty or null list shows dashes and no chart is
     * drawn.
     */
    @Override
    public void renderBloodOxygenData(List<BleBloodOxygenEntity> list) {
        if (list != null && list.size() > 0) {
            int size = list.size();


            BleBloodOxygenEntity bleBloodOxygenEntity = list.get(size - 1);
            tempLastTime.setText(DateUtil.format(bleBloodOxygenEntity.getTime(), 5));
            tempLastValue.setText(String.valueOf(bleBloodOxygenEntity.getOxygen()));

        } else {
            tempLastTime.setText("--");
            tempLastValue.setText("--");
        }
    }

    /**
     * Shows the newest heart rate as text and all readings as one filled red line over the day,
     * with x values in seconds from the hour-0 reference time and the y axis set to 30–200 in
     * getHeartRateView.
     */
    @Override
    public void renderHeartRateData(List<BleHeartRateEntity> entityList) {
        if (entityList != null && entityList.size() > 0) {

            int size = entityList.size();

            BleHeartRateEntity hearEntity = entityList.get(size - 1);

            hrLastTime.setText(DateUtil.format(hearEntity.getTime(), 1));
            hrLastValue.setText(String.valueOf(hearEntity.getBpm()));
            hrNoData.setVisibility(View.GONE);
            hrLineChart.setVisibility(View.VISIBLE);


            hrLineChart.animateX(1500);// 立即执行的动画,x轴

            // Same reference time as the blood pressure chart, so both charts share the 0–86400
            // second axis.
            long startTime = DateUtil.getHourTime(System.currentTimeMillis(), 0);

            ArrayList<Entry> lineEntries = new ArrayList<>();
            for (int i = 0; i < entityList.size(); i++) {

                BleHeartRateEntity entity = entityList.get(i);
                float bpm = entity.getBpm();
                // Unlike blood pressure, getTime() is used directly as milliseconds; a reading at
                // 06:30 gives x = 23400.
                lineEntries.add(new Entry(Integer.parseInt(String.valueOf((entity.getTime().longValue() - startTime) / 1000)), bpm));
            }


            // When a data set already exists, only its values are replaced, keeping the colour,
            // fill and line settings made on the first render.
            if (hrLineChart.getData() != null &&
                    hrLineChart.getData().getDataSetCount() > 0) {
                LineDataSet lineDataSet = (LineDataSet) hrLineChart.getData().getDataSetByIndex(0);
                lineDataSet.setValues(lineEntries);
                hrLineChart.getData().notifyDataChanged();
                hrLineChart.notifyDataSetChanged();
            } else {
                // First render: builds the single styled data set with a fade_red fill under the
                // line and no circles or value labels.
                LineDataSet lineDataSet = new LineDataSet(lineEntries, "");
                lineDataSet.setColor(0xFFFF0000);
                lineDataSet.setLineWidth(1f);
                lineDataSet.setDrawCircles(false);
                lineDataSet.setDrawValues(false);
                lineDataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fade_red));
                lineDataSet.setDrawFilled(true);
                lineDataSet.setFormLineWidth(1f);
                lineDataSet.setFormSize(15.f);


                // The chart is given exactly one data set, which is what getDataSetByIndex(0)
                // relies on in later renders.
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(lineDataSet);
                LineData lineData = new LineData(dataSets);
                hrLineChart.getLegend().setEnabled(false);
                hrLineChart.setData(lineData);
            }

            hrLineChart.invalidate();

        } else {
            hrNoData.setVisibility(View.VISIBLE);
            hrLineChart.setVisibility(View.GONE);

            hrLastTime.setText("--");
            hrLastValue.setText("--");
        }
    }

    /**
     * Shows the newest stress value and a floating bar per hour, running from that hour's lowest
     * to its highest value. Readings are grouped by their offset from the hour-0 reference time,
     * and x values 0–23 match the axis set in getPressureView. An empty or null list shows the
     * no-data view.
     */
    @Override
    public void renderPressureData(List<BlePressureEntity> list) {
        if (list != null && list.size() > 0) {

            BlePressureEntity lastPressure = list.get(list.size() - 1);

            pressureLastTime.setText(DateUtil.format(lastPressure.getTime(), 1));
            pressureLastValue.setText(String.valueOf(lastPressure.getValue()));
            pressurenoData.setVisibility(View.GONE);
            pressureBarChart.setVisibility(View.VISIBLE);
            long startTime = DateUtil.getHourTime(System.currentTimeMillis(), 0);

            // 按小时分组的压力值
            Map<Integer, List<Integer>> valuesByHour = new HashMap<>();

            // times is the hour bucket for the reading, 0 to 23, picked from its offset in
            // seconds.
            int times;
            for (int i = 0; i < list.size(); i++) {
                BlePressureEntity entity = list.get(i);
                long time = (entity.getTime() - startTime) / 1000;
                // Each band is one hour wide: an offset of 5000 s falls in 3600–7199 and goes to
                // bucket 1, and 43199 s goes to bucket 11.
                if (time >= 0 && time < 3600) {
                    times = 0;
                } else if (time >= 3600 && time < 7200) {
                    times = 1;
                } else if (time >= 7200 && time < 10800) {
                    times = 2;
                } else if (time >= 10800 && time < 14400) {
                    times = 3;
                } else if (time >= 14400 && time < 18000) {
                    times = 4;
                } else if (time >= 18000 && time < 21600) {
                    times = 5;
                } else if (time >= 21600 && time < 25200) {
                    times = 6;
                } else if (time >= 25200 && time < 28800) {
                    times = 7;
                } else if (time >= 28800 && time < 32400) {
                    times = 8;
                } else if (time >= 32400 && time < 36000) {
                    times = 9;
                } else if (time >= 36000 && time < 39600) {
                    times = 10;
                } else if (time >= 39600 && time < 43200) {
                    times = 11;
                } else if (time >= 43200 && time < 46800) {
                    times = 12;
                } else if (time >= 46800 && time < 50400) {
                    times = 13;
                } else if (time >= 50400 && time < 54000) {
                    times = 14;
                } else if (time >= 54000 && time < 57600) {
                    times = 15;
                } else if (time >= 57600 && time < 61200) {
                    times = 16;
                } else if (time >= 61200 && time < 64800) {
                    times = 17;
                } else if (time >= 64800 && time < 68400) {
                    times = 18;
                } else if (time >= 68400 && time < 72000) {
                    times = 19;
                } else if (time >= 72000 && time < 75600) {
                    times = 20;
                } else if (time >= 75600 && time < 79200) {
                    times = 21;
                } else if (time >= 79200 && time < 82800) {
                    times = 22;
                } else if (time >= 82800 && time <= 86400) {
                    times = 23;
                } else {
                    // Offsets below 0 or above 86400 are counted in hour 0.
                    times = 0;
                }

                // Groups values per hour, creating the hour's list on its first reading.
                List<Integer> nums = valuesByHour.get(times);
                if (nums != null) {
                    nums.add(entity.getValue());
                } else {
                    List<Integer> list2 = new ArrayList<>();
                    list2.add(entity.getValue());
                    valuesByHour.put(times, list2);
                }
            }

            ArrayList<BarEntry> barEntries = new ArrayList<>();
            for (Integer single : valuesByHour.keySet()) {
                List<Integer> nums = valuesByHour.get(single);
                // Ascending sort so the first element is the hour's minimum and the last its
                // maximum.
                Collections.sort(nums, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer paramT1,
                                       Integer paramT2) {
                        if (paramT1 > paramT2) {
                            return 1;
                        }
                        if (paramT1 < paramT2) {
                            return -1;
                        }
                        return 0;
                    }
                });
                if (nums.size() > 0) {
                    int min = nums.get(0);
                    int max = nums.get(nums.size() - 1);
                    // Stacked entry of min and max - min; with values 30, 55 and 42, the sort
                    // gives 30 and 55, so the entry is {30, 25}. The bar then runs from 30 up to
                    // 55.
                    barEntries.add(new BarEntry(single, new float[]{min, max - min}));
                }
            }
            // On later renders only the entries of the first data set are swapped, keeping its
            // styling.
            if (pressureBarChart.getData() != null &&
                    pressureBarChart.getData().getDataSetCount() > 0) {
                BarDataSet set = (BarDataSet) pressureBarChart.getData().getDataSetByIndex(0);
                set.setValues(barEntries);
                pressureBarChart.getData().notifyDataChanged();
                pressureBarChart.notifyDataSetChanged();
            } else {

                //设置显示的样式 柱形的宽度
                int color1 = ContextCompat.getColor(getActivity(), R.color.teal_700);
                BarDataSet barSet = new BarDataSet(barEntries, "");
                barSet.setDrawIcons(false);
                barSet.setDrawValues(false);
                // The first stack segment, from 0 to the minimum, is transparent, so only the
                // min-to-max part of each bar is visible.
                barSet.setColors(new int[]{Color.TRANSPARENT, color1});
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(barSet);
                BarData barData = new BarData(dataSets);
                barData.setValueTextSize(10f);
                // Bars are 0.9 hour wide, leaving a small gap between neighbouring hours.
                barData.setBarWidth(0.9f);
                pressureBarChart.getLegend().setEnabled(false);
                pressureBarChart.setData(barData);
            }
            pressureBarChart.invalidate();
        } else {
            pressurenoData.setVisibility(View.VISIBLE);
            pressureBarChart.setVisibility(View.GONE);
            pressureLastTime.setText("--");
            pressureLastValue.setText("--");
        }
    }

    /**
     * Turns raw sleep records into the night's total sleep time, its start and end times, and a
     * three-level bar chart in 5-minute slots. The entity list is read without a null check, so
     * callers pass a list even when it is empty. If analysis yields nothing, the no-data view is
     * shown and the hour, minute and time texts keep their previous values.
     */
    @Override
    public void renderSleepData(List<BleSleepEntity> entityList) {
        new ArrayList<>();
        // An empty list resets the times to dashes and shows the no-data view instead of the
        // chart.
        if (entityList.size() > 0) {

            List<BleSleep> sleepList = new ArrayList<>();

            for (BleSleepEntity sleepEntity : entityList) {
                BleSleep sleep = new BleSleep();
                // Each stored record is copied into the device library's BleSleep form, with its
                // time converted by DateUtil.getTimeStamp3, so the library's analysis can run on
                // it.
                sleep.setMTime(DateUtil.getTimeStamp3(sleepEntity.getTime()));
                sleep.setMMode(sleepEntity.getMode());
                sleep.setMSoft(sleepEntity.getSoft());
                sleep.setMStrong(sleepEntity.getStrong());

                sleepList.add(sleep);
            }

            // The library turns the raw records into state changes using the sleep algorithm type
            // cached for the connected device.
            List<BleSleep> sleepListTmp = BleSleep.Companion.analyseSleep(sleepList, BleCache.INSTANCE.getMSleepAlgorithmType());

            if (sleepListTmp == null || sleepListTmp.size() == 0) {
                sleepNData.setVisibility(View.VISIBLE);
                sleepBarChartRl.setVisibility(View.GONE);
                return;
            }

            // Per-state durations from the analysed records; the sum below treats them as minutes,
            // since it is multiplied by 60 to get seconds.
            SparseIntArray arr = BleSleep.Companion.getSleepStatusDuration(sleepListTmp);
            int sleepTotalTime = 0;
            // The total of awake, light and deep time is used only when more than two states
            // appear in the array; otherwise it stays 0 and the card shows 0 hours 0 minutes.
            if (arr.size() > 2) {
                sleepTotalTime = (arr.get(BleSleep.AWAKE) + arr.get(BleSleep.LIGHT) + arr.get(BleSleep.DEEP));
            }
            String realSleepTime = "";
            if (sleepTotalTime != 0) {
                // Minutes are turned into seconds and formatted; a total of 445 minutes becomes
                // 26700 seconds.
                realSleepTime = DateUtil.getHourMinuteSecond(sleepTotalTime * 60L);
            }
            String sleepHourStr = "0";
            String sleepMinute = "0";
            if (!"".equals(realSleepTime)) {
                // The substrings take characters 0–1 as hours and 3–4 as minutes, which expects a
                // two-digit hour, a separator and two-digit minutes, such as 07:25 giving "07" and
                // "25".
                sleepHourStr = realSleepTime.substring(0, 2);
                sleepMinute = realSleepTime.substring(3, 5);
            }
            sleepHour.setText(sleepHourStr);
            this.sleepMinute.setText(sleepMinute);

            // The first and last analysed records bound the night: their times give the labels and
            // the width of the chart.
            BleSleep firstSleep = sleepListTmp.get(0);
            BleSleep lastSleep = sleepListTmp.get(sleepListTmp.size() - 1);

            int startTime = firstSleep.getMTime();
            int endTime = lastSleep.getMTime();
            // 每5分钟一格
            int num = (endTime - startTime) / 5 / 60;
            sleepTime.setText(DateUtil.format(DateUtil.getTimeStamp2(startTime), 5));
            sleepStartTime.setText(DateUtil.format(DateUtil.getTimeStamp2(startTime), 6));
            sleepEndTime.setText(DateUtil.format(DateUtil.getTimeStamp2(lastSleep.getMTime()), 6));
            sleepNData.setVisibility(View.GONE);
            sleepBarChartRl.setVisibility(View.VISIBLE);
            // The axis exists only if the sleep card was built; its maximum is reset on each
            // render to the new slot count.
            if (sleepXAxis != null) {
                sleepXAxis.setAxisMaximum(num);
            }

            List<BarEntry> sleepEntries1 = new ArrayList<>();
            List<BarEntry> sleepEntries2 = new ArrayList<>();
            List<BarEntry> sleepEntries3 = new ArrayList<>();

            for (int i = 0; i < sleepListTmp.size(); i++) {
                BleSleep sleep = sleepListTmp.get(i);
                int state = sleep.getMMode();
                // Each record's state fills the slots up to the next record's start. The last
                // record has no successor, so it only marks the end and draws nothing.
                if (i != sleepListTmp.size() - 1 && sleepListTmp.size() > i + 1) {
                    BleSleep sleep2 = sleepListTmp.get(i + 1);
                    // Slot indexes from the night's start: records at +0 s and +1800 s give sr = 0
                    // and fr = 6, filling slots 0–5.
                    int sr = (sleep.getMTime() - startTime) / 5 / 60;
                    int fr = (sleep2.getMTime() - startTime) / 5 / 60;
                    for (int j = sr; j < fr; j++) {
                        // Heights place states on three bands: deep is a plain bar from 0 to 5.
                        // Light stacks a transparent 5 under a coloured 5, showing 5–10. Awake
                        // stacks a transparent 10 under a coloured 5, showing 10–15. States other
                        // than these three draw nothing.
                        if (state == BleSleep.DEEP) {
                            sleepEntries1.add(new BarEntry(j, 5f));
                        } else if (state == BleSleep.LIGHT) {
                            sleepEntries2.add(new BarEntry(j, new float[]{5, 5}));
                        } else if (state == BleSleep.AWAKE) {
                            sleepEntries3.add(new BarEntry(j, new float[]{10, 5}));
                        }
                    }
                }
            }

            int color1 = ContextCompat.getColor(getActivity(), R.color.sleep_show_6);
            int color2 = ContextCompat.getColor(getActivity(), R.color.sleep_show_5);
            int color3 = ContextCompat.getColor(getActivity(), R.color.sleep_show_4);
            int color4 = ContextCompat.getColor(getActivity(), R.color.sleep_show_3);
            int color5 = ContextCompat.getColor(getActivity(), R.color.sleep_show_2);
            int color6 = ContextCompat.getColor(getActivity(), R.color.sleep_show_1);

            BarDataSet barDataSet1 = new BarDataSet(sleepEntries1, "");
            barDataSet1.setDrawIcons(false);
            barDataSet1.setDrawValues(false);
            barDataSet1.setHighlightEnabled(false);
            barDataSet1.setColor(color1);
            // Each band gets a vertical colour gradient between two of the six sleep_show colours.
            barDataSet1.setGradientColor(color1, color2);

            BarDataSet barDataSet2 = new BarDataSet(sleepEntries2, "");
            barDataSet2.setDrawIcons(false);
            barDataSet2.setDrawValues(false);
            barDataSet2.setHighlightEnabled(false);
            // For the stacked sets, the transparent first colour hides the spacer segment so only
            // the band shows.
            barDataSet2.setColors(new int[]{Color.TRANSPARENT, color3});
            barDataSet2.setGradientColor(color3, color4);


            BarDataSet barDataSet3 = new BarDataSet(sleepEntries3, "");
            barDataSet3.setDrawIcons(false);
            barDataSet3.setDrawValues(false);
            barDataSet3.setHighlightEnabled(false);
            barDataSet3.setColors(new int[]{Color.TRANSPARENT, color5});
            barDataSet3.setGradientColor(color5, color6);

            // All three sets share one BarData, so the bands line up on the same slot axis.
            BarData barData = new BarData();
            barData.addDataSet(barDataSet1);
            barData.addDataSet(barDataSet2);
            barData.addDataSet(barDataSet3);


            // A bar width of 1.1 slots is wider than the 1-slot spacing, so neighbouring bars
            // overlap and each band reads as a continuous strip.
            barData.setBarWidth(1.1f);

            sleepBarChart.getLegend().setEnabled(false);
            // Unlike the other charts, the sleep chart gets a new BarData on every render rather
            // than updating existing sets.
            sleepBarChart.setData(barData);
            sleepBarChart.invalidate();
        } else {
            sleepNData.setVisibility(View.VISIBLE);
            sleepBarChartRl.setVisibility(View.GONE);
            sleepTime.setText("--");
            sleepStartTime.setText("--");
            sleepEndTime.setText("--");


        }
    }

    /**
     * Shows the newest weight with its BMI and plots all weights in list order, but only if the
     * newest entry is from today. Otherwise, or for a null or empty list, it shows the no-data
     * view and dashes.
     */
    @Override
    public void renderWeightData(List<WeightEntity> list) {
        if (list != null && list.size() > 0) {

            // The last element is taken as the newest; its date decides whether anything is shown
            // at all.
            WeightEntity weightEntity = list.get(list.size() - 1);

            if (DateUtil.isToday(weightEntity.getTime())) {

                String weight = weightEntity.getWeight();
                // Weights are strings ending in a two-character unit, so "65.5kg" leaves "65.5"
                // and "154.0lb" leaves "154.0".
                String s = weight.substring(0, weight.length() - 2);
                String heightCm = SharedPreferencesUtil.getInstance().getUserHeight();
                // Height is divided by 100 before the BMI is computed, so 170 becomes 1.70. A
                // weight in pounds is turned into kg first.
                double kg = weight.endsWith("kg") ? Double.valueOf(s) : Double.valueOf(s) / 2.2;
                // The stored height is parsed as a number of centimetres. For "154.0lb", 154.0 /
                // 2.2 gives 70.0 kg, and a height of "175" is passed as 1.75.
                double bmi = BoHealthyUtils.getBMI(kg, Double.valueOf(heightCm) / 100);
                weightLastTime.setText(DateUtil.format(weightEntity.getTime(), 5));
                // The displayed number is the stripped value in whatever unit it was recorded,
                // without conversion.
                weightLastValue.setText(s);
                tvbmi.setText(String.valueOf(bmi));

                weightnoData.setVisibility(View.GONE);
                weightChart.setVisibility(View.VISIBLE);

                // Points are placed by list index, not by time, so x runs 0, 1, 2 and so on, and
                // each entry carries its timestamp as data for the axis labels.
                ArrayList<Entry> lineEntries = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    long time = list.get(i).getTime();
                    String itemWeight = list.get(i).getWeight();
                    float weightFloat = Float.parseFloat(itemWeight.substring(0, itemWeight.length() - 2));
                    // The plotted y value is the raw number with its unit stripped, so kg and lb
                    // entries share one scale.
                    lineEntries.add(new Entry(i, weightFloat, time));
                }


                // A new formatter is installed on each render because it reads this call's
                // entries: label index i shows entry i's date in format 4.
                if (weightXAxis != null) {
                    weightXAxis.setValueFormatter(new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            int index = (int) value;
                            // Indexes past the last entry, such as axis positions up to 5 with
                            // only three points, get an empty label.
                            if (lineEntries.size() > index) {
                                return DateUtil.format((long) lineEntries.get(index).getData(), 4);
                            }
                            return "";
                        }
                    });
                }
                weightChart.animateX(1500);// 立即执行的动画,x轴

                // With an existing data set only its values are swapped, which keeps the colours
                // and circle styling of the first render.
                if (weightChart.getData() != null &&
                        weightChart.getData().getDataSetCount() > 0) {
                    ((LineDataSet) weightChart.getData().getDataSetByIndex(0)).setValues(lineEntries);
                    weightChart.getData().notifyDataChanged();
                    weightChart.notifyDataSetChanged();
                } else {
                    LineDataSet lineDataSet = new LineDataSet(lineEntries, "");


                    lineDataSet.setColor(getActivity().getResources().getColor(R.color.weight_show_1));
                    lineDataSet.setLineWidth(1f);
                    lineDataSet.setDrawCircles(true);
                    lineDataSet.setCircleColor(getActivity().getResources().getColor(R.color.white));
                    lineDataSet.setCircleHoleColor(getActivity().getResources().getColor(R.color.weight_show_1));
                    lineDataSet.setDrawCircleHole(true);
                    lineDataSet.setDrawValues(false);
                    lineDataSet.setDrawFilled(false);
                    lineDataSet.setFormLineWidth(1f);
                    lineDataSet.setFormSize(15.f);


                    LineData lineData = new LineData(lineDataSet);// 最后将LineDataSet放入LineData中。
                    weightChart.getLegend().setEnabled(false);
                    weightChart.setData(lineData);// 最后将LineData设置给图表
                }
                weightChart.invalidate();

            } else {

                // An older newest entry counts as no current data, so the chart is hidden even
                // though readings exist.
                weightnoData.setVisibility(View.VISIBLE);
                weightChart.setVisibility(View.GONE);
                weightLastTime.setText("--");
                weightLastValue.setText("--");
                tvbmi.setText("--");
            }

        } else {

            weightnoData.setVisibility(View.VISIBLE);
            weightChart.setVisibility(View.GONE);
            weightLastTime.setText("--");
            weightLastValue.setText("--");
            tvbmi.setText("--");

        }
    }


    /**
     * 步数与天气头部卡片
     */
    private View renderHeaderFlag() {
        // Inflated against the RecyclerView without attaching, so the card gets layout params from
        // the list but the adapter decides where it goes.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.status_item_step, mRecyclerView, false);
        step_progress_bar = view.findViewById(R.id.step_progress_bar);
        ivWeather = view.findViewById(R.id.ivWeather);
        tvTemperature = view.findViewById(R.id.tvTemperature);
        tvWeatherTime = view.findViewById(R.id.tvWeatherTime);
        LinearLayout llCalories = view.findViewById(R.id.llCalories);
        LinearLayout llDistance = view.findViewById(R.id.llDistance);
        tvCalorie = view.findViewById(R.id.tvCalorie);
        tvDistance = view.findViewById(R.id.tvDistance);

        // Steps, calories and distance open the same detail activity with different types through
        // codes 10, 11 and 12.
        step_progress_bar.setOnClickListener(v -> gotoDetailPage(10));
        llCalories.setOnClickListener(v -> gotoDetailPage(11));
        llDistance.setOnClickListener(v -> gotoDetailPage(12));

        // Placeholder values shown until renderStepsData and renderWeather are called.
        step_progress_bar.setSteps(0);
        tvTemperature.setText("0°C");
        tvWeatherTime.setText("");
        tvCalorie.setText("0");
        tvDistance.setText("0");
        return view;
    }

    /**
     * 运动记录
     */
    private View renderHeaderSportList() {
        // Builds the workout card and assigns its view fields; renderSportData calls it once, just
        // before filling those fields.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.status_item_sport_record, mRecyclerView, false);
        sportSourceIv = view.findViewById(R.id.sportSourceIv);
        sportTypeIv = view.findViewById(R.id.sportTypeIv);
        gpsStatusIv = view.findViewById(R.id.gpsStatusIv);
        sportStartTime = view.findViewById(R.id.sportStartTime);
        sportName = view.findViewById(R.id.sportName);
        tv_avghr = view.findViewById(R.id.tv_avghr);
        tv_sporttime = view.findViewById(R.id.tv_sporttime);
        tv_calories = view.findViewById(R.id.tv_calories);
        tv_steps = view.findViewById(R.id.tv_steps);
        lin_steps = view.findViewById(R.id.lin_steps);
        lin_calories = view.findViewById(R.id.lin_calories);
        LinearLayout linearLayout = view.findViewById(R.id.sportItemDetail);
        LinearLayout linear_sportrecordlist = view.findViewById(R.id.sportRecordList);
        // The card body opens the selected workout (code 13) and the list area opens all workouts
        // (code 14).
        linearLayout.setOnClickListener(v -> gotoDetailPage(13));
        linear_sportrecordlist.setOnClickListener(v -> gotoDetailPage(14));
        // Defaults shown until renderSportData fills them; step text is not set here because
        // renderSportData sets it right after.
        gpsStatusIv.setImageResource(R.mipmap.icon_no_gps);
        sportName.setText("");
        sportStartTime.setText("");
        tv_avghr.setText("0");
        tv_calories.setText("0");
        tv_sporttime.setText("0");
        return view;
    }

    /**
     * Builds the blood pressure card: a non-interactive line chart whose x axis spans a day in
     * seconds and whose y axis covers 40 to 200, with dashes until data arrives.
     */
    private View getBloodPressureView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.status_item_blood_pressure, mRecyclerView, false);
        bpLastTime = view.findViewById(R.id.bpLastTime);
        sbp = view.findViewById(R.id.sbp);
        dbp = view.findViewById(R.id.dbp);
        bpNoData = view.findViewById(R.id.noData);
        bpChart = view.findViewById(R.id.bpChart);

        View dataView = view.findViewById(R.id.statusCardItemId);
        // Tapping the card opens the detail tabs through code 0.
        dataView.setOnClickListener(v -> gotoDetailPage(0));

        bpChart.setBackgroundColor(0xFFFFFFFF);
        bpChart.getDescription().setEnabled(false);//关闭描述
        // Touch, drag, scale and pinch are all off, so the chart is display-only inside the
        // scrolling list.
        bpChart.setTouchEnabled(false);
        bpChart.setDragEnabled(false);
        bpChart.setScaleEnabled(false);
        bpChart.setScaleXEnabled(false);
        bpChart.setScaleYEnabled(false);
        bpChart.setPinchZoom(false);

        //x轴
        XAxis xAxis = bpChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置位置
        xAxis.setSpaceMin(0.5f);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        xAxis.setDrawGridLines(false);//设置网格线
        //x轴的坐标
        xAxis.setDrawAxisLine(true);
        //x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置x轴标签的个数
        xAxis.setLabelCount(7, true);

        // The x range 0 to 86400 matches the seconds-since-reference values that
        // renderBloodPressureData produces.
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(86400);
        Map<Integer, String> maps = new HashMap<>();
        // Seven labels for 0, 4, 8, 12, 16, 20 and 24 hours; the last is shown as "00:00".
        String[] times = new String[]{"00:00", "04:00", "08:00", "12:00", "16:00", "20:00", "00:00"};


        for (int i = 0; i < times.length; i++) {
            // Keys are 0, 14400 and up to 86400; seven forced labels over 0–86400 fall exactly on
            // these, 14400 apart.
            maps.put(i * 14400, times[i]);
        }


        // Looks up the label for the truncated axis value; values that are not keys in the map
        // give null from the HashMap.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return maps.get((int) value);
            }
        });

        YAxis leftAxis = bpChart.getAxisLeft();
        YAxis rightAxis = bpChart.getAxisRight();

        rightAxis.setEnabled(false);//将右边的y轴隐藏
        bpChart.getAxisLeft().setEnabled(false);
        // The y range is fixed while the left axis is hidden, so points keep a stable height from
        // render to render.
        leftAxis.setAxisMaximum(200);
        leftAxis.setAxisMinimum(40);

        bpLastTime.setText("--");
        sbp.setText("--");
        dbp.setText("--");

        return view;
    }

    /**
     * Builds the heart rate card with the same day-long seconds axis as blood pressure and a fixed
     * 30 to 200 y range; tapping it uses code 1.
     */
    private View getHeartRateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.status_item_heart_rate, mRecyclerView, false);
        hrLastTime = view.findViewById(R.id.hrLastTime);
        hrLastValue = view.findViewById(R.id.hrLastValue);
        hrNoData = view.findViewById(R.id.noData);
        hrLineChart = view.findViewById(R.id.hrLineChart);

        View dataView = view.findViewById(R.id.statusCardItemId);
        dataView.setOnClickListener(v -> gotoDetailPage(1));

        hrLineChart.setBackgroundColor(0xFFFFFFFF);
        hrLineChart.getDescription().setEnabled(false);//关闭描述
        hrLineChart.setTouchEnabled(false);
        hrLineChart.setDragEnabled(false);
        hrLineChart.setScaleEnabled(false);
        hrLineChart.setScaleXEnabled(false);
        hrLineChart.setScaleYEnabled(false);
        hrLineChart.setPinchZoom(false);

        //x轴
        XAxis xAxis = hrLineChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置位置
        xAxis.setSpaceMin(0.5f);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        xAxis.setDrawGridLines(false);//设置网格线
        //x轴的坐标
        xAxis.setDrawAxisLine(true);
        //x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置x轴标签的个数
        xAxis.setLabelCount(7, true);

        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(86400);
        Map<Integer, String> maps = new HashMap<>();
        String[] times = new String[]{"00:00", "04:00", "08:00", "12:00", "16:00", "20:00", "00:00"};


        for (int i = 0; i < times.length; i++) {
            maps.put(i * 14400, times[i]);
        }


        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return maps.get((int) value);
            }
        });

        YAxis leftAxis = hrLineChart.getAxisLeft();
        YAxis rightAxis = hrLineChart.getAxisRight();
        rightAxis.setEnabled(false);//将右边的y轴隐藏
        // Both y axes are hidden; the fixed range set next still decides where the line is drawn.
        hrLineChart.getAxisLeft().setEnabled(false);//将左边的y轴隐藏
        leftAxis.setAxisMaximum(200);
        leftAxis.setAxisMinimum(30);

        hrLastTime.setText("--");
        hrLastValue.setText("--");
        return view;
    }

    /**
     * Builds the blood oxygen card, which has text only and no chart, and opens its detail through
     * code 2.
     */
    private View getBloodOxygenView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.status_item_blood_oxygen, mRecyclerView, false);
        tempLastTime = view.findViewById(R.id.tempLastTime);
        tempLastValue = view.findViewById(R.id.tempLastValue);

        View dataView = view.findViewById(R.id.statusCardItemId);
        dataView.setOnClickListener(v -> gotoDetailPage(2));
        tempLastTime.setText("--");
        tempLastValue.setText("--");
        return view;
    }

    /**
     * Builds the sleep card and keeps its x axis in sleepXAxis, since renderSleepData sets the
     * axis maximum to each night's slot count.
     */
    private View getSleepView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.status_item_sleep, mRecyclerView, false);

        sleepTime = view.findViewById(R.id.sleepTime);
        sleepHour = view.findViewById(R.id.sleepHour);
        sleepMinute = view.findViewById(R.id.sleepMinute);
        sleepNData = view.findViewById(R.id.noData);
        sleepBarChartRl = view.findViewById(R.id.sleepBarChartRl);
        sleepBarChart = view.findViewById(R.id.sleepBarChart);

        sleepStartTime = view.findViewById(R.id.sleepStartTime);
        sleepEndTime = view.findViewById(R.id.sleepEndTime);
        View dataView = view.findViewById(R.id.statusCardItemId);
        dataView.setOnClickListener(v -> gotoDetailPage(3));

        sleepBarChart.setBackgroundColor(0xFFFFFFFF);
        sleepBarChart.getDescription().setEnabled(false);//关闭描述
        sleepBarChart.setTouchEnabled(false);
        sleepBarChart.setDragEnabled(false);
        sleepBarChart.setScaleEnabled(false);
        sleepBarChart.setScaleXEnabled(false);
        sleepBarChart.setScaleYEnabled(false);
        sleepBarChart.setHighlightFullBarEnabled(false);
        sleepBarChart.setPinchZoom(false);
        // Extra bottom space under the bars, where the layout places the start and end time texts.
        sleepBarChart.setExtraBottomOffset(25);

        //x轴
        sleepXAxis = sleepBarChart.getXAxis();
        //x轴的位置
        sleepXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Axis labels are turned off and coloured white, so slot numbers never show; the start and
        // end texts act as labels.
        sleepXAxis.setTextColor(0xFFFFFFFF);
        //设置网格线
        sleepXAxis.setDrawGridLines(false);
        //x轴的坐标
        sleepXAxis.setDrawAxisLine(true);
        sleepXAxis.setDrawLabels(false);
        // Slots start at 0, matching sr computed from the first record's time in renderSleepData.
        sleepXAxis.setAxisMinimum(0);
        sleepXAxis.setDrawLimitLinesBehindData(false);

        YAxis leftAxis = sleepBarChart.getAxisLeft();
        leftAxis.setAxisMinimum(0);
        leftAxis.setEnabled(false);
        YAxis rightAxis = sleepBarChart.getAxisRight();
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        // The y axes start at 0 so the three bands, from 0 to 15, keep fixed heights.
        rightAxis.setGranularity(1f);
        rightAxis.setAxisMinimum(0);


        sleepTime.setText("--");
        sleepHour.setText("--");
        sleepMinute.setText("--");

        return view;
    }

    /**
     * Builds the stress card, whose bar chart has one x position per hour from 0 to 23; tapping it
     * uses code 4.
     */
    private View getPressureView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.status_item_pressure, mRecyclerView, false);
        pressureLastTime = view.findViewById(R.id.pressureLastTime);
        pressureLastValue = view.findViewById(R.id.pressureLastValue);
        pressurenoData = view.findViewById(R.id.noData);
        pressureBarChart = view.findViewById(R.id.pressureBarChart);

        View dataView = view.findViewById(R.id.statusCardItemId);
        dataView.setOnClickListener(v -> gotoDetailPage(4));

        pressureBarChart.setBackgroundColor(0xFFFFFFFF);
        pressureBarChart.getDescription().setEnabled(false);//关闭描述
        pressureBarChart.setTouchEnabled(false);
        pressureBarChart.setDragEnabled(false);
        pressureBarChart.setScaleEnabled(false);
        pressureBarChart.setScaleXEnabled(false);
        pressureBarChart.setScaleYEnabled(false);
        pressureBarChart.setPinchZoom(false);

        //x轴
        XAxis xAxis = pressureBarChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        //设置网格线
        xAxis.setDrawGridLines(false);
        //x轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置x轴标签的个数
        xAxis.setLabelCount(6, true);
        // With six forced labels over 0–23 the step is 4.6, giving labels 0, 4, 9, 13, 18 and 23
        // after the formatter truncates them.
        xAxis.setGranularity(4f);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(23);

        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Truncates the axis value, so 4.6 is labelled "4".
                return String.valueOf((int) value);
            }
        });

        YAxis leftAxis = pressureBarChart.getAxisLeft();
        leftAxis.setSpaceTop(15f);
        leftAxis.setEnabled(false);
        YAxis rightAxis = pressureBarChart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.setSpaceTop(15f);
        rightAxis.setAxisMinimum(0);
        rightAxis.setEnabled(false);

        pressureLastTime.setText("--");
        pressureLastValue.setText("--");
        return view;
    }

    /**
     * Builds the weight card with an index-based x axis from 0 to 5, room for six points, and a
     * fixed y range of 0 to 200; tapping it uses code 5.
     */
    private View getWeightView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.status_item_weight, mRecyclerView, false);
        weightLastTime = view.findViewById(R.id.weightLastTime);
        weightLastValue = view.findViewById(R.id.weightLastValue);
        tvbmi = view.findViewById(R.id.bmi);
        weightnoData = view.findViewById(R.id.noData);
        weightChart = view.findViewById(R.id.weightChart);

        View dataView = view.findViewById(R.id.statusCardItemId);
        dataView.setOnClickListener(v -> gotoDetailPage(5));

        weightChart.setBackgroundColor(0xFFFFFFFF);
        weightChart.getDescription().setEnabled(false);//关闭描述
        weightChart.setTouchEnabled(false);
        weightChart.setDragEnabled(false);
        weightChart.setScaleEnabled(false);
        weightChart.setScaleXEnabled(false);
        weightChart.setScaleYEnabled(false);
        weightChart.setPinchZoom(false);

        //x轴
        weightXAxis = weightChart.getXAxis();

        weightXAxis.setTextSize(8f);
        weightXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置位置
        weightXAxis.setSpaceMin(0.5f);
        weightXAxis.setTextColor(getActivity().getResources().getColor(R.color.line_color));
        weightXAxis.setDrawGridLines(false);//设置网格线
        //x轴的坐标
        weightXAxis.setDrawAxisLine(true);
        //x轴的位置
        weightXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置x轴标签的个数
        weightXAxis.setLabelCount(6, false);
        // Granularity 1 keeps labels on whole indexes, which the date formatter set in
        // renderWeightData maps to entries.
        weightXAxis.setGranularity(1f);
        weightXAxis.setAxisMinimum(0);
        weightXAxis.setAxisMaximum(5);


        YAxis leftAxis = weightChart.getAxisLeft();
        YAxis rightAxis = weightChart.getAxisRight();
        rightAxis.setEnabled(false);//将右边的y轴隐藏
        weightChart.getAxisLeft().setEnabled(false);//将左边的y轴隐藏
        // The fixed 0–200 y range applies to the raw number, kg or lb, that renderWeightData
        // plots.
        leftAxis.setAxisMaximum(200);
        leftAxis.setAxisMinimum(0);

        weightLastTime.setText("--");
        weightLastValue.setText("--");
        tvbmi.setText("--");
        return view;
    }

    /**
     * 尾部编辑卡片
     */
    private View getFooterView() {
        // Edit-card footer; no click handling is set here.
        return LayoutInflater.from(getActivity()).inflate(R.layout.status_item_edit_card, mRecyclerView, false);
    }

    /**
     * Opens the page behind a card by code. Codes 10 to 12 open the step detail with types 0 to 2.
     * Code 13 opens the current workout and 14 the workout list. Codes 0 to 4 open the tabbed
     * detail with types 6, 8, 7, 9 and 10 for blood pressure, heart rate, blood oxygen, sleep and
     * pressure. Code 5 opens weight records or asks for user info; other codes do nothing.
     */
    private void gotoDetailPage(int detail) {
        if (detail == 10) {
            Bundle bundle = new Bundle();
            bundle.putInt("scd_type", 0);
            startActivity(StatusSCDDetailActivity.class, bundle);
        } else if (detail == 11) {
            Bundle bundle = new Bundle();
            bundle.putInt("scd_type", 1);
            startActivity(StatusSCDDetailActivity.class, bundle);
        } else if (detail == 12) {
            Bundle bundle = new Bundle();
            bundle.putInt("scd_type", 2);
            startActivity(StatusSCDDetailActivity.class, bundle);
        } else if (detail == 13) {
            // No workout loaded yet means the tap is ignored.
            if (workOutEntity != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", workOutEntity.getId());
                bundle.putBoolean("hasGps", workOutEntity.isHasGps());
                bundle.putLong("mStartTime", workOutEntity.getMStart());
                bundle.putLong("mEndTime", workOutEntity.getMEnd());
                startActivity(StatusSportRecordDetailActivity.class, bundle);
            }

        } else if (detail == 14) {
            startActivity(StatusSportListActivity.class);
        } else if (detail == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("scd_type", 6);
            startActivity(StatusCardDetailTabActivity.class, bundle);
        } else if (detail == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("scd_type", 8);
            startActivity(StatusCardDetailTabActivity.class, bundle);
        } else if (detail == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("scd_type", 7);
            startActivity(StatusCardDetailTabActivity.class, bundle);
        } else if (detail == 3) {
            Bundle bundle = new Bundle();
            bundle.putInt("scd_type", 9);
            startActivity(StatusCardDetailTabActivity.class, bundle);
        } else if (detail == 4) {
            Bundle bundle = new Bundle();
            bundle.putInt("scd_type", 10);
            startActivity(StatusCardDetailTabActivity.class, bundle);
        } else if (detail == 5) {
            // Weight records need stored user info; without it a prompt is shown instead of the
            // records page.
            if (SharedPreferencesUtil.getInstance().isUserInfo()) {
                startActivity(StatusWeightRecordActivity.class);
            } else {


                // The popup is kept in a field so both button listeners can dismiss the same
                // instance.
                mCustomPopupWindow = CustomPopupWindow.builder()
                        .contentView(CustomPopupWindow.inflateView(getActivity(), R.layout.public_hint_popup))//设置内容
                        .customListener(contentView -> {
                            TextView tvMessage = contentView.findViewById(R.id.tv_message);
                            tvMessage.setText(R.string.public_userinfo_tips);

                            TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
                            tvCancel.setVisibility(View.VISIBLE);
                            tvCancel.setOnClickListener(view -> mCustomPopupWindow.dismiss());
                            contentView.findViewById(R.id.vertical_line).setVisibility(View.VISIBLE);
                            TextView tvOK = contentView.findViewById(R.id.tv_ok);
                            tvOK.setText(R.string.public_goto_complete);
                            // The confirm button closes the prompt and then opens the user-info
                            // screen.
                            tvOK.setOnClickListener(view -> {
                                mCustomPopupWindow.dismiss();
                                startActivity(MeUserInfoSetActivity.class);
                            });

                        })
                        .isHeightWrap(false)
                        .isWidthWrap(false)
                        .build();
                mCustomPopupWindow.show();


            }
        }
    }

    @Override
    public void empty(CharSequence message) {

    }

    @Override
    public void failure(Throwable error) {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void offline() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Only event types 13 and 14 recheck the tips banner; other RefreshEvent types are ignored
        // here.
        if (event.getType() == 13 || event.getType() == 14) {
            refreshTips();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncDataEvent event) {
        // Waits 500 ms, then works on the main thread. The subscription is added to mDisposables
        // so onDestroyView can cancel a pending one before it touches the views.
        mDisposable = Flowable.timer(500, TimeUnit.MILLISECONDS)//延迟500毫秒 然后执行事件
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // State 1 means the sync finished: the refresh ends as a success, and each
                    // channel listed in the event reloads one card from local data.
                    if (event.getState() == 1) {
                        mSmartRefreshLayout.finishRefresh(true);
                        // Channels 0 to 5 match the health cards' sportType values, 6 is the
                        // workout and 7 the steps. Unlisted channels are skipped by the default
                        // branch.
                        for (Integer channel : event.getRefreshCard()) {
                            switch (channel) {
                                case 0://血压
                                    mStatusRequestPresenter.getMainBloodPressure(System.currentTimeMillis());
                                    break;
                                case 1://心率数据
                                    mStatusRequestPresenter.getMainHeartRateData(System.currentTimeMillis());
                                    break;
                                case 2://血氧
                                    mStatusRequestPresenter.getMainBloodOxygenData(System.currentTimeMillis());
                                    break;
                                case 3://睡眠
                                    mStatusRequestPresenter.getMainSleepData(System.currentTimeMillis());
                                    break;
                                case 4://压力
                                    mStatusRequestPresenter.getMainPressure(System.currentTimeMillis());
                                    break;
                                case 5://体重数据
                                    mStatusRequestPresenter.getMainWeightData(System.currentTimeMillis());
                                    break;
                                case 6://运动
                                    mStatusRequestPresenter.getMainSportData();
                                    break;
                                case 7://计步
                                    mStatusRequestPresenter.getStepsData(System.currentTimeMillis());
                                    break;
                                // The weather is requested only through this channel; initialize
                                // does not ask for it.
                                case 16://天气
                                    mStatusRequestPresenter.getWeather();
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // Any other state ends the refresh as failed without reloading cards.
                        mSmartRefreshLayout.finishRefresh(false);
                    }
                }, throwable -> {
                });
        // Tracked so the pending timer is cancelled in onDestroyView.
        mDisposables.add(mDisposable);
    }

    @Override
    public void onDestroyView() {
        // clear() cancels pending timers, but the container can still take new ones if the view is
        // created again.
        mDisposables.clear();
        super.onDestroyView();
    }

}
