/*
 * Bridges the app and a BLE watch through one lazily created manager. Its public methods turn
 * settings, alarms, schedules, calls, messages, weather and file streams into BleConnector
 * commands, and the inner BleHandleCallbacks takes the watch's replies. Replies either post
 * EventBus events, update SharedPreferencesUtil, or become database rows stamped by refreshStamp.
 * Workout location runs as a separate loop: onRequestLocation stores the watch's workout state in
 * static fields and starts a Baidu LocationClient, and RequestLocationListener answers from the
 * next usable fix while saving each point. init must run before readContacts, readMissCal or
 * initLocation, which dereference mContext.
 */
package com.dorsaren.bocloudbohealthy.util;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.format.DateFormat;

import androidx.collection.ArraySet;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.dorsaren.baseble.scanner.BleDevice;
import com.dorsaren.bocloudbohealthy.BoHealthyOptions;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.bocloudbohealthy.ui.BoHealthyActivity;
import com.dorsaren.commonsdk.event.ConnectedStateEvent;
import com.dorsaren.commonsdk.event.DeviceEvent;
import com.dorsaren.commonsdk.event.ReceiveEvent;
import com.dorsaren.commonsdk.event.RefreshEvent;
import com.dorsaren.commonsdk.event.SessionStateEvent;
import com.dorsaren.commonsdk.event.StreamProgressEvent;
import com.dorsaren.commonsdk.event.SyncDataEvent;
import com.dorsaren.commonsdk.gen.BleActivityEntity;
import com.dorsaren.commonsdk.gen.BleActivityEntityDao;
import com.dorsaren.commonsdk.gen.BleBloodOxygenEntity;
import com.dorsaren.commonsdk.gen.BleBloodOxygenEntityDao;
import com.dorsaren.commonsdk.gen.BleBloodPressureEntity;
import com.dorsaren.commonsdk.gen.BleBloodPressureEntityDao;
import com.dorsaren.commonsdk.gen.BleHeartRateEntity;
import com.dorsaren.commonsdk.gen.BleHeartRateEntityDao;
import com.dorsaren.commonsdk.gen.BleHrvEntity;
import com.dorsaren.commonsdk.gen.BleHrvEntityDao;
import com.dorsaren.commonsdk.gen.BleLocationEntity;
import com.dorsaren.commonsdk.gen.BleLocationEntityDao;
import com.dorsaren.commonsdk.gen.BlePressureEntity;
import com.dorsaren.commonsdk.gen.BlePressureEntityDao;
import com.dorsaren.commonsdk.gen.BleSleepEntity;
import com.dorsaren.commonsdk.gen.BleSleepEntityDao;
import com.dorsaren.commonsdk.gen.BleTemperatureEntity;
import com.dorsaren.commonsdk.gen.BleTemperatureEntityDao;
import com.dorsaren.commonsdk.gen.BleWorkOutEntity;
import com.dorsaren.commonsdk.gen.BleWorkOutEntityDao;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.SportLocationEntity;
import com.dorsaren.commonsdk.gen.SportLocationEntityDao;
import com.dorsaren.commonsdk.gen.StepsEntity;
import com.dorsaren.commonsdk.gen.StepsEntityDao;
import com.dorsaren.commonsdk.utils.DateUtil;
import com.dorsaren.commonsdk.utils.SharedPreferencesUtil;
import com.dorsaren.smable3.BleKey;
import com.dorsaren.smable3.BleKeyFlag;
import com.dorsaren.smable3.component.BleCache;
import com.dorsaren.smable3.component.BleConnector;
import com.dorsaren.smable3.component.BleHandleCallback;
import com.dorsaren.smable3.component.WorkoutState;
import com.dorsaren.smable3.entity.BleActivity;
import com.dorsaren.smable3.entity.BleAlarm;
import com.dorsaren.smable3.entity.BleAppSportState;
import com.dorsaren.smable3.entity.BleBloodOxygen;
import com.dorsaren.smable3.entity.BleBloodPressure;
import com.dorsaren.smable3.entity.BleCoachingIds;
import com.dorsaren.smable3.entity.BleDeviceFile;
import com.dorsaren.smable3.entity.BleDeviceInfo;
import com.dorsaren.smable3.entity.BleDrinkWaterSettings;
import com.dorsaren.smable3.entity.BleGSensorMotion;
import com.dorsaren.smable3.entity.BleGSensorRaw;
import com.dorsaren.smable3.entity.BleGestureWake;
import com.dorsaren.smable3.entity.BleGirlCareSettings;
import com.dorsaren.smable3.entity.BleHeartRate;
import com.dorsaren.smable3.entity.BleHrMonitoringSettings;
import com.dorsaren.smable3.entity.BleHrv;
import com.dorsaren.smable3.entity.BleLanguagePackVersion;
import com.dorsaren.smable3.entity.BleLocation;
import com.dorsaren.smable3.entity.BleLocationGga;
import com.dorsaren.smable3.entity.BleLocationReply;
import com.dorsaren.smable3.entity.BleLogText;
import com.dorsaren.smable3.entity.BleMatchRecord;
import com.dorsaren.smable3.entity.BleNoDisturbSettings;
import com.dorsaren.smable3.entity.BleNotification;
import com.dorsaren.smable3.entity.BlePressure;
import com.dorsaren.smable3.entity.BleRealtimeLog;
import com.dorsaren.smable3.entity.BleRepeat;
import com.dorsaren.smable3.entity.BleSchedule;
import com.dorsaren.smable3.entity.BleSedentarinessSettings;
import com.dorsaren.smable3.entity.BleSleep;
import com.dorsaren.smable3.entity.BleSleepQuality;
import com.dorsaren.smable3.entity.BleTemperature;
import com.dorsaren.smable3.entity.BleTime;
import com.dorsaren.smable3.entity.BleTimeRange;
import com.dorsaren.smable3.entity.BleTimeZone;
import com.dorsaren.smable3.entity.BleUserProfile;
import com.dorsaren.smable3.entity.BleWeather;
import com.dorsaren.smable3.entity.BleWeatherForecast;
import com.dorsaren.smable3.entity.BleWeatherRealtime;
import com.dorsaren.smable3.entity.BleWorkout;
import com.dorsaren.smable3.entity.BleWorkout2;
import com.dorsaren.smable3.entity.Languages;
import com.dorsaren.smable3.entity.MusicCommand;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The stamp fields and the workout-location fields are static, so BleHandleCallbacks and
 * RequestLocationListener read and write the same values; the listener reaches the instance
 * methods it needs through getInstance.
 */
public class BoHSdkManager {
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static BoHSdkManager mSdkManager;
    /**
     * Set by init; readContacts, readMissCal and initLocation dereference it, so they need init to
     * have run first.
     */
    private Context mContext;
    /** The one handler of the watch's replies, so that a second init adds no second one. */
    private final BleHandleCallbacks mBleHandleCallbacks = new BleHandleCallbacks();
    /**
     * Replaced by initLocation at each workout start, after the previous client has been stopped;
     * startLocation and stopLocation do nothing while it is null.
     */
    public LocationClient mLocationClient = null;
    /**
     * Registered on each new client in initLocation, so one listener object serves every workout.
     */
    private final RequestLocationListener mLocationListener = new RequestLocationListener();
    /**
     * Every saved row is stamped with these three values, read afresh by refreshStamp when a
     * session opens, a sync starts or a workout starts.
     */
    private static String mUserCode;
    private static String mDeviceName;
    private static String mDeviceAddress;
    /**
     * Set by a PAUSE request and cleared by ONGOING. While it is set, every usable fix overwrites
     * the last point, so the next ONGOING fix measures distance from the latest paused position
     * rather than from where the pause began.
     */
    private static boolean isLocationPause = false;
    /**
     * Foreground notification built by initLocation and handed to the client in startLocation.
     */
    private Notification notification;
    private NotificationUtils mNotificationUtils;
    /**
     * Latest workout state requested by the watch; the listener answers it on the next usable fix
     * and then sets it back to 0.
     */
    private static int workState = 0;
    /**
     * Most recent usable fix, overwritten by every fix the listener accepts.
     */
    private static BDLocation nowBDLocation = null;
    /**
     * Previous point for distance. The listener copies fields into this one object instead of
     * keeping a reference to the fix it was given.
     */
    private static BDLocation lastBDLocation = new BDLocation();
    /**
     * True once the last point holds a fix of the current workout. Cleared on start.
     */
    private static boolean hasLastLocation = false;
    /**
     * Running workout distance in the units DistanceUtil returns. It is divided by 1000 before
     * being sent to the watch or saved, and reset at START and after the END reply.
     */
    private static double locationTotals = 0;
    /**
     * Subscription of the latest readContacts lookup, disposed by callNotification once a call
     * alert has been sent.
     */
    private Disposable mPhoneStateDisposable;
    /**
     * Time of the previous isFastClick call; it is static, so every caller shares one gate.
     */
    private static long lastClickTime;
    /**
     * Set when a call event with state 102 passes the gate, and cleared by readMissCal after its
     * first match, so one such call yields at most one missed-call notification.
     */
    private boolean isMissCall;

    /**
     * The second null check inside the class lock keeps two threads that both pass the first check
     * from each creating an instance.
     */
    public static BoHSdkManager getInstance() {
        if (mSdkManager == null) {
            synchronized (BoHSdkManager.class) {
                if (mSdkManager == null) {
                    mSdkManager = new BoHSdkManager();
                }
            }
        }
        return mSdkManager;
    }

    /**
     * SDK 初始化
     *
     * @param application Application
     */
    public void init(Application application) {
        // Keeps the application as context, then builds the connector with Realtek DFU, MTK OTA
        // and launcher support and with unnamed devices filtered out of scans, and registers
        // BleHandleCallbacks to receive the watch's replies.
        this.mContext = application;
        //初始化蓝牙
        new BleConnector.Builder(application)
                .supportRealtekDfu(true)//realtekDfu升级
                .supportMtkOta(true)
                .supportLauncher(true)
                .supportFilterEmpty(true)//扫描时过滤无名字的设备
                .build()
                .addHandleCallback(mBleHandleCallbacks);
    }

    /**
     * 获取电量
     */
    public void requestBattery() {
        //获取电量
        BleConnector.INSTANCE.sendData(BleKey.POWER, BleKeyFlag.READ, null, false, false);
    }

    /**
     * 连接手表
     *
     * @param device bleDevice
     * @param auto   自动连接
     */
    public void connect(BleDevice device, boolean auto) {
        // Hands the device to the connector and connects. Connection progress is reported through
        // BleHandleCallbacks, for example onDeviceConnected and onSessionStateChange.
        BleConnector.INSTANCE.setBleDevice(device).connect(auto);
    }

    /**
     * 解除绑定
     */
    public void unBind() {
        // With a usable link the watch is asked to delete its identity, and the reply in
        // onIdentityDelete posts the disconnect event and completes the unbind. Without a link the
        // binding is dropped locally and completion is posted at once.
        if (BleConnector.INSTANCE.isAvailable()) {
            //解绑
            BleConnector.INSTANCE.sendData(BleKey.IDENTITY, BleKeyFlag.DELETE, null, false, false);
        } else {
            BleConnector.INSTANCE.unbind();
            completeUnbind();
        }
    }

