/*
 * Reads the signed-in user's health records from the local greenDAO database and passes them to a
 * View whose callbacks all default to doing nothing, so a screen overrides only the ones it shows.
 * Every query is filtered by the user code from SharedPreferencesUtil. Most methods first build a
 * time window of a day, week or month, optionally shifted by a page offset, and then list the
 * records inside it. selectWeight stores at most one weight per day from a dialog and then posts a
 * SyncDataEvent. getWeather chains a reverse geocode into requestWeather, which fetches weather
 * over HTTP and sends the current and forecast values both to the view and to the device through
 * BoHSdkManager.
 */
package com.dorsaren.bocloudbohealthy.ui.status.contracts;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.Utils;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.util.BoHSdkManager;
import com.dorsaren.bocloudbohealthy.util.BoHealthyUtils;
import com.dorsaren.commonsdk.contracts.RequestContract;
import com.dorsaren.commonsdk.dialog.WeightDialog;
import com.dorsaren.commonsdk.event.SyncDataEvent;
import com.dorsaren.commonsdk.gen.BleActivityEntity;
import com.dorsaren.commonsdk.gen.BleActivityEntityDao;
import com.dorsaren.commonsdk.gen.BleBloodOxygenEntity;
import com.dorsaren.commonsdk.gen.BleBloodOxygenEntityDao;
import com.dorsaren.commonsdk.gen.BleBloodPressureEntity;
import com.dorsaren.commonsdk.gen.BleBloodPressureEntityDao;
import com.dorsaren.commonsdk.gen.BleHeartRateEntity;
import com.dorsaren.commonsdk.gen.BleHeartRateEntityDao;
import com.dorsaren.commonsdk.gen.BlePressureEntity;
import com.dorsaren.commonsdk.gen.BlePressureEntityDao;
import com.dorsaren.commonsdk.gen.BleSleepEntity;
import com.dorsaren.commonsdk.gen.BleSleepEntityDao;
import com.dorsaren.commonsdk.gen.BleWorkOutEntity;
import com.dorsaren.commonsdk.gen.BleWorkOutEntityDao;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.SportLocationEntity;
import com.dorsaren.commonsdk.gen.SportLocationEntityDao;
import com.dorsaren.commonsdk.gen.WeightEntity;
import com.dorsaren.commonsdk.gen.WeightEntityDao;
import com.dorsaren.commonsdk.interfaces.Callback;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.dorsaren.smable3.component.WorkoutState;
import com.dorsaren.smable3.entity.BleSleep;
import com.dorsaren.smable3.entity.BleWeather;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Groups the presenter with the view callbacks it drives, so both sides of the screen share one
 * contract type.
 */
public interface BohStatusContract {
    /**
     * mView is inherited from RequestContract.Presenter. Each query method ends by handing its
     * result to exactly one View callback, chosen by the kind of data.
     */
    class Presenter extends RequestContract.Presenter<View> {

