/*
 * Shows one stored workout. It reads the record id, time range and GPS flag from the launching
 * Intent, asks the presenter for the data, and fills every summary view when renderDetailSportData
 * receives the workout, its heart-rate samples and its location points. Heart-rate samples are
 * summed into five zones relative to 220 minus the user's age and drawn as a line chart. Location
 * points are scanned on an io thread for the route, the top point speed and per-kilometre splits,
 * and the result is drawn on the map on the main thread one second later. Share merges a map
 * snapshot with the scroll view into one image, and delete removes the workout row and returns its
 * id to the caller.
 */
package com.dorsaren.bocloudbohealthy.ui.status.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.R2;
import com.dorsaren.bocloudbohealthy.ui.status.adapter.SportPaceAdapter;
import com.dorsaren.bocloudbohealthy.ui.status.contracts.BohStatusContract;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.bocloudbohealthy.util.SimpleUtils;
import com.dorsaren.commonsdk.base.BaseRequestActivity;
import com.dorsaren.commonsdk.dialog.CustomPopupWindow;
import com.dorsaren.commonsdk.gen.BleHeartRateEntity;
import com.dorsaren.commonsdk.gen.BleWorkOutEntity;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.SportLocationEntity;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 运动记录详情
 */
public class StatusSportRecordDetailActivity extends BaseRequestActivity<BohStatusContract.Presenter>
        implements BohStatusContract.View {
    @BindView(R.id.sportName)
    TextView sportName;
    @BindView(R.id.sportTime)
    TextView sportTime;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.rootViewSpeed)
    LinearLayout rootViewSpeed;
    @BindView(R.id.rootViewHeartRate)
    LinearLayout rootViewHeartRate;
    @BindView(R.id.rootViewAltitude)
    LinearLayout rootViewAltitude;
    @BindView(R.id.sportStartTime)
    TextView sportStartTime;
    @BindView(R.id.sportRecordPauseTime)
    TextView sportRecordPauseTime;
    @BindView(R.id.sportRecordStep)
    TextView sportRecordStep;
    @BindView(R.id.sportRecordCadence)
    TextView sportRecordCadence;
    @BindView(R.id.sportRecordDistance)
    TextView sportRecordDistance;
    @BindView(R.id.sportRecordDistanceUnit)
    TextView sportRecordDistanceUnit;
    @BindView(R.id.sportRecordCalories)
    TextView sportRecordCalories;
    @BindView(R.id.sportRecordAvgHR)
    TextView sportRecordAvgHR;
    @BindView(R.id.sportRecordMaxHR)
    TextView sportRecordMaxHR;
    @BindView(R.id.sportRecordWarmUp)
    TextView sportRecordWarmUp;
    @BindView(R.id.sportRecordFatBurning)
    TextView sportRecordFatBurning;
    @BindView(R.id.sportRecordAerobic)
    TextView sportRecordAerobic;
    @BindView(R.id.sportRecordAnaerobic)
    TextView sportRecordAnaerobic;
    @BindView(R.id.sportRecordStrenuous)
    TextView sportRecordStrenuous;
    @BindView(R.id.sportRecordAvgSpeed)
    TextView sportRecordAvgSpeed;
    @BindView(R.id.sportRecordAvgSpeedUnit)
    TextView sportRecordAvgSpeedUnit;
    @BindView(R.id.sportRecordFastestSpeed)
    TextView sportRecordFastestSpeed;
    @BindView(R.id.sportRecordFastestSpeedUnit)
    TextView sportRecordFastestSpeedUnit;
    @BindView(R.id.sportRecordAvgPace)
    TextView sportRecordAvgPace;
    @BindView(R.id.sportRecordAvgPaceUnit)
    TextView sportRecordAvgPaceUnit;
    @BindView(R.id.sportRecordFastestPace)
    TextView sportRecordFastestPace;
    @BindView(R.id.sportRecordFastestPaceUnit)
    TextView sportRecordFastestPaceUnit;
    @BindView(R.id.sportRecordAltitude)
    TextView sportRecordAltitude;
    @BindView(R.id.sportRecordAltitudeUnit)
    TextView sportRecordAltitudeUnit;
    @BindView(R.id.sportRecordCR)
    TextView sportRecordCR;
    @BindView(R.id.sportRecordCRUnit)
    TextView sportRecordCRUnit;
    @BindView(R.id.sportRecordCD)
    TextView sportRecordCD;
    @BindView(R.id.sportRecordCDUnit)
    TextView sportRecordCDUnit;
    @BindView(R.id.sportRecordAP)
    TextView sportRecordAP;
    @BindView(R2.id.mapViewFrameLayout)
    FrameLayout mapViewFrameLayout;
    @BindView(R.id.sportRecordPaceChartRl)
    LinearLayout sportRecordPaceChartRl;
    @BindView(R.id.rv)
    RecyclerView mRecycleview;
    @BindView(R.id.sportRecordLineChartHRRl)
    RelativeLayout sportRecordLineChartHRRl;
    @BindView(R.id.sportRecordLineChartHR)
    LineChart sportRecordLineChartHR;
    @BindView(R.id.sportSourceIv)
    ImageView sportSourceIv;
    @BindView(R.id.activityDataLl)
    LinearLayout activityDataLl;
    @BindView(R.id.nestedScrollView)
    ScrollView nestedScrollView;
    @BindView(R.id.otherDataLl)
    LinearLayout otherDataLl;
    @BindView(R.id.mapPbRl)
    RelativeLayout mapPbRl;
    @BindView(R.id.sportRecordAPRl)
    RelativeLayout sportRecordAPRl;
    @BindView(R.id.sportRecordAerobicRl)
    RelativeLayout sportRecordAerobicRl;
    @BindView(R.id.sportRecordAnaerobicRl)
    RelativeLayout sportRecordAnaerobicRl;
    @BindView(R.id.sportRecordAvgHRRl)
    RelativeLayout sportRecordAvgHRRl;
    @BindView(R.id.sportRecordAvgPaceRl)
    RelativeLayout sportRecordAvgPaceRl;
    @BindView(R.id.sportRecordAvgSpeedRl)
    RelativeLayout sportRecordAvgSpeedRl;
    @BindView(R.id.sportRecordCaloriesLl)
    RelativeLayout sportRecordCaloriesLl;
    @BindView(R.id.sportRecordCDRl)
    RelativeLayout sportRecordCDRl;
    @BindView(R.id.sportRecordCadenceLl)
    RelativeLayout sportRecordCadenceLl;
    @BindView(R.id.sportRecordCRRl)
    RelativeLayout sportRecordCRRl;
    @BindView(R.id.sportRecordDistanceLl)
    RelativeLayout sportRecordDistanceLl;
    @BindView(R.id.sportRecordFastestPaceRl)
    RelativeLayout sportRecordFastestPaceRl;
    @BindView(R.id.sportRecordFastestSpeedRl)
    RelativeLayout sportRecordFastestSpeedRl;
    @BindView(R.id.sportRecordFatBurningRl)
    RelativeLayout sportRecordFatBurningRl;
    @BindView(R.id.sportRecordAltitudeRl)
    RelativeLayout sportRecordAltitudeRl;
    @BindView(R.id.sportRecordMaxHRRl)
    RelativeLayout sportRecordMaxHRRl;
    @BindView(R.id.sportRecordPauseTimeLl)
    RelativeLayout sportRecordPauseTimeLl;
    @BindView(R.id.sportRecordStepLl)
    RelativeLayout sportRecordStepLl;
    @BindView(R.id.sportRecordStrenuousRl)
    RelativeLayout sportRecordStrenuousRl;
    @BindView(R.id.sportRecordWarmUpRl)
    RelativeLayout sportRecordWarmUpRl;
    @BindView(R.id.pacePF)
    TextView pacePF;
    @BindView(R.id.speedPf)
    TextView speedPf;
    @BindView(R2.id.bottomView)
    View bottomView;
    @BindView(R.id.downloadGpxIb)
    ImageButton downloadGpxIb;


    /**
     * Time range taken from the Intent and passed unchanged to the presenter's getSportData; 0
     * when the extra is absent.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Defaults to 0 without the extra; it is also the key deleted in delete and the value returned
     * under "_id".
     */
    private long _id;//运动记录id
    /**
     * Decides whether mMapView is created at all, so every later use of the map checks mMapView
     * for null.
     */
    private boolean hasGps = false;//是否有gps

    /**
     * Created in initialize only when hasGps is true, and null otherwise.
     */
    TextureMapView mMapView;

    /**
     * Filled on an io thread by analyseLocaiton and read by onMapLoaded on the main thread; both
     * the additions and that read hold the list's own monitor.
     */
    ArrayList<LatLng> pointList = new ArrayList<>();
    /**
     * Per-kilometre splits, each a two-element list of split index and seconds, handed to
     * SportPaceAdapter.
     */
    ArrayList<List<Integer>> listPace = new ArrayList<>();

    SportPaceAdapter mSportPaceAdapter;

    /**
     * Subscription of the location scan, disposed in onDestroy so the delayed onNext no longer
     * runs once the activity is gone.
     */
    private Disposable mDisposable;

    @Override
    protected int getLayoutID() {
        return R.layout.wear_activity_status_sport_record_detail;
    }

    /**
     * Reads the Intent, wires the pace list, builds the map only with GPS, and then requests the
     * data; renderDetailSportData is the view method that receives the result.
     */
    @Override
    protected void initialize(Bundle savedInstanceState) {
        // Missing extras leave the id and times at 0 and hasGps false.
        if (getIntent() != null) {
            _id = getIntent().getLongExtra("id", 0);
            mStartTime = getIntent().getLongExtra("mStartTime", 0);
            mEndTime = getIntent().getLongExtra("mEndTime", 0);
            hasGps = getIntent().getBooleanExtra("hasGps", false);
        }

        mRecycleview.setLayoutManager(new LinearLayoutManager(this));
        mSportPaceAdapter = new SportPaceAdapter();
        mRecycleview.setAdapter(mSportPaceAdapter);

        // The altitude section is hidden here, and no code in this class makes it visible again.
        rootViewAltitude.setVisibility(View.GONE);

        if (hasGps) {
            //百度地图展示
            mMapView = new TextureMapView(this);
            // The map is added to the frame layout in code, so without GPS no map view exists and
            // the frame stays empty.
            mapViewFrameLayout.addView(mMapView);
            mMapView.getMap().getUiSettings().setAllGesturesEnabled(true);
            // The map can finish loading before or after analyseLocaiton fills pointList; while
            // the list is empty this returns, and onNext then calls setBounds itself.
            mMapView.getMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    if (pointList == null) {
                        return;
                    }
                    synchronized (pointList) {
                        if (pointList.isEmpty()) {
                            return;
                        }
                        setBounds(pointList, mMapView.getMap());
                    }
                }
            });
        }

        mRequestPresenter.getSportData(_id, mStartTime, mEndTime, hasGps);

    }

    /**
     * Fills the header and summary rows from workOutEntity, works out the pause time, passes heart
     * rate to analyseHR, then either passes location points to analyseLocaiton or hides the map
     * and builds the pace list from the average pace.
     */
    @Override
    public void renderDetailSportData(BleWorkOutEntity workOutEntity, List<BleHeartRateEntity> mHeartRateEntityDeviationList,
                                      List<SportLocationEntity> sportLocationEntities) {
        long mStart = workOutEntity.getMStart();
        long mEnd = workOutEntity.getMEnd();
        int mDuration = workOutEntity.getMDuration();
        workOutEntity.getMAltitude();
        workOutEntity.getMAirPressure();
        int mSpm = workOutEntity.getMSpm();
        int mMode = workOutEntity.getMMode();
        int mStep = workOutEntity.getMStep();
        int mDistance = workOutEntity.getMDistance();
        int mCalorie = workOutEntity.getMCalorie();
        int mSpeed = workOutEntity.getMSpeed();
        int mPace = workOutEntity.getMPace();
        int mAvgBpm = workOutEntity.getMAvgBpm();
        int mMaxBpm = workOutEntity.getMMaxBpm();

        //运动项目名称
        sportName.setText(BoHealthyUtils.getSportNameByMode(mMode));
        //运动持续时间（除去暂停时间）
        sportTime.setText(DateUtil.getHourMinuteSecond(mDuration));
        //运动开始时间
        sportStartTime.setText(DateUtil.format(mStart, 1));
        //运动暂停时间
        int pauseTime = (int) ((mEnd - mStart) / 1000) - mDuration;
        // mEnd and mStart are milliseconds and mDuration is seconds: a 2,400,000 ms span with a
        // 2100 s duration gives pauseTime 300, and the row shows; 0 or a negative value hides the
        // row.
        if (pauseTime <= 0) {
            sportRecordPauseTimeLl.setVisibility(View.GONE);
        } else {
            sportRecordPauseTimeLl.setVisibility(View.VISIBLE);
            sportRecordPauseTime.setText(DateUtil.getHourMinuteSecond(pauseTime));
        }

        //步数
        sportRecordStep.setText(String.valueOf(mStep));
        //步频
        sportRecordCadence.setText(String.valueOf(mSpm));
        //距离
        sportRecordDistance.setText(String.valueOf(BoHealthyUtils.getWorkOutKM(mDistance, 2)));
        //消耗能量
        sportRecordCalories.setText(String.valueOf((int) BoHealthyUtils.getWorkOutKCal(mCalorie, 0)));
        //平均心率
        sportRecordAvgHR.setText(String.valueOf(mAvgBpm));
        //最大心率
        sportRecordMaxHR.setText(String.valueOf(mMaxBpm));
        //心率 热身 减脂 有氧 无氧 剧烈
        analyseHR(mHeartRateEntityDeviationList);

        //平均速度
        sportRecordAvgSpeed.setText(String.valueOf(BoHealthyUtils.roundHalfUp(2, (double) mSpeed / 1000)));
        //最快速度
        sportRecordFastestSpeed.setText(String.valueOf(BoHealthyUtils.roundHalfUp(2, (double) mSpeed / 1000)));
        //平均配速
        sportRecordAvgPace.setText(BoHealthyUtils.getPace(mPace));
        //最快配速
        sportRecordFastestPace.setText(BoHealthyUtils.getPace(mPace));
        //配速列表
        if (sportLocationEntities != null && sportLocationEntities.size() > 0) {
            // Gets the whole kilometre count (5600 gives 5) and the average pace as fallbacks; its
            // onNext may overwrite the fastest speed and fastest pace rows set above from workout
            // values.
            analyseLocaiton(sportLocationEntities, mDistance/1000,mPace);
        } else {
            // Without location points, the map and its progress bar are hidden and one split per
            // whole kilometre is built with the average mPace: 3400 gives rows [0,mPace],
            // [1,mPace] and [2,mPace], and anything under 1000 hides the pace section.
            mapPbRl.setVisibility(View.GONE);
            mapViewFrameLayout.setVisibility(View.GONE);
            int count = mDistance / 1000;
            if (count == 0) {
                sportRecordPaceChartRl.setVisibility(View.GONE);
            } else {
                sportRecordPaceChartRl.setVisibility(View.VISIBLE);
                ArrayList<List<Integer>> listPace2 = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    List<Integer> list1 = new ArrayList<>();
                    list1.add(i);
                    list1.add(mPace);
                    listPace2.add(list1);
                }
                mSportPaceAdapter.setList(listPace2);
            }
            // With the map gone, activityDataLl gets a fixed top margin of 240 pixels; the cast
            // needs its parent to be a RelativeLayout, and setMargins takes pixels.
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) activityDataLl.getLayoutParams();
            relativeParams.setMargins(0, 240, 0, 0);
            activityDataLl.setLayoutParams(relativeParams);
        }
    }

    /**
     * Public with a View argument so it can serve as a click handler; it acts like the system back
     * key.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    /**
     * The map snapshot arrives later through the callback, so merging, saving and sharing all
     * happen in onSnapshotReady and not after snapshot returns.
     */
    public void share(View view) {
        // The map snapshot is combined with the scroll view content into one image. Without GPS
        // there is no mMapView, and the scroll view content is shared alone.
        BaiduMap.SnapshotReadyCallback callback = new BaiduMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                // A failure while merging is only printed, and sharebmp then stays null.
                Bitmap sharebmp = null;
                try {
                    sharebmp = SimpleUtils.shotScrollViewWithMap(nestedScrollView, bitmap);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                File file = SimpleUtils.saveBitmapToSdCard(StatusSportRecordDetailActivity.this, sharebmp, "share_image");
                // The image is shared only when the saved file exists.
                if (file.exists()) {
                    BoHealthyUtils.shareImage(StatusSportRecordDetailActivity.this, file);
                }
            }
        };
        if (mMapView == null) {
            // With no map, the callback runs at once on this thread with a null bitmap.
            callback.onSnapshotReady(null);
        } else {
            mMapView.getMap().snapshot(callback);
        }
    }

    /**
     * Kept as a field so the button listeners built inside the builder can dismiss the same popup.
     */
    CustomPopupWindow mCustomPopupWindow;

    /**
     * Shows a confirmation popup. Cancel only dismisses it, and OK deletes the workout row keyed
     * by _id, sets RESULT_OK with that id, and closes the screen.
     */
    public void delete(View view) {
        mCustomPopupWindow = CustomPopupWindow.builder()
                .contentView(CustomPopupWindow.inflateView(this, R.layout.public_hint_popup))
                .customListener(view1 -> {
                    //提示信息
                    TextView tv_message = view1.findViewById(R.id.tv_message);
                    tv_message.setText(R.string.boh_delete_sport_record);
                    //取消
                    TextView tv_cancel = view1.findViewById(R.id.tv_cancel);
                    tv_cancel.setVisibility(View.VISIBLE);
                    tv_cancel.setOnClickListener(v -> {
                        mCustomPopupWindow.dismiss();
                    });
                    //垂直分割线
                    View vertical_line = view1.findViewById(R.id.vertical_line);
                    vertical_line.setVisibility(View.VISIBLE);
                    //确认
                    TextView tv_ok = view1.findViewById(R.id.tv_ok);
                    tv_ok.setOnClickListener(v -> {
                        //删除数据
                        DbManager.getDaoSession().getBleWorkOutEntityDao().deleteByKey(_id);
                        //关闭页面并更新列表
                        Intent intent = new Intent();
                        // The caller reads the deleted id under "_id", a different key from the
                        // "id" extra read in initialize.
                        intent.putExtra("_id", _id);
                        setResult(RESULT_OK, intent);
                        // The popup is dismissed before leaving so it does not outlive the
                        // activity window.
                        mCustomPopupWindow.dismiss();
                        onBackPressed();
                    });
                })
                .isHeightWrap(false)
                .isWidthWrap(false)
                .build();

        mCustomPopupWindow.show();
    }

    /**
     * Holds the mTotalDistance of the point being scanned; a value above 1 closes a split and is
     * reset to 0.
     */
    private double totalDistanceTemp = 0;

    /**
     * Start and end of the current split in milliseconds, as the split length is their difference
     * divided by 1000.
     */
    long startTime = 0;
    long endTime = 0;
    //最快速度
    double fastestSpeed = 0;


    LatLng lastLatlng = null;

    /**
     * Scans every point on an io thread. It keeps the highest point speed, adds each point to
     * pointList, and records a split of [index, seconds since the previous split] at each point
     * whose mTotalDistance is above 1. One onNext, delayed one second and observed on the main
     * thread, then shows the splits and draws the route.
     */
    private void analyseLocaiton(List<SportLocationEntity> sportLocationEntities, int distance, int pace) {
        // The caller passes only a non-empty list, so the first point's time starts the first
        // split.
        startTime = sportLocationEntities.get(0).getTime();
        // Split index, reset for each scan; count is a field declared further down.
        count = 0;
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

                for (int i = 0; i < sportLocationEntities.size(); i++) {
                    SportLocationEntity sportLocationEntity = sportLocationEntities.get(i);
                    //最快速度
                    if (BoHealthyUtils.doubleSubtract(sportLocationEntity.getMSpeed(), fastestSpeed) > 0) {
                        // fastestSpeed only grows: doubleSubtract above 0 means this point is
                        // strictly faster than any before it.
                        fastestSpeed = sportLocationEntity.getMSpeed();
                    }

                    //地图路线
                    if (lastLatlng == null) {
                        lastLatlng = new LatLng(sportLocationEntity.getMLatitude(), sportLocationEntity.getMLongitude());
                    }
                    LatLng latLng = new LatLng(sportLocationEntity.getMLatitude(), sportLocationEntity.getMLongitude());

                    // The lock pairs with the read in onMapLoaded, which may run on the main
                    // thread while this loop adds points.
                    synchronized (pointList) {
                        pointList.add(latLng);
                    }

                    //配速列表
                    totalDistanceTemp = sportLocationEntity.getMTotalDistance();
                    // With the previous split at 1,000,000 ms and this point at 1,330,000 ms, the
                    // row [count, 330] is added and the next split starts at this point.
                    if (totalDistanceTemp > 1) {
                        totalDistanceTemp = 0;
                        endTime = sportLocationEntity.getTime();
                        int time = (int) ((endTime - startTime) / 1000);
                        List<Integer> list1 = new ArrayList<>();
                        list1.add(count);
                        list1.add(time);
                        listPace.add(list1);
                        count++;
                        startTime = endTime;
                    }
                }

                // Emitted once, after the whole list is scanned, so onNext sees finished lists;
                // onComplete is never emitted.
                emitter.onNext("1");
            }
        }).subscribeOn(Schedulers.io())
                .delay(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so onDestroy can cancel the pending delayed delivery.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // The fastest kilometre is the shortest split above 0.
                        int fastestPace = 0;
                        // Splits of 330, 0 and 310 seconds give fastestPace 310; a 0 split is
                        // skipped, and 0 means none was found.
                        for (List<Integer> list : listPace) {
                            int dur = list.get(1);
                            if (dur > 0 && (fastestPace == 0 || dur < fastestPace)) {
                                fastestPace = dur;
                            }
                        }
                        // The point speed is multiplied by 3600 and divided by 1000, so 3.5
                        // becomes 12.6 after rounding to two places; at 0 the row keeps the
                        // workout speed.
                        if (fastestSpeed > 0) {
                            double fastestKmh = BoHealthyUtils.doubleDivide(BoHealthyUtils.doubleMultiply(fastestSpeed, 3600), 1000);
                            sportRecordFastestSpeed.setText(String.valueOf(BoHealthyUtils.roundHalfUp(2, fastestKmh)));
                        }
                        // With no positive split, the row keeps the average pace set in
                        // renderDetailSportData.
                        if (fastestPace > 0) {
                            sportRecordFastestPace.setText(BoHealthyUtils.getPace(fastestPace));
                        }

                        // When the counted splits differ from the workout's whole kilometres, they
                        // are replaced by one average-pace row per kilometre: 4 splits against 5
                        // km gives 5 rows, and with 0 km the list stays empty.
                        if (listPace.size() != distance) {
                            listPace.clear();
                            if (distance != 0) {
                                for (int i = 0; i < distance; i++) {
                                    List<Integer> list1 = new ArrayList<>();
                                    list1.add(i);
                                    list1.add(pace);
                                    listPace.add(list1);
                                }
                            }
                        }

                        // An empty list hides the pace section rather than showing an empty list.
                        if (listPace.size() == 0) {
                            sportRecordPaceChartRl.setVisibility(View.GONE);
                        } else {
                            sportRecordPaceChartRl.setVisibility(View.VISIBLE);
                            mSportPaceAdapter.setList(listPace);
                        }

                        // The progress bar is hidden and the map shown even when no point was
                        // added.
                        mapPbRl.setVisibility(View.GONE);
                        mapViewFrameLayout.setVisibility(View.VISIBLE);
                        // The start and end markers use the first and last points, so with one
                        // point both sit at the same place; the line then joins all points in
                        // order.
                        if (pointList.size() > 0) {
                            BitmapDescriptor iconStart = BitmapDescriptorFactory
                                    .fromResource(R.mipmap.sport_start);
                            MarkerOptions startMarkerOptions = new MarkerOptions()
                                    .position(pointList.get(0))
                                    .icon(iconStart);
                            mMapView.getMap().addOverlay(startMarkerOptions);

                            BitmapDescriptor iconEnd = BitmapDescriptorFactory
                                    .fromResource(R.mipmap.sport_end);
                            MarkerOptions endMarkerOptions = new MarkerOptions()
                                    .position(pointList.get(pointList.size() - 1))
                                    .icon(iconEnd);
                            mMapView.getMap().addOverlay(endMarkerOptions);

                            PolylineOptions polyline = new PolylineOptions().width(10).color(0xaaFF0000).points(pointList);
                            mMapView.getMap().addOverlay(polyline);
                            // Fitting is done here too, because onMapLoaded may have run while
                            // pointList was still empty.
                            setBounds(pointList, mMapView.getMap());
                        }
                    }

                    // An error leaves the progress bar and the workout values as they were.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Split index shared by analyseLocaiton and its io-thread loop.
     */
    private int count = 0;

    /**
     * Adds each gap between samples to the zone of the later sample, with maxHR = 220 - age. At
     * age 30, maxHR is 190, so a 120 bpm sample (from 114 up to 133) adds to fat burning. A bpm
     * below half of maxHR or above maxHR counts in no zone. Minutes are shown, then the samples
     * are plotted.
     */
    private void analyseHR(List<BleHeartRateEntity> bleHeartRateEntities) {
        int maxHR = 220 - DateUtil.getAgeByBirthday(SharedPreferencesUtil.getInstance().getUserBirthday());
        long lastTime = 0;
        //热身
        int warmUpSecond = 0;
        //燃脂
        int fatBurningSecond = 0;
        //有氧
        int aerobicSecond = 0;
        //无氧
        int anaerobicSecond = 0;
        //剧烈
        int strenuousSecond = 0;
        for (BleHeartRateEntity bleHeartRateEntity : bleHeartRateEntities) {
            int heartRateVal = bleHeartRateEntity.getBpm();
            long heartRateTime = bleHeartRateEntity.getTime();
            // The first sample only sets lastTime; with no earlier sample its gap has no start, so
            // it counts in no zone.
            if (lastTime == 0) {
                lastTime = heartRateTime;
            } else {
                // Samples at 60,000 and 65,000 ms give 5 seconds for the later sample's zone.
                int sec = (int) ((heartRateTime - lastTime) / 1000);
                if (heartRateVal >= maxHR * 0.5 && heartRateVal < maxHR * 0.6) {
                    warmUpSecond += sec;
                } else if (heartRateVal >= maxHR * 0.6 && heartRateVal < maxHR * 0.7) {
                    fatBurningSecond += sec;
                } else if (heartRateVal >= maxHR * 0.7 && heartRateVal < maxHR * 0.8) {
                    aerobicSecond += sec;
                } else if (heartRateVal >= maxHR * 0.8 && heartRateVal < maxHR * 0.9) {
                    anaerobicSecond += sec;
                } else if (heartRateVal >= maxHR * 0.9 && heartRateVal <= maxHR) {
                    strenuousSecond += sec;
                }
                lastTime = heartRateTime;
            }

        }

        // Integer division truncates: 119 seconds shows as 1 minute.
        sportRecordWarmUp.setText(String.valueOf(warmUpSecond / 60));
        sportRecordFatBurning.setText(String.valueOf(fatBurningSecond / 60));
        sportRecordAerobic.setText(String.valueOf(aerobicSecond / 60));
        sportRecordAnaerobic.setText(String.valueOf(anaerobicSecond / 60));
        sportRecordStrenuous.setText(String.valueOf(strenuousSecond / 60));

        //心率表
        if (bleHeartRateEntities.size() == 0) {
            // With no samples the chart is hidden, so the get(0) below runs only on a non-empty
            // list.
            sportRecordLineChartHRRl.setVisibility(View.GONE);
        } else {
            // The x axis is seconds since the first sample, and spanSeconds is the whole span
            // in seconds.
            long startTime = bleHeartRateEntities.get(0).getTime();
            long endTime = bleHeartRateEntities.get(bleHeartRateEntities.size() - 1).getTime();
            // Samples from 1,000,000 to 1,900,000 ms give spanSeconds 900, the axis maximum.
            int spanSeconds = (int) ((endTime - startTime) / 1000);

            sportRecordLineChartHRRl.setVisibility(View.VISIBLE);
            sportRecordLineChartHR.setBackgroundColor(Color.WHITE);
            sportRecordLineChartHR.getDescription().setEnabled(false);
            sportRecordLineChartHR.setTouchEnabled(false);
            sportRecordLineChartHR.setDragEnabled(false);
            sportRecordLineChartHR.setScaleEnabled(false);
            sportRecordLineChartHR.setScaleXEnabled(false);
            sportRecordLineChartHR.setScaleYEnabled(false);
            sportRecordLineChartHR.setPinchZoom(false);
            //x轴
            XAxis xAxis = sportRecordLineChartHR.getXAxis();
            xAxis.setTextSize(8f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setSpaceMin(0.5f);
            xAxis.setTextColor(getResources().getColor(R.color.line_color));
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setLabelCount(2, false);
            // A granularity equal to the whole span with two labels keeps ticks at 0 and
            // spanSeconds, the only values the formatter turns into clock times.
            xAxis.setGranularity(spanSeconds);
            xAxis.setAxisMinimum(0);
            xAxis.setAxisMaximum(spanSeconds);

            YAxis leftAxis;
            ArrayList<Entry> values = new ArrayList<>();
            for (int i = 0; i < bleHeartRateEntities.size(); i++) {
                BleHeartRateEntity heartRateEntity = bleHeartRateEntities.get(i);
                // x is seconds after the first sample, so a sample 95,000 ms later plots at x = 95
                // with its bpm as y.
                Entry entry = new Entry(Integer.parseInt(String.valueOf((heartRateEntity.getTime() - startTime) / 1000)), heartRateEntity.getBpm());
                values.add(entry);
            }


            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Only 0 and spanSeconds map to the formatted first and last sample times; any
                    // other value prints the raw second count.
                    int timeValue = (int) value;
                    if (timeValue == 0) {
                        return DateUtil.format(startTime, 6);
                    } else if (timeValue == spanSeconds) {
                        return DateUtil.format(endTime, 6);
                    } else {
                        return String.valueOf(timeValue);
                    }
                }
            });

            leftAxis = sportRecordLineChartHR.getAxisLeft();
            YAxis rightAxis = sportRecordLineChartHR.getAxisRight();
            rightAxis.setEnabled(false);
            // The left axis is hidden but still fixes the vertical range at 30 to 200 bpm through
            // leftAxis.
            sportRecordLineChartHR.getAxisLeft().setEnabled(false);

            leftAxis.setAxisMaximum(200f);
            leftAxis.setAxisMinimum(30f);

            sportRecordLineChartHR.animateX(1500);

            // An existing dataset gets the new values; on first use the chart has no data, so a
            // new red filled dataset with no legend is built.
            if (sportRecordLineChartHR.getData() != null &&
                    sportRecordLineChartHR.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) sportRecordLineChartHR.getData().getDataSetByIndex(0);
                set1.setValues(values);
                sportRecordLineChartHR.getData().notifyDataChanged();
                sportRecordLineChartHR.notifyDataSetChanged();
            } else {
                // create a dataset and give it a type
                LineDataSet set1 = new LineDataSet(values, "");

                set1.setColor(Color.RED);
                set1.setLineWidth(1f);
                set1.setDrawCircles(false);
                set1.setDrawValues(false);
                set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.fade_red));
                set1.setDrawFilled(true);
                set1.setFormLineWidth(1f);
                set1.setFormSize(15.f);

                // create a data object with the data sets
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                LineData data = new LineData(dataSets);
                sportRecordLineChartHR.getLegend().setEnabled(false);
                // set data
                sportRecordLineChartHR.setData(data);
            }

            // Redraws the chart with the new data and axis settings.
            sportRecordLineChartHR.invalidate();
        }
    }

    /**
     * Builds bounds from every point and moves the map to fit them, passing 120, 240, 120 and 120
     * to newLatLngBounds, then sets 120 of bottom view padding.
     */
    private void setBounds(ArrayList<LatLng> mapPoints, BaiduMap baiduMap) {
        //构造地图状态
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(mapPoints);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build(), 120, 240, 120, 120);
        //改变地图状态
        baiduMap.setMapStatus(mapStatusUpdate);
        baiduMap.setViewPadding(0, 0, 0,120);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume (），实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause (），实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is disposed before the map is destroyed, so a pending onNext cannot add
        // overlays to a destroyed map.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    public void downloadGpx(View view) {
    }
}