    /**
     * Values are read from preferences and BleCache at call time. The single-type sync methods do
     * not call this, so the rows they produce carry whatever the last refresh read.
     */
    private static void refreshStamp() {
        mUserCode = SharedPreferencesUtil.getInstance().getUserCode();
        mDeviceName = BleCache.INSTANCE.getMBleName();
        mDeviceAddress = BleCache.INSTANCE.getMBleAddress();
    }

    /**
     * Shared end of every unbind path (unBind, onIdentityDelete and onIdentityDeleteByDevice),
     * which posts RefreshEvent code 14.
     */
    private void completeUnbind() {
        //解绑
        EventBus.getDefault().post(new RefreshEvent(14, true, false, 1));
    }

    /**
     * 设置用户信息data（ByteArray）
     *
     * @return 是否已发送
     */
    public boolean sendUserProfile() {
        // Sends nothing and returns false until profile data has been saved. onIdentityCreate
        // calls this after a successful bind.
        if (SharedPreferencesUtil.getInstance().isUserInfo()) {
            String mUserWeight = SharedPreferencesUtil.getInstance().getUserWeight();
            // Weight may be stored with a unit suffix: "65kg" becomes "65" and then 65.0f. Height
            // is parsed as stored, so any non-numeric text there throws NumberFormatException.
            if (mUserWeight.contains("kg")) {
                mUserWeight = mUserWeight.replaceAll("kg", "");
            }
            // Age is computed from the stored birthday at every send, so it advances without a
            // profile edit.
            int age = DateUtil.getAgeByBirthday(SharedPreferencesUtil.getInstance().getUserBirthday());
            BleUserProfile userProfile = new BleUserProfile(0, SharedPreferencesUtil.getInstance().getUserSex(), age, Float.parseFloat(SharedPreferencesUtil.getInstance().getUserHeight()), Float.parseFloat(mUserWeight));
            //用户信息
            BleConnector.INSTANCE.sendObject(BleKey.USER_PROFILE, BleKeyFlag.UPDATE, userProfile, false, false);
            return true;
        }
        return false;
    }

    /**
     * 设置运动目标data（ByteArray?）
     */
    public void sendUserGoal(int goal) {
        //运动目标
        BleConnector.INSTANCE.sendInt32(BleKey.STEP_GOAL, BleKeyFlag.UPDATE, goal, ByteOrder.BIG_ENDIAN, false, false);
    }


    /**
     * repeat转周*
     *
     * @param repeat i
     * @return Set<Integer>
     */
    public Set<Integer> repeatToList(int repeat) {
        // The mapper turns a value from BleRepeat.WEEKDAYS_PUBLIC into its position in that list,
        // or -1 if the value is absent. getRepeat applies the reverse mapping, so both go through
        // the same list.
        return BleRepeat.INSTANCE.toIndices(repeat, new Function1<Integer, Integer>() {
            @Override
            public Integer invoke(Integer integer) {
                return BleRepeat.INSTANCE.getWEEKDAYS_PUBLIC().indexOf(integer);
            }
        });
    }

    /**
     * repeat转周周一 - 周五
     *
     * @param repeat i
     * @return String
     */
    public String repeatToWeekdayText(int repeat) {
        // A zero mask means no repeat days and returns the one-time label without calling the SDK.
        if (repeat == 0) {
            return "单次";
        }
        return
                BleRepeat.INSTANCE.toWeekdayText(repeat, new Function1<Integer, String>() {
                    @Override
                    public String invoke(Integer integer) {
                        // Each single-bit value from 1 to 64 gets a weekday label, 1 for Monday
                        // through 64 for Sunday. Every label except Sunday's ends with a space,
                        // and any other value maps to null.
                        if (integer == 1) {
                            return "一 ";
                        } else if (integer == 2) {
                            return "二 ";
                        } else if (integer == 4) {
                            return "三 ";
                        } else if (integer == 8) {
                            return "四 ";
                        } else if (integer == 16) {
                            return "五 ";
                        } else if (integer == 32) {
                            return "六 ";
                        } else if (integer == 64) {
                            return "日";
                        } else if (integer == 0) {
                            return "单次";
                        } else {
                            return null;
                        }
                    }
                });
    }

    /**
     * 周重新转Repeat*
     *
     * @param repeat s
     * @return Int
     */

    public int getRepeat(String repeat) {
        // Parses a comma-separated list of weekday indices. For example, "0,2," gives {0, 2},
        // because split drops trailing empty parts. Blank items in the middle are skipped, and a
        // non-numeric or space-padded item throws NumberFormatException.
        String[] strings = repeat.split(",");
        // Only a string made of commas alone splits into zero parts and returns 0. An empty string
        // splits into one empty part and reaches the SDK as an empty set.
        if (strings.length > 0) {
            Set<Integer> weekdayIndices = new ArraySet<Integer>();
            for (int i = 0; i < strings.length; i++) {
                if (!StringUtils.isEmpty(strings[i])) {
                    weekdayIndices.add(Integer.valueOf(strings[i]));
                }
            }
            return BleRepeat.INSTANCE.indicesToRepeat(weekdayIndices, new Function1<Integer, Integer>() {
                @Override
                public Integer invoke(Integer integer) {
                    // Maps an index back to its WEEKDAYS_PUBLIC value; an index outside the list
                    // throws IndexOutOfBoundsException.
                    return BleRepeat.INSTANCE.getWEEKDAYS_PUBLIC().get(integer);
                }
            });
        } else {
            return 0;
        }
    }

    /**
     * 获取手表上的闹钟（ByteArray?）
     *
     * @return List<BleAlarm>
     */
    public List<BleAlarm> getAlarms() {
        // Returns what BleCache holds for ALARM without asking the watch, so the list is only as
        // fresh as the cache.
        return BleCache.INSTANCE.getList(BleKey.ALARM, BleAlarm.class, null);
    }

    /**
     * 修改手表上的闹钟（ByteArray?）
     *
     * @param alarm bleAlarm
     */
    public void updateAlarm(BleAlarm alarm) {
        // Same call as createAlarm except for the UPDATE flag.
        BleConnector.INSTANCE.sendObject(BleKey.ALARM, BleKeyFlag.UPDATE, alarm, false, false);
    }

    /**
     * 设置手表上的闹钟（ByteArray?）
     *
     * @param alarm bleAlarm
     */
    public void createAlarm(BleAlarm alarm) {
        //创建
        BleConnector.INSTANCE.sendObject(BleKey.ALARM, BleKeyFlag.CREATE, alarm, false, false);
    }

    /**
     * 删除手表上的闹钟（ByteArray?）
     *
     * @param alarm bleAlarm
     */
    public void deleteAlarm(BleAlarm alarm) {
        //删除
        BleConnector.INSTANCE.sendInt8(BleKey.ALARM, BleKeyFlag.DELETE, alarm.getMId(), false, false);
    }

    /**
     * 获取手表上的日程（ByteArray?）
     *
     * @return List<BleSchedule>
     */
    public List<BleSchedule> getSchedules() {
        // Same cache-only read as getAlarms, for SCHEDULE.
        return BleCache.INSTANCE.getList(BleKey.SCHEDULE, BleSchedule.class, null);
    }

    /**
     * 修改手表上的日程（ByteArray?）
     *
     * @param schedule bleSchedule
     */
    public void updateSchedule(BleSchedule schedule) {
        BleConnector.INSTANCE.sendObject(BleKey.SCHEDULE, BleKeyFlag.UPDATE, schedule, false, false);
    }

    /**
     * 设置手表上的日程（ByteArray?）
     *
     * @param schedule bleSchedule
     */
    public void createSchedule(BleSchedule schedule) {
        //创建
        BleConnector.INSTANCE.sendObject(BleKey.SCHEDULE, BleKeyFlag.CREATE, schedule, false, false);
    }

    /**
     * 删除手表上的日程（ByteArray?）
     *
     * @param schedule bleSchedule
     */
    public void deleteSchedule(BleSchedule schedule) {
        //删除
        if (schedule != null) {
            // Only the schedule's id is sent, as an 8-bit value; a null schedule sends nothing.
            BleConnector.INSTANCE.sendInt8(BleKey.SCHEDULE, BleKeyFlag.DELETE, schedule.getMId(), false, false);
        }
    }

    /**
     * 清除手表上的常用联系人
     */
    public void deleteContact() {
        //清除常用联系人
        BleConnector.INSTANCE.sendData(BleKey.CONTACT, BleKeyFlag.DELETE, null, false, false);
    }

    /**
     * 设置手表上的常用联系人
     */
    public void sendContact(byte[] contact) {
        // Streams the contact bytes to the watch; progress and the final result are reported
        // through onStreamProgress.
        BleConnector.INSTANCE.sendStream(BleKey.CONTACT, contact, 0);
    }

    /**
     * 发送免打扰
     */
    public void sendNoDisturb(int enabled) {
        // The window is fixed at 07:00 to 23:00. enabled is used both as the range flag and as the
        // overall enabled flag; onNoDisturbUpdate reads back only the range flag.
        BleTimeRange range = new BleTimeRange(enabled, 7, 0, 23, 0);
        // Only the first of the settings' time ranges is filled.
        BleNoDisturbSettings noDisturbSettings = new BleNoDisturbSettings();
        noDisturbSettings.setMBleTimeRange1(range);
        noDisturbSettings.setMEnabled(enabled);
        BleConnector.INSTANCE.sendObject(BleKey.NO_DISTURB_RANGE, BleKeyFlag.UPDATE, noDisturbSettings, false, false);
    }

    /**
     * 发送久坐提醒
     */
    public void sendLongSitRemind(int enable,
                                  int repeat,
                                  int startHour,
                                  int startMinute,
                                  int endHour,
                                  int endMinute,
                                  int interval) {
        //设置久坐提醒
        BleSedentarinessSettings sedentarinessSettings = new BleSedentarinessSettings(enable, repeat, startHour, startMinute, endHour, endMinute, interval);
        // The window and interval are passed through unchecked, so the watch receives exactly what
        // the caller supplies.
        BleConnector.INSTANCE.sendObject(BleKey.SEDENTARINESS, BleKeyFlag.UPDATE, sedentarinessSettings, false, false);
    }

    /**
     * 发送抬腕亮屏
     */
    public void sendWristScreen(int enabled, int sh, int sm, int eh, int em) {
        //设置手腕亮屏
        BleConnector.INSTANCE.sendObject(BleKey.GESTURE_WAKE, BleKeyFlag.UPDATE, new BleGestureWake(new BleTimeRange(enabled, sh, sm, eh, em)), false, false);
    }

    /**
     * 发送监测心率
     */
    public void sendHRMonitoring(int enabled, int sh, int sm, int eh, int em, int interval) {
        //设置心率监测
        BleConnector.INSTANCE.sendObject(BleKey.HR_MONITORING, BleKeyFlag.UPDATE,
                new BleHrMonitoringSettings(new BleTimeRange(enabled, sh, sm, eh, em), interval), false, false);
    }

    /**
     * 发送防丢提醒
     */
    public void sendAntiLoss(boolean enabled) {
        //防丢
        BleConnector.INSTANCE.sendBoolean(BleKey.ANTI_LOST, BleKeyFlag.UPDATE, enabled, false, false);
    }