        //获取首页步数
        public void getStepsData(long today) {
            // Reads only the single row with the largest Id inside the window from
            // DateUtil.getHourTime(today, 0) to getHourTime(today, 24). The screen therefore
            // relies on the latest stored row carrying the figures to display.
            BleActivityEntity mBleActivityEntity = DbManager.getDaoSession().getBleActivityEntityDao().queryBuilder()
                    .where(BleActivityEntityDao.Properties.Time.between(DateUtil.getHourTime(today, 0), DateUtil.getHourTime(today, 24)))
                    .where(BleActivityEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderDesc(BleActivityEntityDao.Properties.Id)
                    .limit(1)
                    .build()
                    .unique();
            // Zero defaults mean that a missing row, or a row that fails the today check below,
            // renders as 0 steps, 0 calories and 0 distance.
            long time = 0;
            int calories = 0;
            int distance = 0;
            int steps = 0;
            if (mBleActivityEntity != null) {
                time = mBleActivityEntity.getTime();
            }
            // Figures are used only when the row's time falls in the current calendar day. If the
            // caller passes a past date, the row is found but the view still gets zeros.
            if (mBleActivityEntity != null && DateUtil.isToday(time)) {
                steps = mBleActivityEntity.getSteps();
                calories = mBleActivityEntity.getCalories();
                distance = mBleActivityEntity.getDistance();
            }
            // Steps are passed through unchanged. Calories and distance are converted by
            // BoHealthyUtils before they reach the view.
            mView.renderStepsData(steps, BoHealthyUtils.getKCal(calories, 0), BoHealthyUtils.getKM(distance, 2));
        }

        //获取某段时间的步数数据
        public void getStepsDataByType(long time, int type, int dataType, int page) {
            // The default window is the single day of time. It is kept for any type other than 3,
            // 4 or 5.
            long start = DateUtil.getHourTime(time, 0);
            long end = DateUtil.getHourTime(time, 24);
            //日
            if (type == 3) {
                // Type 3 uses the three-argument getHourTime so that page moves the day window by
                // that many steps.
                start = DateUtil.getHourTime(time, 0, page);
                end = DateUtil.getHourTime(time, 24, page);
            }
            //周
            else if (type == 4) {
                // The map must hold the keys "monday" and "sunday". Unboxing a missing key into a
                // long throws NullPointerException.
                Map<String, Long> monAndSun = DateUtil.getMonAndSun(time, page);
                long monday = monAndSun.get("monday");
                long sunday = monAndSun.get("sunday");
                start = DateUtil.getHourTime(monday, 0);
                end = DateUtil.getHourTime(sunday, 24);
            }
            //月
            else if (type == 5) {
                // Same pattern for months: getOneAndLast is expected to return "firstDay" and
                // "lastDay", and the window runs from the start of the first to the end of the
                // last.
                Map<String, Long> oneAndLast = DateUtil.getOneAndLast(time, page);
                long firstDay = oneAndLast.get("firstDay");
                long lastDay = oneAndLast.get("lastDay");
                start = DateUtil.getHourTime(firstDay, 0);
                end = DateUtil.getHourTime(lastDay, 24);
            }
            // Rows come back newest first (Time descending), and all three chart callbacks receive
            // this same order.
            List<BleActivityEntity> list = DbManager.getDaoSession().getBleActivityEntityDao()
                    .queryBuilder()
                    .where(BleActivityEntityDao.Properties.Time.between(start, end))
                    .where(BleActivityEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderDesc(BleActivityEntityDao.Properties.Time)
                    .list();
            // dataType chooses which metric the view draws from the same rows: 0 is steps, 1 is
            // calories, 2 is distance. Any other value runs the query but renders nothing.
            if (dataType == 0) {
                mView.renderSteps(list);
            } else if (dataType == 1) {
                mView.renderCalories(list);
            } else if (dataType == 2) {
                mView.renderDistance(list);
            }
        }

        //获取首页最新运动数据
        public void getMainSportData() {
            // The newest workout is the one with the highest Id. If there is none, null is passed
            // to the view below.
            BleWorkOutEntity bleSportEntity = DbManager.getDaoSession().getBleWorkOutEntityDao().queryBuilder()
                    .where(BleWorkOutEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderDesc(BleWorkOutEntityDao.Properties.Id)
                    .limit(1)
                    .build()
                    .unique();
            if (bleSportEntity != null) {
                long start = bleSportEntity.getMStart();
                long end = bleSportEntity.getMEnd();
                // Only location points recorded in the START workout state count when deciding
                // whether a workout has a GPS track.
                List<SportLocationEntity> sportLocationEntityList = DbManager.getDaoSession().getSportLocationEntityDao().queryBuilder()
                        .where(SportLocationEntityDao.Properties.MWorkoutState.eq(WorkoutState.START))
                        .where(SportLocationEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                        .orderDesc(SportLocationEntityDao.Properties.Id)
                        .list();
                // A workout is flagged when any point's time lies inside its inclusive range from
                // mStart to mEnd. The loop keeps scanning after a match, and the flag is set only
                // on this in-memory entity, not saved here.
                for (SportLocationEntity gpsItem : sportLocationEntityList) {
                    long gpsTime = gpsItem.getTime();
                    if (gpsTime >= start && gpsTime <= end) {
                        bleSportEntity.setHasGps(true);
                    }
                }
            }
            mView.renderSportData(bleSportEntity);
        }

        /**
         * page is zero-based. For example, page 2 with pageSize 10 skips 20 rows and returns rows
         * 21 to 30 by descending Id.
         */
        public void getSportList(int page, int pageSize) {
            List<BleWorkOutEntity> sportList = DbManager.getDaoSession().getBleWorkOutEntityDao().queryBuilder()
                    .offset(page * pageSize)
                    .limit(pageSize)
                    .where(BleWorkOutEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderDesc(BleWorkOutEntityDao.Properties.Id)
                    .list();
            // All START-state points are loaded once and reused for every workout on the page. The
            // check below therefore costs the page size times the number of points.
            List<SportLocationEntity> sportLocationEntityList = DbManager.getDaoSession().getSportLocationEntityDao().queryBuilder()
                    .where(SportLocationEntityDao.Properties.MWorkoutState.eq(WorkoutState.START))
                    .where(SportLocationEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderDesc(SportLocationEntityDao.Properties.Id)
                    .list();
            for (BleWorkOutEntity bleWorkOutEntity : sportList) {
                long start = bleWorkOutEntity.getMStart();
                long end = bleWorkOutEntity.getMEnd();
                for (SportLocationEntity gpsItem : sportLocationEntityList) {
                    long gpsTime = gpsItem.getTime();
                    if (gpsTime >= start && gpsTime <= end) {
                        bleWorkOutEntity.setHasGps(true);
                    }
                }
            }
            // The flag is true for every page after the first, telling the view to append to the
            // list rather than replace it.
            mView.renderSportList(sportList, page != 0);
        }

        //获取某次运动的数据
        public void getSportData(long id, long start, long end, boolean haveLocation) {
            // Looks the workout up by its primary key, giving null if it is absent. The heart-rate
            // and location windows below use the caller's start and end, not the entity's own
            // times.
            BleWorkOutEntity bleWorkOutEntity = DbManager.getDaoSession().getBleWorkOutEntityDao().queryBuilder()
                    .where(BleWorkOutEntityDao.Properties.Id.eq(id))
                    .where(BleWorkOutEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderDesc(BleWorkOutEntityDao.Properties.Id)
                    .limit(1)
                    .build()
                    .unique();
            // Heart-rate samples in the workout window come oldest first, which suits drawing a
            // time series.
            List<BleHeartRateEntity> bleHeartRateEntityList = DbManager.getDaoSession().getBleHeartRateEntityDao().queryBuilder()
                    .where(BleHeartRateEntityDao.Properties.Time.between(start, end))
                    .where(BleHeartRateEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderAsc(BleHeartRateEntityDao.Properties.Time)
                    .list();
            // Starts as an empty list, so the view gets a non-null, empty list when haveLocation
            // is false.
            List<SportLocationEntity> sportLocationEntityList = new ArrayList<>();
            if (haveLocation) {
                sportLocationEntityList = DbManager.getDaoSession().getSportLocationEntityDao().queryBuilder()
                        .where(SportLocationEntityDao.Properties.Time.between(start, end))
                        .where(SportLocationEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                        .orderAsc(SportLocationEntityDao.Properties.Time)
                        .list();
            }
            mView.renderDetailSportData(bleWorkOutEntity, bleHeartRateEntityList, sportLocationEntityList);
        }

        /**
         * Lists the day's blood-pressure readings, oldest first, for the home card.
         */
        public void getMainBloodPressure(long time) {
            List<BleBloodPressureEntity> bleBloodPressureEntityList = DbManager.getDaoSession().getBleBloodPressureEntityDao().queryBuilder()
                    .where(BleBloodPressureEntityDao.Properties.Time.between(DateUtil.getHourTime(time, 0), DateUtil.getHourTime(time, 24)))
                    .where(BleBloodPressureEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderAsc(BleBloodPressureEntityDao.Properties.Time)
                    .list();
            mView.renderBloodPressureData(bleBloodPressureEntityList);
        }

        //获取某段时间舒张和收缩压数据
        public void getBloodPressureDataByType(long timeSt, int type, int page) {
            // Builds the same day, week or month window as the other ranged queries, keyed by type
            // and page.
            long start = DateUtil.getHourTime(timeSt, 0);
            long end = DateUtil.getHourTime(timeSt, 24);
            //日
            if (type == 3) {
                start = DateUtil.getHourTime(timeSt, 0, page);
                end = DateUtil.getHourTime(timeSt, 24, page);
            }
            //周
            else if (type == 4) {
                Map<String, Long> monAndSun = DateUtil.getMonAndSun(timeSt, page);
                long monday = monAndSun.get("monday");
                long sunday = monAndSun.get("sunday");
                start = DateUtil.getHourTime(monday, 0);
                end = DateUtil.getHourTime(sunday, 24);
            }
            //月
            else if (type == 5) {
                Map<String, Long> oneAndLast = DateUtil.getOneAndLast(timeSt, page);
                long firstDay = oneAndLast.get("firstDay");
                long lastDay = oneAndLast.get("lastDay");
                start = DateUtil.getHourTime(firstDay, 0);
                end = DateUtil.getHourTime(lastDay, 24);
            }
            // Unlike the heart-rate, oxygen and stress queries, these rows are ordered by
            // descending Id rather than ascending time.
            List<BleBloodPressureEntity> bleBloodPressureEntityList = DbManager.getDaoSession().getBleBloodPressureEntityDao().queryBuilder()
                    .where(BleBloodPressureEntityDao.Properties.Time.between(start, end))
                    .where(BleBloodPressureEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderDesc(BleBloodPressureEntityDao.Properties.Id)
                    .list();
            // type is forwarded so the view can lay the readings out per day, week or month.
            mView.renderBloodPressures(bleBloodPressureEntityList,type);
        }

        /**
         * Lists the day's heart-rate samples, oldest first, for the home card.
         */
        public void getMainHeartRateData(long time) {
            List<BleHeartRateEntity> bleHeartRateEntityList = DbManager.getDaoSession().getBleHeartRateEntityDao().queryBuilder()
                    .where(BleHeartRateEntityDao.Properties.Time.between(DateUtil.getHourTime(time, 0), DateUtil.getHourTime(time, 24)))
                    .where(BleHeartRateEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderAsc(BleHeartRateEntityDao.Properties.Time)
                    .list();
            mView.renderHeartRateData(bleHeartRateEntityList);
        }

        //获取某段时间心率数据
        public void getHeartRateDataByType(long timeSt, int type, int page) {
            long start = DateUtil.getHourTime(timeSt, 0);
            long end = DateUtil.getHourTime(timeSt, 24);
            //日
            if (type == 3) {
                start = DateUtil.getHourTime(timeSt, 0, page);
                end = DateUtil.getHourTime(timeSt, 24, page);
            }
            //周
            else if (type == 4) {
                Map<String, Long> monAndSun = DateUtil.getMonAndSun(timeSt, page);
                long monday = monAndSun.get("monday");
                long sunday = monAndSun.get("sunday");
                start = DateUtil.getHourTime(monday, 0);
                end = DateUtil.getHourTime(sunday, 24);
            }
            //月
            else if (type == 5) {
                Map<String, Long> oneAndLast = DateUtil.getOneAndLast(timeSt, page);
                long firstDay = oneAndLast.get("firstDay");
                long lastDay = oneAndLast.get("lastDay");
                start = DateUtil.getHourTime(firstDay, 0);
                end = DateUtil.getHourTime(lastDay, 24);
            }
            List<BleHeartRateEntity> bleHeartRateEntityList = DbManager.getDaoSession().getBleHeartRateEntityDao().queryBuilder()
                    .where(BleHeartRateEntityDao.Properties.Time.between(start, end))
                    .where(BleHeartRateEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderAsc(BleHeartRateEntityDao.Properties.Time)
                    .list();
            mView.renderHeartRate(bleHeartRateEntityList,type);
        }

        /**
         * Lists the day's blood-oxygen samples, oldest first, for the home card.
         */
        public void getMainBloodOxygenData(long time) {
            List<BleBloodOxygenEntity> bleBloodOxygenEntityList = DbManager.getDaoSession().getBleBloodOxygenEntityDao().queryBuilder()
                    .where(BleBloodOxygenEntityDao.Properties.Time.between(DateUtil.getHourTime(time, 0), DateUtil.getHourTime(time, 24)))
                    .where(BleBloodOxygenEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderAsc(BleBloodOxygenEntityDao.Properties.Time)
                    .list();
            mView.renderBloodOxygenData(bleBloodOxygenEntityList);
        }

        //获取某段时间血氧数据
        public void getBloodOxygenDataByType(long timeSt, int type, int page) {
            long start = DateUtil.getHourTime(timeSt, 0);
            long end = DateUtil.getHourTime(timeSt, 24);
            //日
            if (type == 3) {
                start = DateUtil.getHourTime(timeSt, 0, page);
                end = DateUtil.getHourTime(timeSt, 24, page);
            }
            //周
            else if (type == 4) {
                Map<String, Long> monAndSun = DateUtil.getMonAndSun(timeSt, page);
                long monday = monAndSun.get("monday");
                long sunday = monAndSun.get("sunday");
                start = DateUtil.getHourTime(monday, 0);
                end = DateUtil.getHourTime(sunday, 24);
            }
            //月
            else if (type == 5) {
                Map<String, Long> oneAndLast = DateUtil.getOneAndLast(timeSt, page);
                long firstDay = oneAndLast.get("firstDay");
                long lastDay = oneAndLast.get("lastDay");
                start = DateUtil.getHourTime(firstDay, 0);
                end = DateUtil.getHourTime(lastDay, 24);
            }
            List<BleBloodOxygenEntity> bleBloodOxygenEntityList = DbManager.getDaoSession().getBleBloodOxygenEntityDao().queryBuilder()
                    .where(BleBloodOxygenEntityDao.Properties.Time.between(start, end))
                    .where(BleBloodOxygenEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderAsc(BleBloodOxygenEntityDao.Properties.Time)
                    .list();
            mView.renderBloodOxygen(bleBloodOxygenEntityList,type);
        }

        /**
         * Finds the latest sleep session from its markers: the newest START row and the newest END
         * row by Id. It then lists every row whose Id lies between them.
         */
        public void getMainSleepData(long time) {
            List<BleSleepEntity> bleSleepEntityList = new ArrayList<>();
            BleSleepEntityDao bleSleepEntityDao = DbManager.getDaoSession().getBleSleepEntityDao();
            BleSleepEntity startEntity = bleSleepEntityDao.queryBuilder()
                    .where(BleSleepEntityDao.Properties.Mode.eq(BleSleep.START))
                    .where(BleSleepEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderDesc(BleSleepEntityDao.Properties.Id)
                    .limit(1)
                    .build()
                    .unique();
            BleSleepEntity endEntity = bleSleepEntityDao.queryBuilder()
                    .where(BleSleepEntityDao.Properties.Mode.eq(BleSleep.END))
                    .where(BleSleepEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderDesc(BleSleepEntityDao.Properties.Id)
                    .limit(1)
                    .build()
                    .unique();
            // Both markers must exist, otherwise the view gets an empty list. If the newest START
            // has a higher Id than the newest END (for example START 50, END 40), SQL BETWEEN with
            // low above high matches nothing, so the list is also empty.
            if (startEntity != null && endEntity != null) {
                // The time filter keeps only rows after the previous day's noon. It stops the
                // latest marker pair from returning an older session, and it has no upper bound.
                long startTime = DateUtil.getHourTime(time, 12, -1);
                bleSleepEntityList = bleSleepEntityDao.queryBuilder()
                        .where(BleSleepEntityDao.Properties.Id.between(startEntity.getId(), endEntity.getId()))
                        .where(BleSleepEntityDao.Properties.Time.gt(startTime))
                        .where(BleSleepEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                        .orderAsc(BleSleepEntityDao.Properties.Time)
                        .list();
            }
            mView.renderSleepData(bleSleepEntityList);
        }

        //获取某段时间睡眠数据
        public void getSleepDataByType(long timeSt, int type, int page) {
            // The windows run noon to noon, so a night that crosses midnight falls into a single
            // window instead of two.
            long start = DateUtil.getHourTime(timeSt, 12, -1);//昨天12点
            long end = DateUtil.getHourTime(timeSt, 12, 0);//今天12点
            //日
            if (type == 3) {
                start = DateUtil.getHourTime(timeSt, 12, page - 1);//昨天12点
                end = DateUtil.getHourTime(timeSt, 12, page);//今天12点
            }
            //周
            else if (type == 4) {
                Map<String, Long> monAndSun = DateUtil.getMonAndSun(timeSt, page);
                long monday = monAndSun.get("monday");
                long sunday = monAndSun.get("sunday");
                // For a week, the window runs from noon on the day before Monday to noon on
                // Sunday. Months follow the same rule from the first to the last day.
                start = DateUtil.getHourTime(monday, 12, -1);
                end = DateUtil.getHourTime(sunday, 12, 0);
            }
            //月
            else if (type == 5) {
                Map<String, Long> oneAndLast = DateUtil.getOneAndLast(timeSt, page);
                long firstDay = oneAndLast.get("firstDay");
                long lastDay = oneAndLast.get("lastDay");
                start = DateUtil.getHourTime(firstDay, 12, -1);
                end = DateUtil.getHourTime(lastDay, 12, 0);
            }
            List<BleSleepEntity> bleSleepEntityList = DbManager.getDaoSession().getBleSleepEntityDao().queryBuilder()
                    .where(BleSleepEntityDao.Properties.Time.between(start, end))
                    .where(BleSleepEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderAsc(BleSleepEntityDao.Properties.Time)
                    .list();
            // Calls the two-argument renderSleepData overload, which is separate from the
            // home-card overload.
            mView.renderSleepData(bleSleepEntityList,type);
        }

        /**
         * Lists the day's stress readings, oldest first, through the one-argument
         * renderPressureData.
         */
        public void getMainPressure(long time) {
            List<BlePressureEntity> blePressureEntityList = DbManager.getDaoSession().getBlePressureEntityDao().queryBuilder()
                    .where(BlePressureEntityDao.Properties.Time.between(DateUtil.getHourTime(time, 0), DateUtil.getHourTime(time, 24)))
                    .where(BlePressureEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderAsc(BlePressureEntityDao.Properties.Time)
                    .list();
            mView.renderPressureData(blePressureEntityList);
        }

        //获取某段时间压力数据
        public void getPressureDataByType(long timeSt, int type, int page) {
            long start = DateUtil.getHourTime(timeSt, 0);
            long end = DateUtil.getHourTime(timeSt, 24);
            //日
            if (type == 3) {
                start = DateUtil.getHourTime(timeSt, 0, page);
                end = DateUtil.getHourTime(timeSt, 24, page);
            }
            //周
            else if (type == 4) {
                Map<String, Long> monAndSun = DateUtil.getMonAndSun(timeSt, page);
                long monday = monAndSun.get("monday");
                long sunday = monAndSun.get("sunday");
                start = DateUtil.getHourTime(monday, 0);
                end = DateUtil.getHourTime(sunday, 24);
            }
            //月
            else if (type == 5) {
                Map<String, Long> oneAndLast = DateUtil.getOneAndLast(timeSt, page);
                long firstDay = oneAndLast.get("firstDay");
                long lastDay = oneAndLast.get("lastDay");
                start = DateUtil.getHourTime(firstDay, 0);
                end = DateUtil.getHourTime(lastDay, 24);
            }
            List<BlePressureEntity> blePressureEntityList = DbManager.getDaoSession().getBlePressureEntityDao().queryBuilder()
                    .where(BlePressureEntityDao.Properties.Time.between(start, end))
                    .where(BlePressureEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderAsc(BlePressureEntityDao.Properties.Time)
                    .list();
            mView.renderPressureData(blePressureEntityList,type);

        }

        public void getMainWeightData(long time) {
            // The lower bound comes from DateUtil.getTimeStamp3 with an offset of -7 from time.
            // Only records at or after it are considered.
            long timeSt = DateUtil.getTimeStamp3(time, -7);
            // Takes the six newest records in that range. Reversing them gives the view oldest
            // first; for example, with nine records in range, the three oldest are dropped.
            List<WeightEntity> weightEntityList = DbManager.getDaoSession().getWeightEntityDao().queryBuilder()
                    .where(WeightEntityDao.Properties.Time.ge(timeSt))
                    .where(WeightEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .orderDesc(WeightEntityDao.Properties.Time)
                    .limit(6)
                    .list();
            Collections.reverse(weightEntityList);
            mView.renderWeightData(weightEntityList);
        }

        public void getWeightData(long time) {
            // Reads the 30 most recent weights regardless of time, then reverses them so the chart
            // runs oldest to newest.
            List<WeightEntity> weightEntityList = DbManager.getDaoSession().getWeightEntityDao().queryBuilder()
                    .orderDesc(WeightEntityDao.Properties.Time)
                    .limit(30)
                    .where(WeightEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                    .list();
            Collections.reverse(weightEntityList);
            mView.renderWeightData2(weightEntityList);
        }

        /**
         * The dialog title shows the unit stored in preferences. positionInt and positionDecimal
         * preselect the wheel entries in mItemsInt and mItemsDecimal.
         */
        public void selectWeight(Context context, List<String> mItemsInt, List<String> mItemsDecimal, int positionInt, int positionDecimal) {
            // Captured by the dialog callback. Index 5 is added after a save to mark which card
            // subscribers should refresh.
            List<Integer> refreshCardIndex = new ArrayList<>();
            WeightDialog weightDialog = new WeightDialog(context, mItemsInt, mItemsDecimal,
                    context.getString(R.string.boh_weight) + "(" + SharedPreferencesUtil.getInstance().getUserWeightUnit() + ")", positionInt, positionDecimal, 14, true,true);
            weightDialog.setCallback(new Callback() {
                @Override
                public void renderContent(String result) {
                    // A day's weight is keyed by that day's hour-12 timestamp, so entering a
                    // weight twice on one day overwrites the first value instead of adding a row.
                    WeightEntity weightEntity = DbManager.getDaoSession().getWeightEntityDao().queryBuilder()
                            .where(WeightEntityDao.Properties.Time.eq(DateUtil.getHourTime(System.currentTimeMillis(), 12)))
                            .where(WeightEntityDao.Properties.Userid.eq(SharedPreferencesUtil.getInstance().getUserCode()))
                            .orderDesc(WeightEntityDao.Properties.Id)
                            .limit(1)
                            .build()
                            .unique();
                    if (weightEntity != null) {
                        weightEntity.setWeight(result);
                    } else {
                        // A null Id lets greenDAO assign the key on insert. isUpload starts at 0
                        // for a new record.
                        weightEntity = new WeightEntity();
                        weightEntity.setId(null);
                        weightEntity.setIsUpload(0);
                        weightEntity.setTime(DateUtil.getHourTime(System.currentTimeMillis(), 12));
                        weightEntity.setUserid(SharedPreferencesUtil.getInstance().getUserCode());
                        weightEntity.setWeight(result);
                    }
                    // saveInTx inserts or updates depending on whether the entity has a key,
                    // covering both branches above.
                    DbManager.getDaoSession().getWeightEntityDao().saveInTx(weightEntity);
                    refreshCardIndex.add(5);
                    // Posted only after the save, so subscribers that reload weight data read the
                    // new value.
                    EventBus.getDefault().post(new SyncDataEvent(1, refreshCardIndex));
                    mView.renderWeight(result);
                }
            });
            weightDialog.show();
        }

        //根据经纬度反查行政区划码后请求天气
        public void getWeather() {
            // The stored coordinates are strings. Double.parseDouble throws on null or non-numeric
            // text before any geocoding starts.
            String lat = SharedPreferencesUtil.getInstance().getLat();
            String lng = SharedPreferencesUtil.getInstance().getLng();
            LatLng point = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            // A new GeoCoder is created per call and destroyed in the reverse-geocode callback on
            // both the error and the success paths.
            GeoCoder geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // On a null result or any error code, nothing is requested, and the view and
                    // device keep their previous weather.
                    if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        geoCoder.destroy();
                        return;
                    }
                    // The administrative division code from the reverse geocode becomes the
                    // district_id query parameter of the weather request.
                    int adcode = reverseGeoCodeResult.getAdcode();
                    requestWeather(adcode);
                    // requestWeather only enqueues its call and returns, so destroying the coder here does
                    // not cut off the weather request.
                    geoCoder.destroy();
                }
            });
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(point).newVersion(1).radius(500));
        }

        //请求天气接口，展示实时天气并同步实时及预报天气到设备
        public void requestWeather(int adcode) {
            // A fresh OkHttpClient is built for each request. The call is enqueued, so the
            // callbacks below run on OkHttp's worker thread, and renderWeather is called from that
            // thread.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(Utils.getApp().getString(R.string.status_weather_url) + "?district_id=" + adcode + "&mcode=YOUR_MCODE&data_type=all&ak=YOUR_BAIDU_AK")
                    .method("GET", null)
                    .build();
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only HTTP 200 is parsed. Any other status just closes the response, with no
                    // view update or device send.
                    if (response.code() == 200) {
                        String json = response.body().string();
                        try {
                            JSONObject object = new JSONObject(json);
                            // A status string other than "0" is treated as no data and skips all
                            // rendering and sending.
                            if (object.getString("status").equals("0")) {
                                JSONObject result = object.getJSONObject("result");
                                JSONObject now = result.getJSONObject("now");
                                JSONArray forecasts = result.getJSONArray("forecasts");
                                BleWeather realBleWeather = null;
                                long uptime = 0;
                                if (now != null) {
                                    String text = now.getString("text");
                                    String temp = now.getString("temp");
                                    now.getString("wind_dir");
                                    String wind_class = now.getString("wind_class");
                                    String updateTime = now.getString("uptime");
                                    // The view gets the mapped weather code, the raw temperature
                                    // string and the update time as formatted by DateUtil.convert.
                                    mView.renderWeather(BoHealthyUtils.getWeatherCode(text), temp, DateUtil.convert(updateTime, 3));
                                    // The device API takes seconds. For example, 1,234,567,000 ms
                                    // divided by 1000 gives 1,234,567 s, later narrowed to int.
                                    uptime = DateUtil.dateToTimestamp3(updateTime) / 1000;
                                    // The current temperature fills all three temperature slots of
                                    // the live BleWeather, which is later sent as the first
                                    // element of the forecast.
                                    realBleWeather = new BleWeather(Integer.valueOf(temp), Integer.valueOf(temp), Integer.valueOf(temp), BoHealthyUtils.getWeatherCode(text), BoHealthyUtils.getWindClass(wind_class), 0, 0, 0, 0);
                                    // The live reading is sent to the device right away, before
                                    // the forecast is parsed. A later JSON error does not undo
                                    // this send.
                                    BoHSdkManager.getInstance().sendRealWeather((int) uptime, Integer.valueOf(temp), BoHealthyUtils.getWeatherCode(text), 0, 0, 0, 0, 0);
                                }
                                if (forecasts != null && forecasts.length() > 0) {
                                    // If no update time was read from the current block, the
                                    // forecast is stamped with the present time in seconds.
                                    if (uptime == 0) {
                                        uptime = new Date().getTime() / 1000;
                                    }
                                    BleWeather todayBleWeather = null;
                                    BleWeather tomorrowBleWeather = null;
                                    // Index 0 of forecasts is treated as today and index 1 as
                                    // tomorrow. Each is mapped from its daytime text, high, low
                                    // and daytime wind class.
                                    JSONObject today = forecasts.getJSONObject(0);
                                    if (today != null) {
                                        String t = today.getString("text_day");
                                        String high = today.getString("high");
                                        String low = today.getString("low");
                                        String wc = today.getString("wc_day");
                                        todayBleWeather = new BleWeather(0, Integer.valueOf(high), Integer.valueOf(low), BoHealthyUtils.getWeatherCode(t), BoHealthyUtils.getWindClass(wc), 0, 0, 0, 0);
                                    }
                                    JSONObject tomorrow = forecasts.getJSONObject(1);
                                    if (tomorrow != null) {
                                        String t = tomorrow.getString("text_day");
                                        String high = tomorrow.getString("high");
                                        String low = tomorrow.getString("low");
                                        String wc = tomorrow.getString("wc_day");
                                        tomorrowBleWeather = new BleWeather(0, Integer.valueOf(high), Integer.valueOf(low), BoHealthyUtils.getWeatherCode(t), BoHealthyUtils.getWindClass(wc), 0, 0, 0, 0);
                                    }
                                    // The forecast goes to the device only together with a live
                                    // reading, because sendForecastWeather takes realBleWeather as
                                    // its first weather argument.
                                    if (realBleWeather != null) {
                                        BoHSdkManager.getInstance().sendForecastWeather((int) uptime, realBleWeather, todayBleWeather, tomorrowBleWeather);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A JSON parse or type error stops processing at that point and is
                            // only printed, so a partial update is possible.
                            e.printStackTrace();
                        }
                    } else {
                        response.close();
                    }
                }
            });

        }

    }

    /**
     * Every callback has an empty default body, so a screen that shows only some cards overrides
     * just those methods.
     */
    interface View extends RequestContract.View {
        /**
         * calories and distance arrive already converted by BoHealthyUtils, while todaySteps is
         * the raw count.
         */
        default void renderStepsData(int todaySteps, double calories, double distance) {

        }

        default void renderSteps(List<BleActivityEntity> bleActivityEntityList) {

        }

        //运动距离
        default void renderDistance(List<BleActivityEntity> bleActivityEntityList) {

        }

        //运动卡路里
        default void renderCalories(List<BleActivityEntity> bleActivityEntityList) {

        }


        default void renderSportData(BleWorkOutEntity bleSportEntity) {

        }

        /**
         * isPage is false only for the first page, when the list should be replaced rather than
         * extended.
         */
        default void renderSportList(List<BleWorkOutEntity> sportList, boolean isPage) {

        }

        /**
         * sportLocationEntityList is empty, not null, when the caller asked for no location data.
         * bleWorkOutEntity may be null.
         */
        default void renderDetailSportData(BleWorkOutEntity bleWorkOutEntity, List<BleHeartRateEntity> bleHeartRateEntityList, List<SportLocationEntity> sportLocationEntityList) {

        }

        default void renderBloodPressureData(List<BleBloodPressureEntity> bleBloodPressureEntityList) {

        }

        default void renderBloodPressures(List<BleBloodPressureEntity> bleBloodPressureEntityList,int type) {

        }

        default void renderHeartRateData(List<BleHeartRateEntity> bleHeartRateEntityList) {

        }

        default void renderHeartRate(List<BleHeartRateEntity> bleHeartRateEntityList,int type) {

        }

        default void renderBloodOxygenData(List<BleBloodOxygenEntity> bleBloodOxygenEntityList) {

        }

        default void renderBloodOxygen(List<BleBloodOxygenEntity> bleBloodOxygenEntityList,int type) {

        }

        /**
         * Home-card overload, filled from the latest START/END session. The overload below
         * receives ranged data with its type.
         */
        default void renderSleepData(List<BleSleepEntity> bleSleepEntityList) {

        }

        default void renderSleepData(List<BleSleepEntity> bleSleepEntityList,int type) {

        }

        default void renderPressureData(List<BlePressureEntity> blePressureEntityList) {

        }

        default void renderPressureData(List<BlePressureEntity> blePressureEntityList,int type) {

        }

        /**
         * Receives at most six records, oldest first, for the home card.
         */
        default void renderWeightData(List<WeightEntity> weightEntityList) {

        }

        /**
         * Receives up to 30 most recent records, oldest first, for the full weight chart.
         */
        default void renderWeightData2(List<WeightEntity> weightEntityList) {

        }

        /**
         * Called with the exact string chosen in the dialog after it has been saved.
         */
        default void renderWeight(String weight) {

        }

        /**
         * weather is the code from BoHealthyUtils.getWeatherCode, and time is the update time
         * already formatted by DateUtil.convert. It is invoked from the HTTP callback thread.
         */
        default void renderWeather(int weather,String temp,String time) {

        }

    }
}