    /**
     * 发送女性护理
     */
    public void sendHealthCare(int enabled, int reminderHour, int reminderMinute, int menstruationReminderAdvance,
                               int ovulationReminderAdvance, int latestYear, int latestMonth, int latestDay,
                               int menstruationDuration, int menstruationPeriod) {
        //设置女性护理状态
        BleConnector.INSTANCE.sendObject(BleKey.GIRL_CARE, BleKeyFlag.UPDATE,
                new BleGirlCareSettings(enabled, reminderHour, reminderMinute, menstruationReminderAdvance,
                        ovulationReminderAdvance, latestYear, latestMonth, latestDay,
                        menstruationDuration, menstruationPeriod), false, false);
    }

    /**
     * 发送震动提醒（强度）
     */
    public void sendShock(int level) {
        // The level goes out as an 8-bit value, and sendBackLight sends its time the same way.
        BleConnector.INSTANCE.sendInt8(BleKey.VIBRATION, BleKeyFlag.UPDATE, level, false, false);
    }

    /**
     * 发送背光时间提醒（强度）
     *
     * @param time int
     */
    public void sendBackLight(int time) {
        BleConnector.INSTANCE.sendInt8(BleKey.BACK_LIGHT, BleKeyFlag.UPDATE, time, false, false);
    }

    /**
     * 发送表盘
     */
    public void sendDial(File dial) {
        // The three sendDial overloads stream to the same WATCH_FACE key from a file, an input
        // stream or a byte array. Progress is posted by onStreamProgress as a StreamProgressEvent.
        BleConnector.INSTANCE.sendStream(BleKey.WATCH_FACE, dial, 0);
    }

    public void sendDial(InputStream dial) {
        BleConnector.INSTANCE.sendStream(BleKey.WATCH_FACE, dial, 0);
    }

    public void sendDial(byte[] dial) {
        BleConnector.INSTANCE.sendStream(BleKey.WATCH_FACE, dial, 0);
    }

    /**
     * 拍照
     */
    public void takePicture(boolean picture) {
        //拍照指令，拍照参数：进入和退出
        if (picture) {
            // true sends 1 and false sends 0. The watch reports its camera state back through
            // onCameraStateChange and onCameraResponse.
            BleConnector.INSTANCE.sendInt8(BleKey.CAMERA, BleKeyFlag.UPDATE, 1, false, false);
        } else {
            BleConnector.INSTANCE.sendInt8(BleKey.CAMERA, BleKeyFlag.UPDATE, 0, false, false);
        }
    }

    /**
     * 发送通知
     *
     * @param packageName String
     */
    public void sendNotification(String packageName, String content, String title) {
        // Used for app notifications and, from readContacts, for text messages, with the sender's
        // name or digits as title and the message as content.
        BleNotification notification = new BleNotification();
        // Category 127 is the same category sendCall uses for its flag 2 missed-call entry.
        notification.setMCategory(127);

        // Stamped with the phone's time at sending, not with the time the message arrived.
        Date date = new Date();
        notification.setMTime(date.getTime());
        notification.setMPackage(packageName);
        notification.setMTitle(title);
        notification.setMContent(content);
        //发送通知
        BleConnector.INSTANCE.sendObject(BleKey.NOTIFICATION, BleKeyFlag.UPDATE, notification, false, false);
    }


    /**
     * flag chooses one of three notification shapes. 0 sends a category 1 alert with title,
     * content and an empty package. 1 sends a category 1 DELETE with no other fields. 2 sends a
     * category 127 entry under a fixed package name. Any other flag sends nothing.
     */
    public void sendCall(int flag, String title, String content) {
        BleNotification notification = new BleNotification();
        BleKeyFlag bleKeyFlag = null;
        if (flag == 0) {
            notification.setMCategory(1);
            notification.setMTime(System.currentTimeMillis());
            notification.setMPackage("");
            notification.setMTitle(title);
            notification.setMContent(content);
            //发送通知
            bleKeyFlag = BleKeyFlag.UPDATE;
        } else if (flag == 1) {
            // Only the category is set, and that is all the DELETE carries.
            notification.setMCategory(1);
            //发送通知
            bleKeyFlag = BleKeyFlag.DELETE;
        } else if (flag == 2) {
            notification.setMCategory(127);
            notification.setMTime(System.currentTimeMillis());
            notification.setMPackage("com.android.mobilephone");
            notification.setMTitle(title);
            notification.setMContent(content);
            //发送通知
            bleKeyFlag = BleKeyFlag.UPDATE;
        }
        // bleKeyFlag stays null for an unknown flag, and that is what skips the send.
        if (bleKeyFlag != null) {
            BleConnector.INSTANCE.sendObject(BleKey.NOTIFICATION, bleKeyFlag, notification, false, false);
        }

    }


    /**
     * Keeps only the digits: "12-34 5" gives "12345". A null number makes the matcher throw, which
     * is caught and yields an empty string.
     */
    private String abnormalText(String number) {
        try {
            Pattern pattern = Pattern.compile("[^0-9]");
            Matcher matcher = pattern.matcher(number);
            //替换
            return matcher.replaceAll("").trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Despite its name, this returns true when at least ms has passed since the previous call and
     * false when a call comes too soon. lastClickTime is updated on every call, rejected ones
     * included. With ms 500, calls at 0, 300 and 900 ms after a quiet gap return true, false,
     * true, because 900 - 300 = 600.
     */
    public static boolean isFastClick(long ms) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= ms) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Turns a call or message event into a watch notification. The number is looked up in contacts
     * on an IO thread and the result is handled on the main thread. A call with state 102 also
     * schedules a missed-call check three seconds later.
     */
    public void readContacts(String number, boolean isCall, int callState, String messageContent) {
        // The digits-only copy is used both for the lookup and as the number sent with call
        // alerts.
        String num = abnormalText(number);
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
                    emitter.onNext(num);
                    emitter.onComplete();
                })
                .map(number1 -> {
                    Cursor cursor = null;
                    //通过号码查询联系人名称，查不到时返回号码本身
                    try {
                        //uri对应你要操作的数据
                        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(number1));
                        // PhoneLookup matches the number against the contacts. If nothing matches
                        // or the query throws, number1 keeps the digits and those are emitted
                        // unchanged.
                        cursor = mContext.getContentResolver().query(uri, new String[]{ContactsContract.Data.DISPLAY_NAME},
                                null, null, null);
                        if (cursor != null && cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                number1 = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally releases the cursor on both the success and the
                        // failure path.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    //取出获取到的数据
                    return number1;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that callNotification can dispose this subscription after it
                        // sends the call alert.
                        mPhoneStateDisposable = d;
                    }

                    @Override
                    public void onNext(String name) {
                        // Calls pass through the shared 500 ms gate, so a call event arriving
                        // within 500 ms of the previous gated call is dropped. Messages are always
                        // forwarded.
                        if (isCall) {
                            if (isFastClick(500)) {
                                //读取电话
                                callNotification(callState, name, num);
                                boolean isSupport = true;
                                LogUtils.d("clx", "未接来电isSupport：" + isSupport);
                                // callTime is taken now, before the three-second wait, so
                                // readMissCal measures the 70-second window from the moment the
                                // event was handled.
                                if (callState == 102) {
                                    isMissCall = true;
                                    final long callTime = System.currentTimeMillis();
                                    //3秒后读取系统通话记录判断是否为未接来电
                                    Flowable.timer(3000, TimeUnit.MILLISECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(aLong -> {
                                                readMissCal(name, callTime);
                                            }, throwable -> {
                                            });
                                }
                            }
                        } else {
                            // Messages are sent with the resolved name, or the digits, as title.
                            LogUtils.d("____number:" + name);
                            //读取短信
                            sendNotification("com.android.mms", messageContent, name);
                        }
                    }

                    // An error ends the stream silently, and no notification is sent for that
                    // event.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Reads the call log newest first. While isMissCall is still set, it sends one missed-call
     * notification for a missed entry whose cached name or number equals name and whose date is at
     * most 70 seconds before callTime. Entries dated after callTime also pass. For example,
     * callTime 100000 with an entry at 40000 differs by 60000 and qualifies; an entry at 20000
     * differs by 80000 and does not.
     */
    public void readMissCal(String name, long callTime) {
        try {
            Cursor cursor = mContext.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE}, null, null, "date DESC");
            // Every row is scanned, but clearing isMissCall after the first match stops later rows
            // from sending again.
            while (cursor.moveToNext()) {
                String name1;
                String number1;
                long callDate;
                switch (cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE))) {
                    //只处理未接来电
                    case CallLog.Calls.MISSED_TYPE:
                        name1 = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                        number1 = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                        callDate = Long.parseLong(cursor.getString(cursor.getColumnIndex(CallLog.Calls.DATE)));
                        boolean isRecently = callTime - callDate <= 70000;
                        if (isMissCall && isRecently) {
                            if (StringUtils.equals(name, name1) || StringUtils.equals(name, number1)) {
                                isMissCall = false;
                                // Flag 2 sends the category 127 entry with the name or digits as
                                // title and empty content.
                                sendCall(2, name, "");
                            }
                        }
                        break;
                }
            }
            cursor.close();
        } catch (Exception e) {
            LogUtils.e("未接来电异常");
        }
    }

    /**
     * Maps the call state to a sendCall flag: 101 to 0, 102 to 1 and 103 to 2; other states send
     * nothing. The number goes in as the title and the name as the content. The lookup
     * subscription is disposed afterwards whatever the state.
     */
    public void callNotification(int callState, String name, String number) {
        switch (callState) {
            case 101:
                sendCall(0, number, name);
                break;
            case 102:
                sendCall(1, number, name);
                break;
            case 103:
                sendCall(2, number, name);
                break;
            default:
                break;
        }

        if (mPhoneStateDisposable != null) {
            mPhoneStateDisposable.dispose();
        }
    }

    /**
     * 发送位置信息
     *
     * @param speed    速度
     * @param total    路程
     * @param altitude 海拔
     */
    public void sendLocation(float speed, float total, int altitude) {
        // Answers the watch's location request with speed, distance and whole-number altitude; the
        // listener calls this once for each request it answers.
        BleLocationReply locationReply = new BleLocationReply(speed, total, altitude);
        //请求位置回复
        BleConnector.INSTANCE.sendObject(BleKey.REQUEST_LOCATION, BleKeyFlag.CREATE, locationReply, false, false);
    }

    /**
     * Saves a point from the position stored in preferences instead of a fresh fix. Latitude and
     * longitude are parsed as stored, so an empty value there throws NumberFormatException, while
     * an empty speed or altitude falls back to 0.
     */
    public void saveLocation(int workState) {
        SportLocationEntityDao sportLocationEntityDao = DbManager.getDaoSession().getSportLocationEntityDao();
        long time = System.currentTimeMillis();
        String mAltitudeStr = SharedPreferencesUtil.getInstance().getLocationAltitude();
        // "4.9E-324" is the text Java produces for Double.MIN_VALUE; it is treated here as no
        // altitude and stored as 0.
        if (StringUtils.isEmpty(mAltitudeStr) || "4.9E-324".equals(mAltitudeStr)) {
            mAltitudeStr = "0";
        }
        double mAltitude = Double.parseDouble(mAltitudeStr);

        String mSpeedStr = SharedPreferencesUtil.getInstance().getLocationSpeed();
        if (StringUtils.isEmpty(mSpeedStr)) {
            mSpeedStr = "0";
        }
        // Distance is saved divided by 1000, the same value sent to the watch; for example, 2500
        // becomes 2.5.
        double totals = BoHealthyUtils.doubleDivide(locationTotals, 1000d);
        String mLat = SharedPreferencesUtil.getInstance().getLat();
        String mLng = SharedPreferencesUtil.getInstance().getLng();
        SportLocationEntity entity = new SportLocationEntity();
        // A null id makes saveInTx insert a new row rather than update one, so each call adds a
        // point.
        entity.setId(null);
        entity.setUserid(mUserCode);
        entity.setTime(time);
        entity.setMWorkoutState(workState);
        entity.setMAltitude(mAltitude);
        entity.setMLongitude(Double.parseDouble(mLng));
        entity.setMLatitude(Double.parseDouble(mLat));
        entity.setMTotalDistance(totals);
        entity.setMSpeed(Double.parseDouble(mSpeedStr));
        entity.setUpdateTime(time);
        entity.setDeviceName(mDeviceName);
        entity.setDeviceMac(mDeviceAddress);
        // Every row this class saves starts with isUpload 0.
        entity.setIsUpload(0);
        sportLocationEntityDao.saveInTx(entity);
    }

    /**
     * Same row as the other overload, but built from the fix passed in, with that fix's own speed
     * and altitude.
     */
    public void saveLocation(int workState, BDLocation bdLocation) {
        SportLocationEntityDao sportLocationEntityDao = DbManager.getDaoSession().getSportLocationEntityDao();
        long time = System.currentTimeMillis();
        double altitude = bdLocation.getAltitude();
        // Same Double.MIN_VALUE text check as the other overload; the 0f is widened to 0.0.
        if ("4.9E-324".equals(String.valueOf(altitude))) {
            altitude = 0f;
        }
        double totals = BoHealthyUtils.doubleDivide(locationTotals, 1000d);
        SportLocationEntity entity = new SportLocationEntity();
        entity.setId(null);
        entity.setUserid(mUserCode);
        entity.setTime(time);
        entity.setMWorkoutState(workState);
        entity.setMAltitude(altitude);
        entity.setMLongitude(bdLocation.getLongitude());
        entity.setMLatitude(bdLocation.getLatitude());
        entity.setMTotalDistance(totals);
        entity.setMSpeed(bdLocation.getSpeed());
        entity.setUpdateTime(time);
        entity.setDeviceName(mDeviceName);
        entity.setDeviceMac(mDeviceAddress);
        entity.setIsUpload(0);
        sportLocationEntityDao.saveInTx(entity);
    }

    /**
     * Implements the connector callbacks. Most only log; the rest post EventBus events, write
     * preferences or save synced records. The class is non-static, so it calls the manager's own
     * sendUserProfile and completeUnbind.
     */
    class BleHandleCallbacks implements BleHandleCallback {
        @Override
        public void onDeviceConnected(BluetoothDevice device) {
            LogUtils.i("onDeviceConnected=device=" + device.getName() + "--" + device.getAddress());
            // ConnectedStateEvent 1 is posted on link-up; value 2 is posted when the identity is
            // deleted.
            EventBus.getDefault().post(new ConnectedStateEvent(1));
        }

        @Override
        public void onIdentityCreate(boolean success, BleDeviceInfo deviceInfo) {
            LogUtils.i("onIdentityCreate=status=" + success + "-deviceInfo-" + (deviceInfo != null ? deviceInfo.toString() : null));
            // RefreshEvent 13 carries the bind result. On success classic Bluetooth is connected
            // and the stored profile is sent, which sends nothing if no profile has been saved.
            EventBus.getDefault().post(new RefreshEvent(13, true, success, 1));
            if (success) {
                BleConnector.INSTANCE.connectClassic();
                sendUserProfile();
            }
        }

        @Override
        public void onIdentityDelete(boolean success) {
            LogUtils.i("onIdentityDelete=status=" + success);
            // Reply to unBind's DELETE. The disconnect event and completion are posted whatever
            // success says.
            EventBus.getDefault().post(new ConnectedStateEvent(2));
            completeUnbind();
        }

        @Override
        public void onIdentityDeleteByDevice(boolean success) {
            LogUtils.i("onIdentityDeleteByDevice=isDevice=" + success);
            EventBus.getDefault().post(new ConnectedStateEvent(2));
            // Started by the watch, so the local binding is dropped here too, as unBind does when
            // there is no link.
            BleConnector.INSTANCE.unbind();
            completeUnbind();
        }

        @Override
        public void onSessionStateChange(boolean success) {
            LogUtils.i("onSessionStateChange=status=" + success);
            if (success) {
                // The stamp fields are refreshed first, so records synced in this session carry
                // the current user and device. The commands then set time zone, time, and hour
                // system (0 for a 24-hour phone, 1 otherwise). They also read power and firmware
                // version, push the default locale's language and read music control. The power
                // and firmware answers arrive in onReadPower and onReadFirmwareVersion.
                refreshStamp();
                //设置时区
                BleConnector.INSTANCE.sendObject(BleKey.TIME_ZONE, BleKeyFlag.UPDATE, new BleTimeZone(), false, false);
                //设置系统时间
                BleConnector.INSTANCE.sendObject(BleKey.TIME, BleKeyFlag.UPDATE, BleTime.Companion.local(), false, false);
                //设置时间制式
                BleConnector.INSTANCE.sendInt8(BleKey.HOUR_SYSTEM, BleKeyFlag.UPDATE
                        , DateFormat.is24HourFormat(Utils.getApp()) ? 0 : 1, false, false);
                //获取电量
                BleConnector.INSTANCE.sendData(BleKey.POWER, BleKeyFlag.READ, null, false, false);
                //获取固件版本
                BleConnector.INSTANCE.sendData(BleKey.FIRMWARE_VERSION, BleKeyFlag.READ, null, false, false);
                //同步本地UI语言配置信息
                BleConnector.INSTANCE.sendInt8(BleKey.LANGUAGE, BleKeyFlag.UPDATE, Languages.INSTANCE.languageToCode(Locale.getDefault().getLanguage(), 1), false, false);
                //同步摇控音乐
                BleConnector.INSTANCE.sendData(BleKey.MUSIC_CONTROL, BleKeyFlag.READ, null, false, false);
            }
            // SessionStateEvent is posted for failed sessions too, and for successful ones only
            // after the setup commands have been queued.
            EventBus.getDefault().post(new SessionStateEvent(success));
        }

        @Override
        public void onCommandReply(@NotNull BleKey key, @NotNull BleKeyFlag blekeyflag, boolean success) {
            LogUtils.i("onCommandReply--" + key + "--" + blekeyflag + "--" + success);
        }

        @Override
        public void onOTA(boolean success) {
            LogUtils.i("onOTA=status=" + success);
        }

        @Override
        public void onReadMtkOtaMeta() {
            LogUtils.i("onReadMtkOtaMeta==");
        }

        @Override
        public void onXModem(byte command) {
            LogUtils.i("onXModem=status=" + command);
        }

        @Override
        public void onReadPower(int value) {
            LogUtils.i("onReadPower=power=" + value);
            // Power is cached in preferences and posted as RefreshEvent 7 with the value,
            // answering both requestBattery and the read sent at session start.
            SharedPreferencesUtil.getInstance().setBattery(value);
            EventBus.getDefault().post(new RefreshEvent(7, true, false, value));
        }

        @Override
        public void onReadFirmwareVersion(@NotNull String value) {
            LogUtils.i("onReadFirmwareVersion=version=" + value);
            SharedPreferencesUtil.getInstance().setFrimwareVersion(value);
        }

        @Override
        public void onReadBleAddress(@NotNull String address) {
            LogUtils.i("onReadBleAddress=address=" + address);
            SharedPreferencesUtil.getInstance().setDeviceAddress(address);
        }

        @Override
        public void onReadSedentariness(@NotNull BleSedentarinessSettings sedentarinessSettings) {
            LogUtils.i("onReadSedentariness=sedentarinessSettings=" + sedentarinessSettings.getMEnabled());
        }

        @Override
        public void onReadNoDisturb(@NotNull BleNoDisturbSettings noDisturbSettings) {
            LogUtils.i("onReadNoDisturb=noDisturbSettings=" + noDisturbSettings.getMEnabled());
        }

        @Override
        public void onNoDisturbUpdate(@NotNull BleNoDisturbSettings noDisturbSettings) {
            LogUtils.i("onNoDisturbUpdate=noDisturbSettings=" + noDisturbSettings.getMEnabled());
            // The stored flag is read from the first time range, not from the overall enabled
            // flag. Only 1 counts as on, and the event text is the open or close string
            // accordingly.
            int mEnabled = noDisturbSettings.getMBleTimeRange1().getMEnabled();
            SharedPreferencesUtil.getInstance().setDeviceDoNotDisturb(mEnabled);
            if (mEnabled == 1) {
                EventBus.getDefault().post(new DeviceEvent(5, 1, BoHealthyOptions.getInstance().getApplication().getResources().getString(R.string.boh_open)));
            } else {
                EventBus.getDefault().post(new DeviceEvent(5, 1, BoHealthyOptions.getInstance().getApplication().getResources().getString(R.string.boh_close)));
            }
        }

        @Override
        public void onReadAlarm(@NotNull List<BleAlarm> alarms) {
            LogUtils.i("onReadAlarm=alarms=" + alarms.size());
        }

        @Override
        public void onAlarmUpdate(@NotNull BleAlarm bleAlarm) {
            LogUtils.i("onAlarmUpdate=alarms=" + bleAlarm.toString());
        }

        @Override
        public void onAlarmDelete(int id) {
            LogUtils.i("onAlarmDelete=id=" + id);
        }

        @Override
        public void onAlarmAdd(@NotNull BleAlarm bleAlarm) {
            LogUtils.i("onAlarmAdd=alarms=" + bleAlarm.toString());
        }

        @Override
        public void onReadCoachingIds(@NotNull BleCoachingIds bleCoachingIds) {
            LogUtils.i("onReadCoachingIds=bleCoachingIds=" + bleCoachingIds.getMCount());
        }

        @Override
        public void onFindPhone(boolean find) {
            LogUtils.i("onFindPhone=start=" + find);
            if (find) {
                BoHealthyUtils.findPhone();
            } else {
                BoHealthyUtils.stopFindPhone();
            }
        }

        @Override
        public void onReadUiPackVersion(@NotNull String version) {
            LogUtils.i("onReadUiPackVersion=version=" + version);
            SharedPreferencesUtil.getInstance().setUiPackVersion(version);
        }

        @Override
        public void onReadLanguagePackVersion(@NotNull BleLanguagePackVersion languagePackVersion) {
            LogUtils.i("onReadLanguagePackVersion=version=" + languagePackVersion.getMVersion());
        }

        @Override
        public void onReadSleepQuality(@NotNull BleSleepQuality sleepQuality) {
            LogUtils.i("onReadSleepQuality=sleepQuality=" + sleepQuality.getMTotal() + "-mDeep=" + sleepQuality.getMDeep() + "-mLight=" + sleepQuality.getMLight());
        }

        @Override
        public void onRequestAgpsPrerequisite() {
            LogUtils.i("onRequestAgpsPrerequisite=");
        }

        @Override
        public void onReceiveRealtimeLog(@NotNull BleRealtimeLog bleRealtimeLog) {
            LogUtils.i("onReceiveRealtimeLog=realtimeLog=" + bleRealtimeLog.getMContent());
        }

        @Override
        public void onReceiveLocationGga(@NotNull BleLocationGga bleLocationGga) {
            LogUtils.i("onReceiveLocationGga=locationGga=lat=" + bleLocationGga.getMLatitude() + "-lng=" + bleLocationGga.getMLongitude());
        }

        @Override
        public void onReceiveMusicCommand(@NotNull MusicCommand musicCommand) {
            LogUtils.i("MusicCommand=musicCommand=" + musicCommand);
        }

        @Override
        public void onSyncData(int state, @NotNull BleKey bleKey) {
            LogUtils.i("onSyncData=syncState=" + state + "-bleKey=" + bleKey);
            // Maps the synced key to a data-type number for SyncDataEvent: activity 7, heart rate
            // 1, blood pressure 0, sleep 3, workout 6, blood oxygen 2, pressure 4. Any other key
            // gives an empty list. State 0 posts success, -1 and -2 post failure, and any other
            // state posts nothing.
            List<Integer> list = new ArrayList<>();
            if (bleKey == BleKey.ACTIVITY) {
                list.add(7);
            } else if (bleKey == BleKey.HEART_RATE) {
                list.add(1);
            } else if (bleKey == BleKey.BLOOD_PRESSURE) {
                list.add(0);
            } else if (bleKey == BleKey.SLEEP) {
                list.add(3);
            } else if (bleKey == BleKey.WORKOUT) {
                list.add(6);
            } else if (bleKey == BleKey.BLOOD_OXYGEN) {
                list.add(2);
            } else if (bleKey == BleKey.PRESSURE) {
                list.add(4);
            }
            if (state == 0) {
                //同步完成
                EventBus.getDefault().post(new SyncDataEvent(1, list));
            } else if (state == -1 || state == -2) {
                //同步失败
                EventBus.getDefault().post(new SyncDataEvent(0, list));
            }
        }

        /**
         * Saves new activity records and folds them into one StepsEntity per day. Records at or
         * before the newest stored row's time are skipped. The rest are saved as rows and grouped
         * by how many days ago they fall, and each day's figure is then merged with the totals
         * already stored.
         */
        @Override
        public void onReadActivity(@NotNull List<BleActivity> activities) {
            LogUtils.i("onReadActivity=activities=" + activities.size());
            //{1 : [activity, activity], 2 : [activity, activity]}
            Map<Integer, ArrayList<BleActivity>> activityListMap = new HashMap<>();
            List<BleActivityEntity> bleActivityEntities = new ArrayList<>();
            BleActivityEntityDao bleActivityEntityDao = DbManager.getDaoSession().getBleActivityEntityDao();
            // The cutoff is the time of the row with the highest id for this user code, or 0 when
            // none exists; it ignores which device saved that row.
            BleActivityEntity activityEntity = bleActivityEntityDao.queryBuilder().where(BleActivityEntityDao.Properties.Userid.eq(mUserCode)).orderDesc(BleActivityEntityDao.Properties.Id).limit(1).build().unique();
            long localTime = 0L;
            if (activityEntity != null) {
                localTime = activityEntity.getTime();
            }
            long nowTime = System.currentTimeMillis();
            for (BleActivity activity : activities) {
                long times = DateUtil.getTimeStamp2(activity.getMTime());
                // Equal times count as already stored, so repeating a sync of the same batch saves
                // nothing.
                if (times <= localTime) {
                    continue;
                }
                // Records for which getDaysInterval2 returns a negative value are still saved as
                // rows but are left out of the daily totals.
                int activityInterval = DateUtil.getDaysInterval2(times, System.currentTimeMillis());
                if (activityInterval >= 0) {
                    // Records keep their arrival order within each day's list, so the first and
                    // last entries are the earliest and latest received.
                    ArrayList<BleActivity> activityList = activityListMap.get(activityInterval);
                    if (activityList == null) {
                        activityList = new ArrayList<>();
                    }
                    activityList.add(activity);
                    activityListMap.put(activityInterval, activityList);
                }
                BleActivityEntity bleActivityEntity = new BleActivityEntity();
                bleActivityEntity.setId(null);
                bleActivityEntity.setUserid(mUserCode);
                bleActivityEntity.setTime(times);
                bleActivityEntity.setMode(activity.getMMode());
                bleActivityEntity.setState(activity.getMState());
                bleActivityEntity.setSteps(activity.getMStep());
                bleActivityEntity.setCalories(activity.getMCalorie());
                bleActivityEntity.setDistance(activity.getMDistance());
                bleActivityEntity.setUpdateTime(nowTime);
                bleActivityEntity.setDeviceName(mDeviceName);
                bleActivityEntity.setDeviceMac(mDeviceAddress);
                bleActivityEntity.setIsUpload(0);
                bleActivityEntities.add(bleActivityEntity);
            }
            // Saved in one transaction, and only when at least one record is new.
            if (bleActivityEntities.size() > 0) {
                bleActivityEntityDao.saveInTx(bleActivityEntities);
            }
            StepsEntityDao stepsEntityDao = DbManager.getDaoSession().getStepsEntityDao();
            Set<Integer> days = activityListMap.keySet();
            for (Integer d : days) {
                // Each day's totals row is found by the exact time getHourTime returns for that
                // day offset, so a given day always maps to the same row.
                long dTime = DateUtil.getHourTime(nowTime, 12, -d);
                int steps = 0;
                int calories = 0;
                int distance = 0;
                StepsEntity stepsEntity = stepsEntityDao.queryBuilder().where(StepsEntityDao.Properties.Time.eq(dTime))
                        .where(StepsEntityDao.Properties.Userid.eq(mUserCode))
                        .orderDesc(StepsEntityDao.Properties.Id).limit(1).build().unique();
                // A day with no row starts from zero totals; an existing row starts from its
                // stored values.
                if (stepsEntity == null) {
                    stepsEntity = new StepsEntity();
                    stepsEntity.setId(null);
                    stepsEntity.setTime(dTime);
                    stepsEntity.setUserid(mUserCode);
                    stepsEntity.setDeviceMac(mDeviceAddress);
                    stepsEntity.setDeviceName(mDeviceName);
                    stepsEntity.setIsUpload(0);
                    stepsEntity.setUpdateTime(nowTime);
                } else {
                    steps = stepsEntity.getSteps();
                    calories = stepsEntity.getCalories();
                    distance = stepsEntity.getDistance();
                }
                //首条步数小于已存步数时累加最后一条，否则用最后一条覆盖
                List<BleActivity> bleActivities = activityListMap.get(d);
                if (bleActivities != null) {
                    BleActivity first = bleActivities.get(0);
                    BleActivity last = bleActivities.get(bleActivities.size() - 1);
                    // For example, stored 5000 steps with new records of 300 then 1200 gives 5000
                    // + 1200 = 6200, while new records of 5200 then 6000 give 6000. Calories and
                    // distance follow the same branch.
                    if (first.getMStep() < steps) {
                        steps = steps + last.getMStep();
                        calories = calories + last.getMCalorie();
                        distance = distance + last.getMDistance();
                    } else {
                        steps = last.getMStep();
                        calories = last.getMCalorie();
                        distance = last.getMDistance();
                    }
                }
                stepsEntity.setSteps(steps);
                stepsEntity.setCalories(calories);
                stepsEntity.setDistance(distance);
                // The row is updated when it already has an id and inserted otherwise.
                stepsEntityDao.saveInTx(stepsEntity);
            }
        }

        /**
         * Saves only heart-rate records newer than the newest stored one for this user, in one
         * transaction. The onRead handlers below use the same cutoff on their own tables.
         */
        @Override
        public void onReadHeartRate(@NotNull List<BleHeartRate> heartRates) {
            LogUtils.i("onReadHeartRate=heartRates=" + heartRates.size());
            List<BleHeartRateEntity> bleHeartRateEntities = new ArrayList<>();
            BleHeartRateEntityDao bleHeartRateEntityDao = DbManager.getDaoSession().getBleHeartRateEntityDao();
            BleHeartRateEntity bleHeartRateEntity = bleHeartRateEntityDao.queryBuilder().where(BleHeartRateEntityDao.Properties.Userid.eq(mUserCode)).orderDesc(BleHeartRateEntityDao.Properties.Id).limit(1).build().unique();
            long localTime = 0L;
            if (bleHeartRateEntity != null) {
                localTime = bleHeartRateEntity.getTime();
            }
            long nowTime = System.currentTimeMillis();
            for (BleHeartRate heartRate : heartRates) {
                long times = DateUtil.getTimeStamp2(heartRate.getMTime());
                if (times <= localTime) {
                    continue;
                }
                BleHeartRateEntity entity = new BleHeartRateEntity();
                entity.setId(null);
                entity.setUserid(mUserCode);
                entity.setTime(times);
                entity.setBpm(heartRate.getMBpm());
                entity.setUpdateTime(nowTime);
                entity.setDeviceName(mDeviceName);
                entity.setDeviceMac(mDeviceAddress);
                entity.setIsUpload(0);
                bleHeartRateEntities.add(entity);
            }
            if (bleHeartRateEntities.size() > 0) {
                bleHeartRateEntityDao.saveInTx(bleHeartRateEntities);
            }
        }

        /**
         * Handles one live reading with the same cutoff as onReadHeartRate; a reading that is not
         * newer than the latest stored one is dropped.
         */
        @Override
        public void onUpdateHeartRate(@NotNull BleHeartRate heartRate) {
            LogUtils.i("onUpdateHeartRate=heartRate=bpm=" + heartRate.getMBpm() + "-time=" + heartRate.getMTime());
            List<BleHeartRateEntity> bleHeartRateEntities = new ArrayList<>();
            BleHeartRateEntityDao bleHeartRateEntityDao = DbManager.getDaoSession().getBleHeartRateEntityDao();
            BleHeartRateEntity bleHeartRateEntity = bleHeartRateEntityDao.queryBuilder().where(BleHeartRateEntityDao.Properties.Userid.eq(mUserCode)).orderDesc(BleHeartRateEntityDao.Properties.Id).limit(1).build().unique();
            long localTime = 0L;
            if (bleHeartRateEntity != null) {
                localTime = bleHeartRateEntity.getTime();
            }
            long nowTime = System.currentTimeMillis();
            long times = DateUtil.getTimeStamp2(heartRate.getMTime());
            if (times <= localTime) {
                return;
            }
            BleHeartRateEntity entity = new BleHeartRateEntity();
            entity.setId(null);
            entity.setUserid(mUserCode);
            entity.setTime(times);
            entity.setBpm(heartRate.getMBpm());
            entity.setUpdateTime(nowTime);
            entity.setDeviceName(mDeviceName);
            entity.setDeviceMac(mDeviceAddress);
            entity.setIsUpload(0);
            bleHeartRateEntities.add(entity);
            if (bleHeartRateEntities.size() > 0) {
                bleHeartRateEntityDao.saveInTx(bleHeartRateEntities);
            }
        }

        /**
         * Same cutoff pattern as the other onRead handlers; systolic and diastolic values are
         * stored for each reading.
         */
        @Override
        public void onReadBloodPressure(@NotNull List<BleBloodPressure> bloodPressures) {
            LogUtils.i("onReadBloodPressure=bloodPressures=" + bloodPressures.size());
            List<BleBloodPressureEntity> bleBloodPressureEntities = new ArrayList<>();
            BleBloodPressureEntityDao bleBloodPressureEntityDao = DbManager.getDaoSession().getBleBloodPressureEntityDao();
            BleBloodPressureEntity bleBloodPressureEntity = bleBloodPressureEntityDao.queryBuilder().where(BleBloodPressureEntityDao.Properties.Userid.eq(mUserCode)).orderDesc(BleBloodPressureEntityDao.Properties.Id).limit(1).build().unique();
            long localTime = 0L;
            if (bleBloodPressureEntity != null) {
                localTime = bleBloodPressureEntity.getTime();
            }
            long nowTime = System.currentTimeMillis();
            for (BleBloodPressure bloodPressure : bloodPressures) {
                long times = DateUtil.getTimeStamp2(bloodPressure.getMTime());
                if (times <= localTime) {
                    continue;
                }
                BleBloodPressureEntity entity = new BleBloodPressureEntity();
                entity.setId(null);
                entity.setUserid(mUserCode);
                entity.setTime(times);
                entity.setSystolic(bloodPressure.getMSystolic());
                entity.setDiastolic(bloodPressure.getMDiastolic());
                entity.setUpdateTime(nowTime);
                entity.setDeviceName(mDeviceName);
                entity.setDeviceMac(mDeviceAddress);
                entity.setIsUpload(0);
                bleBloodPressureEntities.add(entity);
            }
            if (bleBloodPressureEntities.size() > 0) {
                bleBloodPressureEntityDao.saveInTx(bleBloodPressureEntities);
            }
        }

        /**
         * Same cutoff pattern; the mode and the soft and strong values are copied as received.
         */
        @Override
        public void onReadSleep(@NotNull List<BleSleep> sleeps) {
            LogUtils.i("onReadSleep=sleeps=" + sleeps.size());
            List<BleSleepEntity> bleSleepEntities = new ArrayList<>();
            BleSleepEntityDao bleSleepEntityDao = DbManager.getDaoSession().getBleSleepEntityDao();
            BleSleepEntity bleSleepEntity = bleSleepEntityDao.queryBuilder().where(BleSleepEntityDao.Properties.Userid.eq(mUserCode)).orderDesc(BleSleepEntityDao.Properties.Id).limit(1).build().unique();
            long localTime = 0L;
            if (bleSleepEntity != null) {
                localTime = bleSleepEntity.getTime();
            }
            long nowTime = System.currentTimeMillis();
            for (BleSleep sleep : sleeps) {
                long times = DateUtil.getTimeStamp2(sleep.getMTime());
                if (times <= localTime) {
                    continue;
                }
                BleSleepEntity entity = new BleSleepEntity();
                entity.setId(null);
                entity.setUserid(mUserCode);
                entity.setTime(times);
                entity.setMode(sleep.getMMode());
                entity.setSoft(sleep.getMSoft());
                entity.setStrong(sleep.getMStrong());
                entity.setUpdateTime(nowTime);
                entity.setDeviceName(mDeviceName);
                entity.setDeviceMac(mDeviceAddress);
                entity.setIsUpload(0);
                bleSleepEntities.add(entity);
            }
            if (bleSleepEntities.size() > 0) {
                bleSleepEntityDao.saveInTx(bleSleepEntities);
            }
        }

        /**
         * The cutoff here is the latest row's stored mStart. Start and end are both converted to
         * timestamps, while duration and the other figures are copied unchanged.
         */
        @Override
        public void onReadWorkout(@NotNull List<BleWorkout> workouts) {
            LogUtils.i("onReadWorkout=workouts=" + workouts.size());
            List<BleWorkOutEntity> bleWorkOutEntities = new ArrayList<>();
            BleWorkOutEntityDao bleWorkOutEntityDao = DbManager.getDaoSession().getBleWorkOutEntityDao();
            BleWorkOutEntity bleWorkOutEntity = bleWorkOutEntityDao.queryBuilder().where(BleWorkOutEntityDao.Properties.Userid.eq(mUserCode)).orderDesc(BleWorkOutEntityDao.Properties.Id).limit(1).build().unique();
            long localTime = 0L;
            if (bleWorkOutEntity != null) {
                localTime = bleWorkOutEntity.getMStart();
            }
            long nowTime = System.currentTimeMillis();
            for (BleWorkout workout : workouts) {
                long times = DateUtil.getTimeStamp2(workout.getMStart());
                if (times <= localTime) {
                    continue;
                }
                BleWorkOutEntity entity = new BleWorkOutEntity();
                entity.setId(null);
                entity.setUserid(mUserCode);
                entity.setMStart(times);
                entity.setMEnd(DateUtil.getTimeStamp2(workout.getMEnd()));
                entity.setMDuration(workout.getMDuration());
                entity.setMAltitude(workout.getMAltitude());
                entity.setMAirPressure(workout.getMAirPressure());
                entity.setMSpm(workout.getMSpm());
                entity.setMMode(workout.getMMode());
                entity.setMStep(workout.getMStep());
                entity.setMDistance(workout.getMDistance());
                entity.setMCalorie(workout.getMCalorie());
                entity.setMSpeed(workout.getMSpeed());
                entity.setMPace(workout.getMPace());
                entity.setMAvgBpm(workout.getMAvgBpm());
                entity.setMMaxBpm(workout.getMMaxBpm());
                entity.setUpdateTime(nowTime);
                entity.setDeviceName(mDeviceName);
                entity.setDeviceMac(mDeviceAddress);
                entity.setIsUpload(0);
                bleWorkOutEntities.add(entity);
            }
            if (bleWorkOutEntities.size() > 0) {
                LogUtils.i("onReadWorkout=bleWorkOutEntities=" + bleWorkOutEntities.size());
                bleWorkOutEntityDao.saveInTx(bleWorkOutEntities);
            }
        }

        /**
         * Same cutoff pattern for points the watch recorded, kept in a table separate from the
         * SportLocationEntity rows made from the phone's own fixes.
         */
        @Override
        public void onReadLocation(@NotNull List<BleLocation> locations) {
            LogUtils.i("onReadLocation=locations=" + locations.size());
            List<BleLocationEntity> bleLocationEntities = new ArrayList<>();
            BleLocationEntityDao bleLocationEntityDao = DbManager.getDaoSession().getBleLocationEntityDao();
            BleLocationEntity bleLocationEntity = bleLocationEntityDao.queryBuilder().where(BleLocationEntityDao.Properties.Userid.eq(mUserCode)).orderDesc(BleLocationEntityDao.Properties.Id).limit(1).build().unique();
            long localTime = 0L;
            if (bleLocationEntity != null) {
                localTime = bleLocationEntity.getTime();
            }
            long nowTime = System.currentTimeMillis();
            for (BleLocation location : locations) {
                long times = DateUtil.getTimeStamp2(location.getMTime());
                if (times <= localTime) {
                    continue;
                }
                BleLocationEntity entity = new BleLocationEntity();
                entity.setId(null);
                entity.setUserid(mUserCode);
                entity.setTime(times);
                entity.setMActivityMode(location.getMActivityMode());
                entity.setMAltitude(location.getMAltitude());
                entity.setMLongitude(location.getMLongitude());
                entity.setMLatitude(location.getMLatitude());
                entity.setUpdateTime(nowTime);
                entity.setDeviceName(mDeviceName);
                entity.setDeviceMac(mDeviceAddress);
                entity.setIsUpload(0);
                bleLocationEntities.add(entity);
            }
            if (bleLocationEntities.size() > 0) {
                bleLocationEntityDao.saveInTx(bleLocationEntities);
            }
        }

        /**
         * Same cutoff pattern; each reading's temperature is stored as given.
         */
        @Override
        public void onReadTemperature(@NotNull List<BleTemperature> temperatures) {
            LogUtils.i("onReadTemperature=temperatures=" + temperatures.size());
            List<BleTemperatureEntity> bleTemperatureEntities = new ArrayList<>();
            BleTemperatureEntityDao bleTemperatureEntityDao = DbManager.getDaoSession().getBleTemperatureEntityDao();
            BleTemperatureEntity bleTemperatureEntity = bleTemperatureEntityDao.queryBuilder().where(BleTemperatureEntityDao.Properties.Userid.eq(mUserCode)).orderDesc(BleTemperatureEntityDao.Properties.Id).limit(1).build().unique();
            long localTime = 0L;
            if (bleTemperatureEntity != null) {
                localTime = bleTemperatureEntity.getTime();
            }
            long nowTime = System.currentTimeMillis();
            for (BleTemperature temperature : temperatures) {
                long times = DateUtil.getTimeStamp2(temperature.getMTime());
                if (times <= localTime) {
                    continue;
                }
                BleTemperatureEntity entity = new BleTemperatureEntity();
                entity.setId(null);
                entity.setUserid(mUserCode);
                entity.setTime(times);
                entity.setMTemperature(temperature.getMTemperature());
                entity.setUpdateTime(nowTime);
                entity.setDeviceName(mDeviceName);
                entity.setDeviceMac(mDeviceAddress);
                entity.setIsUpload(0);
                bleTemperatureEntities.add(entity);
            }
            if (bleTemperatureEntities.size() > 0) {
                bleTemperatureEntityDao.saveInTx(bleTemperatureEntities);
            }
        }

        /**
         * Same cutoff pattern; each reading's getMValue is stored as the oxygen value.
         */
        @Override
        public void onReadBloodOxygen(@NotNull List<BleBloodOxygen> bloodOxygen) {
            LogUtils.i("onReadBloodOxygen=bloodOxygen=" + bloodOxygen.size());
            List<BleBloodOxygenEntity> bleBloodOxygenEntities = new ArrayList<>();
            BleBloodOxygenEntityDao bleBloodOxygenEntityDao = DbManager.getDaoSession().getBleBloodOxygenEntityDao();
            BleBloodOxygenEntity bleBloodOxygenEntity = bleBloodOxygenEntityDao.queryBuilder().where(BleBloodOxygenEntityDao.Properties.Userid.eq(mUserCode)).orderDesc(BleBloodOxygenEntityDao.Properties.Id).limit(1).build().unique();
            long localTime = 0L;
            if (bleBloodOxygenEntity != null) {
                localTime = bleBloodOxygenEntity.getTime();
            }
            long nowTime = System.currentTimeMillis();
            for (BleBloodOxygen bloodOxygen1 : bloodOxygen) {
                long times = DateUtil.getTimeStamp2(bloodOxygen1.getMTime());
                if (times <= localTime) {
                    continue;
                }
                BleBloodOxygenEntity entity = new BleBloodOxygenEntity();
                entity.setId(null);
                entity.setUserid(mUserCode);
                entity.setTime(times);
                entity.setOxygen(bloodOxygen1.getMValue());
                entity.setUpdateTime(nowTime);
                entity.setDeviceName(mDeviceName);
                entity.setDeviceMac(mDeviceAddress);
                entity.setIsUpload(0);
                bleBloodOxygenEntities.add(entity);
            }
            if (bleBloodOxygenEntities.size() > 0) {
                bleBloodOxygenEntityDao.saveInTx(bleBloodOxygenEntities);
            }
        }

        /**
         * Same cutoff pattern; each reading's value is stored as given.
         */
        @Override
        public void onReadPressure(@NotNull List<BlePressure> pressures) {
            LogUtils.i("onReadPressure=pressures=" + pressures.size());
            List<BlePressureEntity> blePressureEntities = new ArrayList<>();
            BlePressureEntityDao blePressureEntityDao = DbManager.getDaoSession().getBlePressureEntityDao();
            BlePressureEntity blePressureEntity = blePressureEntityDao.queryBuilder().where(BlePressureEntityDao.Properties.Userid.eq(mUserCode)).orderDesc(BlePressureEntityDao.Properties.Id).limit(1).build().unique();
            long localTime = 0L;
            if (blePressureEntity != null) {
                localTime = blePressureEntity.getTime();
            }
            long nowTime = System.currentTimeMillis();
            for (BlePressure pressure : pressures) {
                long times = DateUtil.getTimeStamp2(pressure.getMTime());
                if (times <= localTime) {
                    continue;
                }
                BlePressureEntity entity = new BlePressureEntity();
                entity.setId(null);
                entity.setUserid(mUserCode);
                entity.setTime(times);
                entity.setValue(pressure.getMValue());
                entity.setUpdateTime(nowTime);
                entity.setDeviceName(mDeviceName);
                entity.setDeviceMac(mDeviceAddress);
                entity.setIsUpload(0);
                blePressureEntities.add(entity);
            }
            if (blePressureEntities.size() > 0) {
                blePressureEntityDao.saveInTx(blePressureEntities);
            }
        }

        /**
         * Same cutoff pattern; both the value and the average value are stored for each reading.
         */
        @Override
        public void onReadBleHrv(@NotNull List<BleHrv> hrv) {
            LogUtils.i("onReadBleHrv=hrv=" + hrv.size());
            List<BleHrvEntity> bleHrvEntities = new ArrayList<>();
            BleHrvEntityDao bleHrvEntityDao = DbManager.getDaoSession().getBleHrvEntityDao();
            BleHrvEntity bleHrvEntity = bleHrvEntityDao.queryBuilder().where(BleHrvEntityDao.Properties.Userid.eq(mUserCode)).orderDesc(BleHrvEntityDao.Properties.Id).limit(1).build().unique();
            long localTime = 0L;
            if (bleHrvEntity != null) {
                localTime = bleHrvEntity.getTime();
            }
            long nowTime = System.currentTimeMillis();
            for (BleHrv hrv1 : hrv) {
                long times = DateUtil.getTimeStamp2(hrv1.getMTime());
                if (times <= localTime) {
                    continue;
                }
                BleHrvEntity entity = new BleHrvEntity();
                entity.setId(null);
                entity.setUserid(mUserCode);
                entity.setTime(times);
                entity.setMValue(hrv1.getMValue());
                entity.setMAvgValue(hrv1.getMAvgValue());
                entity.setUpdateTime(nowTime);
                entity.setDeviceName(mDeviceName);
                entity.setDeviceMac(mDeviceAddress);
                entity.setIsUpload(0);
                bleHrvEntities.add(entity);
            }
            if (bleHrvEntities.size() > 0) {
                bleHrvEntityDao.saveInTx(bleHrvEntities);
            }
        }

        @Override
        public void onReadBleLogText(@NotNull List<BleLogText> log) {
            LogUtils.i("onReadBleLogText=logs=" + log.size());
        }

        @Override
        public void onCameraStateChange(int cameraState) {
            LogUtils.i("onCameraStateChange=cameraState=" + cameraState);
            // Camera states 1, 0 and 2 post ReceiveEvent 11, 10 and 8; other states post nothing.
            if (cameraState == 1) {
                EventBus.getDefault().post(new ReceiveEvent(11));
            } else if (cameraState == 0) {
                EventBus.getDefault().post(new ReceiveEvent(10));
            } else if (cameraState == 2) {
                EventBus.getDefault().post(new ReceiveEvent(8));
            }
        }

        @Override
        public void onCameraResponse(boolean status, int cameraState) {
            LogUtils.i("onCameraResponse=status=" + status + "-cameraState=" + cameraState);
            // Only a successful reply in state 2 posts an event, the same ReceiveEvent 8 that
            // onCameraStateChange posts; states 0 and 1 are accepted silently.
            if (status) {
                if (cameraState == 1) {
                } else if (cameraState == 0) {
                } else if (cameraState == 2) {
                    EventBus.getDefault().post(new ReceiveEvent(8));
                }
            }
        }

        @Override
        public void onClassicBluetoothStateChange(int state) {
            LogUtils.i("onClassicBluetoothStateChange=state=" + state);
        }

        @Override
        public void onStreamProgress(boolean status, int errorCode, int total, int completed) {
            LogUtils.i("onStreamProgress=status=" + status + "-errorCode=" + errorCode + "-total=" + total + "-completed=" + completed);
            int state;
            // The state is 1 while in progress, 2 when complete and 3 on failure. For example,
            // total 100 with completed 40 gives 1 and 100 of 100 gives 2; completed above total
            // also gives 2.
            if (status) {
                if (total > completed) {
                    state = 1;
                } else {
                    state = 2;
                }
            } else {
                state = 3;
            }
            EventBus.getDefault().post(new StreamProgressEvent(state, total, completed, errorCode, status));
        }

        /**
         * The watch's workout state drives location. 1 creates and starts the client and clears
         * the distance. 2 clears the pause flag and 3 sets it. 4 stops the client once the next
         * usable fix has answered it. The state is kept in workState so the next usable fix
         * answers it.
         */
        @Override
        public void onRequestLocation(int workoutState) {
            LogUtils.i("onRequestLocation=workoutState=" + WorkoutState.INSTANCE.getState(workoutState) + "==time=" + System.currentTimeMillis());
            workState = workoutState;
            if (workoutState == WorkoutState.START) {
                refreshStamp();
                // Cleared so the first fix of this workout is not measured from the last point of
                // the previous one.
                hasLastLocation = false;
                //开始
                initLocation();
                // initLocation stops and replaces any earlier client, so a new client and
                // notification are built for every workout.
                startLocation();
                //总距离清零
                locationTotals = 0d;
            } else if (workoutState == WorkoutState.ONGOING) {
                //继续或查看实时数据间隔后的手表继续运动
                isLocationPause = false;
            } else if (workoutState == WorkoutState.PAUSE) {
                isLocationPause = true;
            } else if (workoutState == WorkoutState.END) {
                // The listener stops the client after the end reply.
            }
        }

        @Override
        public void onDeviceRequestAGpsFile(@Nullable String ephemerisUrl) {
            LogUtils.i("onDeviceRequestAGpsFile=url=" + ephemerisUrl);
        }

        @Override
        public void onIncomingCallStatus(int incomingStatus) {
            LogUtils.i("onIncomingCallStatus=status=" + incomingStatus);
        }

        @Override
        public void onUpdateAppSportState(@NotNull BleAppSportState bleAppSportState) {
            LogUtils.i("onUpdateAppSportState=appSportState=mode=" + bleAppSportState.getMMode() + "-state=" + bleAppSportState.getMState());
        }

        @Override
        public void onDeviceFileUpdate(@NotNull BleDeviceFile bleDeviceFile) {
            LogUtils.i("onDeviceFileUpdate=deviceFile=type=" + bleDeviceFile.getMFileType() + "-size=" + bleDeviceFile.getMFileSize());
        }

        @Override
        public void onReadDeviceFile(@NotNull BleDeviceFile bleDeviceFile) {
            LogUtils.i("onReadDeviceFile=deviceFile=type=" + bleDeviceFile.getMFileType() + "-size=" + bleDeviceFile.getMFileSize());
        }

        @Override
        public void onReadSleepRaw(@NotNull byte[] sleepRawData) {
            LogUtils.i("onReadSleepRaw=sleepRawData=");
        }

        @Override
        public void onFollowSystemLanguage(boolean enable) {
            LogUtils.i("onFollowSystemLanguage=status=" + enable);
        }

        @Override
        public void onReadWeatherRealTime(boolean support) {
            LogUtils.i("onReadWeatherRealTime=status=" + support);
            //天气同步完成
            List<Integer> list = new ArrayList<>();
            list.add(16);
            // Weather type 16 is posted as synced whatever support says.
            EventBus.getDefault().post(new SyncDataEvent(1, list));
        }

        @Override
        public void onReceiveGSensorRaw(@NotNull List<BleGSensorRaw> gSensorRaws) {
            LogUtils.i("onReceiveGSensorRaw=gSensorRaws=" + gSensorRaws.size());
        }

        @Override
        public void onReceiveGSensorMotion(@NotNull List<BleGSensorMotion> gSensorMotions) {
            LogUtils.i("onReceiveGSensorMotion=gSensorMotions=" + gSensorMotions.size());
        }

        @Override
        public void onReadTemperatureUnit(int temperatureValue) {
            LogUtils.i("onReadTemperatureUnit=value=" + temperatureValue);
        }

        @Override
        public void onReadDateFormat(int dateFormatValue) {
            LogUtils.i("onReadDateFormat=value=" + dateFormatValue);
        }

        @Override
        public void onReadWatchFaceSwitch(int watchFaceByte) {
            LogUtils.i("onReadWatchFaceSwitch=value=" + watchFaceByte);
        }

        @Override
        public void onUpdateWatchFaceSwitch(boolean change) {
            LogUtils.i("onUpdateWatchFaceSwitch=status=" + change);
        }

        @Override
        public void onReadDrinkWater(@Nullable BleDrinkWaterSettings drinkWaterSettings) {
            LogUtils.i("onReadDrinkWater=drinkWaterSettings=" + "MEnabled" + (drinkWaterSettings != null ? drinkWaterSettings.getMEnabled() : null));
        }

        @Override
        public void onReadWorkout2(@NotNull List<BleWorkout2> workouts) {
            LogUtils.i("onReadWorkout2=workouts=" + workouts.size());
        }

        @Override
        public void onCommandSendTimeout(@NotNull BleKey key, @NotNull BleKeyFlag flag) {
            LogUtils.i("onCommandSendTimeout=bleKey=" + key + "-blekeyflag=" + flag);
        }

        @Override
        public void onReadMatchRecord(@NotNull List<BleMatchRecord> matchRecords) {
            LogUtils.i("onReadMatchRecord=matchRecords=" + matchRecords.size());
        }

        @Override
        public void onAppSportDataResponse(boolean success) {
            LogUtils.i("onAppSportDataResponse=status=" + success);
        }

        @Override
        public void onVibrationUpdate(int value) {
            LogUtils.i("onVibrationUpdate=value=" + value);
        }

        @Override
        public void onDeviceConnecting(boolean connecting) {
            LogUtils.i("onDeviceConnecting=status=" + connecting);
        }
    }

    /**
     * Builds a fresh location client for a workout. It stops the current one, creates the new one
     * with bd09ll coordinates, GPS on and sport purpose, registers the shared listener, and
     * prepares the foreground notification that opens BoHealthyActivity with the user code.
     * startLocation must follow, since this method does not start locating.
     */
    public void initLocation() {
        stopLocation();
        try {
            // If creation throws, mLocationClient keeps its earlier, already stopped client, which
            // is then reconfigured below.
            mLocationClient = new LocationClient(mContext.getApplicationContext());
        } catch (Exception e) {
            LogUtils.e(e);
        }
        LocationClientOption option = new LocationClientOption();
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        option.setLocationPurpose(LocationClientOption.BDLocationPurpose.Sport);
        if (mLocationClient != null) {
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(mLocationListener);
        }
        int index = 0;//开始时的索引
        String name = "铁人先锋";
        String content = "正在后台定位";
        Intent startIntent = new Intent(mContext, BoHealthyActivity.class);
        startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startIntent.putExtra("userCode", SharedPreferencesUtil.getInstance().getUserCode());
        // index++ passes 0, so every workout's PendingIntent uses request code 0, and
        // FLAG_UPDATE_CURRENT refreshes the existing intent's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext.getApplicationContext(), index++, startIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        mNotificationUtils = new NotificationUtils(mContext.getApplicationContext());
        notification = mNotificationUtils.getNotification(name, content, R.mipmap.ic_notice_logo);
        // The assignment replaces any defaults NotificationUtils set with the sound alone.
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.contentIntent = contentIntent;
    }

    public void startLocation() {
        if (mLocationClient != null) {
            // Foreground mode with notification id 1 keeps locating while the app is in the
            // background; it needs initLocation to have built the notification.
            mLocationClient.enableLocInForeground(1, notification);
            mLocationClient.start();
        }
    }

    public void stopLocation() {
        if (mLocationClient != null) {
            // The true argument also removes the foreground notification.
            mLocationClient.disableLocInForeground(true);
            mLocationClient.stop();
        }
    }

    /**
     * 获取实时天气的data（ByteArray）
     */
    public void sendRealWeather(int time, int currentTemperature, int weatherCode, int windSpeed, int humidity, int visibility, int ultraVioletIntensity, int precipitation) {
        // Only the current temperature is supplied; the next two temperature arguments are fixed
        // at 0.
        BleWeather weather = new BleWeather(currentTemperature, 0, 0, weatherCode, windSpeed, humidity, visibility, ultraVioletIntensity, precipitation);
        BleWeatherRealtime realtime = new BleWeatherRealtime(time, weather);
        //实时天气
        BleConnector.INSTANCE.sendObject(BleKey.WEATHER_REALTIME, BleKeyFlag.UPDATE, realtime, false, false);
    }

    /**
     * 获取未来天气预报的data（ByteArray）
     */
    public void sendForecastWeather(int time, BleWeather day1, BleWeather day2, BleWeather day3) {
        BleWeatherForecast weatherForecast = new BleWeatherForecast(time, day1, day2, day3);
        //未来天气
        BleConnector.INSTANCE.sendObject(BleKey.WEATHER_FORECAST, BleKeyFlag.UPDATE, weatherForecast, false, false);
    }


    /**
     * 同步手表所有数据
     */
    public void syncDeviceData() {
        // Refreshed before the read, so every record this sync saves carries the current user and
        // device. The data arrives through the onRead handlers and completion through onSyncData.
        refreshStamp();
        BleConnector.INSTANCE.sendData(BleKey.DATA_ALL, BleKeyFlag.READ, null, false, false);
    }

    /**
     * 同步手表活动记步数据
     */
    public void syncActivityData() {
        //活动记步
        BleConnector.INSTANCE.sendData(BleKey.ACTIVITY, BleKeyFlag.READ, null, false, false);
    }

    /**
     * 手动同步手表心率数据
     */
    public void syncHeartRateData() {
        //心率数据
        BleConnector.INSTANCE.sendData(BleKey.HEART_RATE, BleKeyFlag.READ, null, false, false);
    }

    /**
     * 手动同步手表血压数据
     */
    public void syncBloodPressureData() {
        //血压数据
        BleConnector.INSTANCE.sendData(BleKey.BLOOD_PRESSURE, BleKeyFlag.READ, null, false, false);
    }

    /**
     * 手动同步手表运动数据
     */
    public void syncWorkoutData() {
        //运动数据
        BleConnector.INSTANCE.sendData(BleKey.WORKOUT, BleKeyFlag.READ, null, false, false);
    }

    /**
     * 手动同步手表血氧数据
     */
    public void syncBloodOxygenData() {
        //血氧数据
        BleConnector.INSTANCE.sendData(BleKey.BLOOD_OXYGEN, BleKeyFlag.READ, null, false, false);
    }

    /**
     * 手动同步手表睡眠数据
     */
    public void syncSleepData() {
        //手动同步手表睡眠数据
        BleConnector.INSTANCE.sendData(BleKey.SLEEP, BleKeyFlag.READ, null, false, false);
    }

    /**
     * 手动同步手表压力数据
     */
    public void syncPressureData() {
        //手动同步手表压力数据
        BleConnector.INSTANCE.sendData(BleKey.PRESSURE, BleKeyFlag.READ, null, false, false);
    }


    /**
     * Turns Baidu fixes into replies to the watch's workout requests. It runs for every fix the
     * client reports and decides what to send from workState.
     */
    class RequestLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null fixes are ignored.
            if (bdLocation == null) {
                return;
            }
            int locType = bdLocation.getLocType();
            // Only cache, GPS, network and offline fixes are used; a fix of any other type changes
            // nothing.
            if (locType == BDLocation.TypeCacheLocation
                    || locType == BDLocation.TypeGpsLocation
                    || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation) {
                Location location = new Location("BoHSdkManager");
                location.setLatitude(bdLocation.getLatitude());
                location.setLongitude(bdLocation.getLongitude());
                location.setSpeed(bdLocation.getSpeed());
                location.setAltitude(bdLocation.getAltitude());
                // Every usable fix is stored in preferences and nowBDLocation, even when no
                // workout state matches.
                SharedPreferencesUtil.getInstance().setLocation(location);
                nowBDLocation = bdLocation;

                // START replies with a total of 0, saves the point, then makes it the workout's
                // first last point.
                if (workState == WorkoutState.START) {
                    //开始
                    double alt = bdLocation.getAltitude();
                    if ("4.9E-324".equals(String.valueOf(alt))) {
                        alt = 0;
                    }
                    double speed = bdLocation.getSpeed();
                    LogUtils.i("onRequestLocation=speed=" + speed + "=total=" + 0 + "=altInt=" + alt);
                    BoHSdkManager.getInstance().sendLocation((float) speed, 0, (int) alt);
                    // Saved before workState is reset, so the row records START rather than 0.
                    BoHSdkManager.getInstance().saveLocation(workState, bdLocation);
                    workState = 0;
                    hasLastLocation = true;
                    // Fields are copied one by one into lastBDLocation rather than keeping the fix
                    // object.
                    lastBDLocation.setLatitude(bdLocation.getLatitude());
                    lastBDLocation.setLongitude(bdLocation.getLongitude());
                    lastBDLocation.setAltitude(bdLocation.getAltitude());
                    lastBDLocation.setSpeed(bdLocation.getSpeed());
                    lastBDLocation.setCoorType(bdLocation.getCoorType());
                    lastBDLocation.setDirection(bdLocation.getDirection());
                    lastBDLocation.setRadius(bdLocation.getRadius());
                    lastBDLocation.setTime(bdLocation.getTime());
                } else if (workState == WorkoutState.ONGOING) {
                    //继续
                    double latLast = lastBDLocation.getLatitude();
                    double lngLast = lastBDLocation.getLongitude();

                    // Distance is added only when a last point exists. A last point 12.5 away
                    // moves locationTotals from 1000 to 1012.5, which is sent as 1.0125. Between
                    // requests the last point changes only while paused, so each segment runs from
                    // one answered fix to the next.
                    if (hasLastLocation) {
                        // 构建两点坐标
                        LatLng p1 = new LatLng(latLast, lngLast);
                        LatLng p2 = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                        //利用百度地图类库自带的计算方法，直接获得两个经纬度之间的距离
                        double distance = DistanceUtil.getDistance(p1, p2);
                        locationTotals = BoHealthyUtils.doubleAdd(locationTotals, distance);
                        LogUtils.i("latLast=" + latLast + "-lngLast=" + lngLast);
                        LogUtils.i("latbdLocation=" + bdLocation.getLatitude() + "-lngbdLocation=" + bdLocation.getLongitude());
                        LogUtils.i("totalLength=" + locationTotals);
                        LogUtils.i("nowBDLocation=" + p2.toString());
                    }
                    double totals = BoHealthyUtils.doubleDivide(locationTotals, 1000d);
                    double alt = bdLocation.getAltitude();
                    if ("4.9E-324".equals(String.valueOf(alt))) {
                        alt = 0;
                    }
                    double speed = bdLocation.getSpeed();
                    LogUtils.i("onRequestLocation=speed=" + speed + "=total=" + totals + "=altInt=" + alt);
                    // Total is cast to float and altitude to int, which truncates, so 12.9 becomes
                    // 12.
                    BoHSdkManager.getInstance().sendLocation((float) speed, (float) totals, (int) alt);
                    BoHSdkManager.getInstance().saveLocation(workState, bdLocation);
                    //记录本次位置作为上次位置
                    hasLastLocation = true;
                    lastBDLocation.setLatitude(bdLocation.getLatitude());
                    lastBDLocation.setLongitude(bdLocation.getLongitude());
                    lastBDLocation.setAltitude(bdLocation.getAltitude());
                    lastBDLocation.setSpeed(bdLocation.getSpeed());
                    lastBDLocation.setCoorType(bdLocation.getCoorType());
                    lastBDLocation.setDirection(bdLocation.getDirection());
                    lastBDLocation.setRadius(bdLocation.getRadius());
                    lastBDLocation.setTime(bdLocation.getTime());
                    workState = 0;
                } else if (workState == WorkoutState.PAUSE) {
                    // PAUSE reports the current total without adding any distance; the pause block
                    // below moves the last point.
                    double totals = BoHealthyUtils.doubleDivide(locationTotals, 1000d);
                    double alt = bdLocation.getAltitude();
                    if ("4.9E-324".equals(String.valueOf(alt))) {
                        alt = 0;
                    }
                    double speed = bdLocation.getSpeed();
                    LogUtils.i("onRequestLocation=speed=" + speed + "=total=" + totals + "=altInt=" + alt);
                    BoHSdkManager.getInstance().sendLocation((float) speed, (float) totals, (int) alt);
                    BoHSdkManager.getInstance().saveLocation(workState, bdLocation);
                    workState = 0;
                } else if (workState == WorkoutState.END) {
                    // 结束，开始置零
                    double totals = BoHealthyUtils.doubleDivide(locationTotals, 1000d);
                    double alt = bdLocation.getAltitude();
                    if ("4.9E-324".equals(String.valueOf(alt))) {
                        alt = 0;
                    }
                    double speed = bdLocation.getSpeed();
                    LogUtils.i("onRequestLocation=speed=" + speed + "=total=" + totals + "=altInt=" + alt);
                    BoHSdkManager.getInstance().sendLocation((float) speed, (float) totals, (int) alt);
                    BoHSdkManager.getInstance().saveLocation(workState, bdLocation);
                    // The total is cleared only after the reply and the save, so both the END row
                    // and the END reply still carry the full distance.
                    locationTotals = 0;
                    workState = 0;
                    BoHSdkManager.getInstance().stopLocation();
                }

                // Runs after the branch, so the fix that answers a PAUSE request also becomes the
                // last point.
                if (isLocationPause) {
                    hasLastLocation = true;
                    lastBDLocation.setLatitude(bdLocation.getLatitude());
                    lastBDLocation.setLongitude(bdLocation.getLongitude());
                    lastBDLocation.setAltitude(bdLocation.getAltitude());
                    lastBDLocation.setSpeed(bdLocation.getSpeed());
                    lastBDLocation.setCoorType(bdLocation.getCoorType());
                    lastBDLocation.setDirection(bdLocation.getDirection());
                    lastBDLocation.setRadius(bdLocation.getRadius());
                    lastBDLocation.setTime(bdLocation.getTime());
                }
            }
        }
    }
}
