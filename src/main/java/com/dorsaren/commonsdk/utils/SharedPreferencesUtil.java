/*
 * Stores the SDK's user profile, device settings, reminder schedules and location fixes as typed
 * values in one private SharedPreferences file, through a single lazily created instance. Callers
 * take the instance from getInstance() and must call init(Context) before any typed getter or
 * setter, because those use mPreferences with no null check; only saveData and getData open the
 * file themselves. Each getter passes its own default to SharedPreferences, so a key that was
 * never written reads as that default rather than failing. Every write ends in apply(), which
 * updates the in-memory values at once and writes them to disk in the background. saveData and
 * getData store any serializable object as Base64 text of its Java serialization, in the same file
 * as the typed keys.
 */
package com.dorsaren.commonsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SharedPreferencesUtil {

    /**
     * File name given to getSharedPreferences; changing it points every accessor at a different,
     * empty file, so all stored values would read as their defaults.
     */
    private static final String SHARED_NAME = "bohealthy_sdk";
    /**
     * The key strings below are the names stored in the file: renaming one leaves values saved
     * under the old name unread, and two accessors sharing a key would overwrite each other.
     */
    private static final String USER_ACCOUNT = "user_account";//用户账号
    private static final String FIRST_INSTALL = "first_install";//首次安装
    private static final String USER_LOGIN = "user_login";//用户是否登录
    private static final String USER_TOKEN = "user_token";//用户token
    private static final String DEVICE_NAME = "device_name";//设备名称
    private static final String DEVICE_ADDRESS = "device_address";//设备地址
    private static final String FRIMWARE_VERSION = "frimware_version";//设备固件版本
    private static final String USER_UUID = "user_uuid";//uuid
    private static final String USER_ID = "user_id";//用户ID
    private static final String USER_CODE = "user_code";//用户code
    private static final String USER_COMPATIBLE = "user_compatible";//用户是否兼容模式
    private static final String USER_INFO = "user_info";//用户信息是否完善
    private static final String USER_JOIN_TIME = "user_join_time";//用户加入时间
    private static final String USER_AVATARS = "user_avatars";//用户头像
    private static final String USER_NAME = "user_name";//用户昵称
    private static final String USER_SEX = "user_sex";//用户性别
    private static final String USER_HEIGHT = "user_height";//用户身高
    private static final String USER_HEIGHT_UNIT = "user_height_unit";//用户身高单位
    private static final String USER_WEIGHT = "user_weight";//用户体重
    private static final String USER_WEIGHT_UNIT = "user_weight_unit";//用户体重单位
    private static final String USER_BIRTHDAY = "user_birthday";//用户生日
    private static final String USER_SEX_FLAG = "user_sex_flag";//用户是否填写性别
    private static final String USER_HEIGHT_FLAG = "user_height_flag";//用户是否填写身高
    private static final String USER_WEIGHT_FLAG = "user_weight_flag";//用户是否填写体重
    private static final String USER_BIRTHDAY_FLAG = "user_birthday_flag";//用户是否填写生日
    private static final String USER_GOAL_STEP = "user_goal_step";//用户目标步数
    private static final String UNIT_METRIC = "unit_metric"; //公英制单位
    private static final String CAMERA_IMAGE_DIR = "camera_image_dir";//相机拍照图片地址
    private static final String BATTERY = "battery"; //手环电量
    private static final String DEVICE_INCOMING_CALL = "device_incoming_call";//来电提醒
    private static final String DEVICE_ANTI_LOST = "device_anti_lost";//防丢提醒
    private static final String DEVICE_DO_NOT_DISTURB = "device_do_not_disturb";//勿扰
    private static final String DEVICE_SHOCK = "device_shock";//震动
    private static final String DEVICE_BACKLIGHT = "device_backlight";//背光
    private static final String SITTING_REMIND = "sitting_remind";//久坐提醒
    private static final String SIT_REPEAT = "sit_repeat";//久坐提醒星期
    private static final String SIT_START = "sit_start"; //久坐提醒开始时间
    private static final String SIT_END = "sit_end"; //久坐提醒结束时间
    private static final String SIT_REMIND_TIME = "sit_remind_time"; //久坐提醒时间
    private static final String WRIST_LIGHT = "wrist_light"; //抬手亮屏
    private static final String WRIST_LIGHT_START = "wrist_light_start"; //抬手亮屏开始时间
    private static final String WRIST_LIGHT_END = "wrist_light_end"; //抬手亮屏结束时间
    private static final String HEART_RATE_MONITORING = "heart_rate_monitoring";//连续心率监测
    private static final String HEART_RATE_MONITORING_START = "heart_rate_monitoring_start";//连续心率监测开始
    private static final String HEART_RATE_MONITORING_END = "heart_rate_monitoring_end";//连续心率监测结束
    private static final String HEART_RATE_MONITORING_INTERVAL = "heart_rate_monitoring_interval";//连续心率监测时间间隔
    private static final String HEALTH_CARE = "health_care";//健康护理
    private static final String HEALTH_CARE_PERIOD_LENGTH = "health_care_period_length";
    private static final String HEALTH_CARE_CYCLE_LENGTH = "health_care_cycle_length";
    private static final String HEALTH_CARE_LAST = "health_care_last";
    private static final String HEALTH_CARE_PERIOD_REMINDER = "health_care_period_reminder";
    private static final String HEALTH_CARE_OVULATION_REMINDER = "health_care_ovulation_reminder";
    private static final String HEALTH_CARE_REMINDER_TIME = "health_care_reminder_time";

    /**
     * Two separate coordinate pairs are kept: setLastLocation writes only the two *_LAST keys,
     * while setLocation writes LOCATION_LNG, LOCATION_LAT, altitude and speed.
     */
    private static final String LOCATION_LNG_LAST  = "location_lng_last"; //最后一次经度
    private static final String LOCATION_LAT_LAST = "location_lat_last"; //最后一次纬度
    private static final String LOCATION_TOTAL = "location_total"; //路程
    private static final String LOCATION_PAUSE = "location_pause"; //暂停
    private static final String LOCATION_LNG = "location_lng"; //最后一次经度
    private static final String LOCATION_LAT = "location_lat"; //最后一次纬度
    private static final String LOCATION_ALTITUDE = "location_altitude"; //海拔
    private static final String LOCATION_SPEED = "location_speed"; //速度
    private static final String LOCATION_ONCE = "location_once"; //第一次进入

    private static final String UI_PACK_VERSION = "ui_pack_version";
    private static final String HOME_TOP_TIPS = "home_top_tips";


    /**
     * The one shared instance, created on the first getInstance call and kept for the life of the
     * process.
     */
    private static SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Null until init runs or saveData/getData opens the file; every typed accessor dereferences
     * it directly, so calling one first throws NullPointerException.
     */
    private SharedPreferences mPreferences;

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops a thread
     * that waited on the lock from building a second instance after another thread has created
     * one.
     */
    public static SharedPreferencesUtil getInstance() {
        if (mSharedPreferencesUtil == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (mSharedPreferencesUtil == null) {
                    mSharedPreferencesUtil = new SharedPreferencesUtil();
                }
            }
        }
        return mSharedPreferencesUtil;
    }

    /**
     * Private so instances come only from getInstance; it does not open the preferences file,
     * which is left to init.
     */
    private SharedPreferencesUtil() {
    }

    /**
     * MODE_PRIVATE limits the file to the app's own user id; calling init again simply binds the
     * field to the file of the same name.
     */
    public void init(Context context) {
        mPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Serializes data with ObjectOutputStream into memory, Base64-encodes the bytes and stores the
     * text under key. Returns true once apply() has been queued, which does not confirm the disk
     * write, and false when serialization throws, for example on a non-serializable object, in
     * which case nothing is stored. The context is used only when the file is not yet open. The
     * key shares the file with the typed keys, so reusing one of them replaces that value with
     * Base64 text.
     */
    public <T> boolean saveData(Context context, String key, T data) {
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(data);
            // Base64.DEFAULT breaks the output into lines; getData decodes with the same flag,
            // which accepts those line breaks.
            String dataString =
                    new String(android.util.Base64.encode(baos.toByteArray(), android.util.Base64.DEFAULT));
            mPreferences.edit().putString(key, dataString).apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reverses saveData: reads the string, Base64-decodes it and deserializes it. Returns null
     * when the key was never written and also when deserialization fails, after printing the stack
     * trace. The cast to T is unchecked, so a type mismatch surfaces as ClassCastException where
     * the caller assigns the result, not inside this method.
     */
    public <T> T getData(Context context, String key) {
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        }
        T result = null;
        String dataString = mPreferences.getString(key, null);
        if (dataString == null) {
            return null;
        }
        byte[] datas = android.util.Base64.decode(dataString.getBytes(), android.util.Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(datas);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            // readObject needs the stored class to be loadable and compatible with the saved form;
            // otherwise the exception is caught and result stays null.
            result = (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setUserAccount(String userAccount) {
        mPreferences.edit().putString(USER_ACCOUNT, userAccount).apply();
    }

    /**
     * Returns an empty string when never set; getUserToken and getUUID instead default to null, so
     * callers of those two must handle null.
     */
    public String getUserAccount() {
        return mPreferences.getString(USER_ACCOUNT, "");
    }

    public void setFirstInstall(boolean isFirstInstall) {
        mPreferences.edit().putBoolean(FIRST_INSTALL, isFirstInstall).apply();
    }

    /**
     * Reads true until setFirstInstall(false) is written, so a fresh install or cleared app data
     * reads true.
     */
    public boolean isFirstInstall() {
        return mPreferences.getBoolean(FIRST_INSTALL, true);
    }

    public void setLogin(boolean isLogin) {
        mPreferences.edit().putBoolean(USER_LOGIN, isLogin).apply();
    }

    /**
     * False until setLogin(true) is written.
     */
    public boolean isLogin() {
        return mPreferences.getBoolean(USER_LOGIN, false);
    }

    public void setUserToken(String userToken) {
        mPreferences.edit().putString(USER_TOKEN, userToken).apply();
    }

    public String getDeviceName() {
        return mPreferences.getString(DEVICE_NAME, "");
    }

    public void setDeviceName(String deviceName) {
        mPreferences.edit().putString(DEVICE_NAME, deviceName).apply();
    }

    public String getDeviceAddress() {
        return mPreferences.getString(DEVICE_ADDRESS, "");
    }

    public void setDeviceAddress(String deviceAddress) {
        mPreferences.edit().putString(DEVICE_ADDRESS, deviceAddress).apply();
    }

    public String getFrimwareVersion() {
        return mPreferences.getString(FRIMWARE_VERSION, "");
    }

    public void setFrimwareVersion(String frimwareVersion) {
        mPreferences.edit().putString(FRIMWARE_VERSION, frimwareVersion).apply();
    }

    /**
     * Defaults to null, unlike most string getters here, which default to an empty string.
     */
    public String getUserToken() {
        return mPreferences.getString(USER_TOKEN, null);
    }

    public void setUUID(String uuid) {
        mPreferences.edit().putString(USER_UUID, uuid).apply();
    }

    /**
     * Also defaults to null when no UUID has been stored.
     */
    public String getUUID() {
        return mPreferences.getString(USER_UUID, null);
    }

    public void setUserId(String userId) {
        mPreferences.edit().putString(USER_ID, userId).apply();
    }

    public String getUserId() {
        return mPreferences.getString(USER_ID, "");
    }

    public void setUserCode(String userCode) {
        mPreferences.edit().putString(USER_CODE, userCode).apply();
    }

    public String getUserCode() {
        return mPreferences.getString(USER_CODE, "");
    }

    public void setUserCompatible(boolean isUserCompatible) {
        mPreferences.edit().putBoolean(USER_COMPATIBLE, isUserCompatible).apply();
    }

    public boolean isUserCompatible() {
        return mPreferences.getBoolean(USER_COMPATIBLE, false);
    }

    public void setUserInfo(boolean isUserInfo) {
        mPreferences.edit().putBoolean(USER_INFO, isUserInfo).apply();
    }

    public boolean isUserInfo() {
        return mPreferences.getBoolean(USER_INFO, false);
    }

    /**
     * Takes a boxed Long: passing null throws NullPointerException while unboxing for putLong,
     * before the editor is touched.
     */
    public void setUserJoinTime(Long userJoinTime) {
        mPreferences.edit().putLong(USER_JOIN_TIME, userJoinTime).apply();
    }

    /**
     * An unset join time comes back as 0, boxed into a Long.
     */
    public Long getUserJoinTime() {
        return mPreferences.getLong(USER_JOIN_TIME, 0);
    }

    public void setUserAvatars(String userAvatars) {
        mPreferences.edit().putString(USER_AVATARS, userAvatars).apply();
    }

    public String getUserAvatars() {
        return mPreferences.getString(USER_AVATARS, "");
    }

    public void setUserName(String userName) {
        mPreferences.edit().putString(USER_NAME, userName).apply();
    }

    public String getUserName() {
        return mPreferences.getString(USER_NAME, "");
    }

    public void setUserSex(int userSex) {
        mPreferences.edit().putInt(USER_SEX, userSex).apply();
    }

    /**
     * Defaults to 0 when unset, so an unset sex and a stored 0 read the same; see the *_FLAG
     * accessors.
     */
    public int getUserSex() {
        return mPreferences.getInt(USER_SEX, 0);
    }

    public void setUserHeight(String userHeight) {
        mPreferences.edit().putString(USER_HEIGHT, userHeight).apply();
    }

    /**
     * Height is kept as text with default "175"; its unit has its own key with default "cm", so
     * changing one never converts the other.
     */
    public String getUserHeight() {
        return mPreferences.getString(USER_HEIGHT, "175");
    }

    public String getUserHeightUnit() {
        return mPreferences.getString(USER_HEIGHT_UNIT, "cm");
    }

    public void setUserHeightUnit(String userHeightUnit) {
        mPreferences.edit().putString(USER_HEIGHT_UNIT, userHeightUnit).apply();
    }

    public void setUserWeight(String userWeight) {
        mPreferences.edit().putString(USER_WEIGHT, userWeight).apply();
    }

    public String getUserWeight() {
        // Weight is likewise text, default "70.0", with its unit under a separate key defaulting
        // to "kg".
        return mPreferences.getString(USER_WEIGHT, "70.0");
    }

    public String getUserWeightUnit() {
        return mPreferences.getString(USER_WEIGHT_UNIT, "kg");
    }

    public void setUserWeightUnit(String userWeightUnit) {
        mPreferences.edit().putString(USER_WEIGHT_UNIT, userWeightUnit).apply();
    }

    public void setUserBirthday(long userBirthday) {
        mPreferences.edit().putLong(USER_BIRTHDAY, userBirthday).apply();
    }

    public long getUserBirthday() {
        return mPreferences.getLong(USER_BIRTHDAY, 0);
    }

    public int getUserGoal() {
        // Stored under USER_GOAL_STEP and returns 6000 when no goal has been written.
        return mPreferences.getInt(USER_GOAL_STEP, 6000);
    }

    public void setUserGoal(int userGoal) {
        mPreferences.edit().putInt(USER_GOAL_STEP, userGoal).apply();
    }

    public int getUnitMetric() {
        // Defaults to 0 when unset.
        return mPreferences.getInt(UNIT_METRIC, 0);
    }

    public void setUnitMetric(int unitMetric) {
        mPreferences.edit().putInt(UNIT_METRIC, unitMetric).apply();
    }

    /**
     * The four *_FLAG values are independent boolean keys defaulting to false; writing a profile
     * value does not set its flag, so callers must write both.
     */
    public boolean isUserSexFlag() {
        return mPreferences.getBoolean(USER_SEX_FLAG, false);
    }

    public void setUserSexFlag(boolean isUserSexFlag) {
        mPreferences.edit().putBoolean(USER_SEX_FLAG, isUserSexFlag).apply();
    }

    public boolean isUserWeightFlag() {
        return mPreferences.getBoolean(USER_WEIGHT_FLAG, false);
    }

    public void setUserWeightFlag(boolean isUserWeightFlag) {
        mPreferences.edit().putBoolean(USER_WEIGHT_FLAG, isUserWeightFlag).apply();
    }

    public boolean isUserHeightFlag() {
        return mPreferences.getBoolean(USER_HEIGHT_FLAG, false);
    }

    public void setUserHeightFlag(boolean isUserHeightFlag) {
        mPreferences.edit().putBoolean(USER_HEIGHT_FLAG, isUserHeightFlag).apply();
    }

    public boolean isUserBirthdayFlag() {
        return mPreferences.getBoolean(USER_BIRTHDAY_FLAG, false);
    }

    public void setUserBirthdayFlag(boolean isUserBirthdayFlag) {
        mPreferences.edit().putBoolean(USER_BIRTHDAY_FLAG, isUserBirthdayFlag).apply();
    }

    public int getBattery() {
        // Last stored battery value, 0 when none has been written.
        return mPreferences.getInt(BATTERY, 0);
    }

    public void setBattery(int battery) {
        mPreferences.edit().putInt(BATTERY, battery).apply();
    }

    public int getDeviceIncomingCall() {
        // Device toggles are stored as ints; incoming call, anti-lost and do-not-disturb default
        // to 0, while shock defaults to 1 and backlight to 5.
        return mPreferences.getInt(DEVICE_INCOMING_CALL, 0);
    }

    public void setDeviceIncomingCall(int deviceIncomingCall) {
        mPreferences.edit().putInt(DEVICE_INCOMING_CALL, deviceIncomingCall).apply();
    }

    public int getDeviceAntiLost() {
        return mPreferences.getInt(DEVICE_ANTI_LOST, 0);
    }

    public void setDeviceAntiLost(int deviceAntiLost) {
        mPreferences.edit().putInt(DEVICE_ANTI_LOST, deviceAntiLost).apply();
    }

    public int getDeviceDoNotDisturb() {
        return mPreferences.getInt(DEVICE_DO_NOT_DISTURB, 0);
    }

    public void setDeviceDoNotDisturb(int deviceDoNotDisturb) {
        mPreferences.edit().putInt(DEVICE_DO_NOT_DISTURB, deviceDoNotDisturb).apply();
    }

    public int getDeviceShock() {
        // Defaults to 1, not 0 like the neighbouring device settings.
        return mPreferences.getInt(DEVICE_SHOCK, 1);
    }

    public void setDeviceShock(int deviceShock) {
        mPreferences.edit().putInt(DEVICE_SHOCK, deviceShock).apply();
    }

    public int getDeviceBacklight() {
        // Defaults to 5 when no backlight value has been written.
        return mPreferences.getInt(DEVICE_BACKLIGHT, 5);
    }

    public void setDeviceBacklight(int deviceBacklight) {
        mPreferences.edit().putInt(DEVICE_BACKLIGHT, deviceBacklight).apply();
    }

    public void setSitting(boolean isSitting) {
        mPreferences.edit().putBoolean(SITTING_REMIND, isSitting).apply();
    }

    /**
     * The sitting reminder is spread over five keys: the on/off flag (default false), repeat
     * (default -1), start and end longs (default 0) and the remind time (default 120).
     */
    public boolean isSitting() {
        return mPreferences.getBoolean(SITTING_REMIND, false);
    }

    public void setSitRepeat(int sitRepeat) {
        mPreferences.edit().putInt(SIT_REPEAT, sitRepeat).apply();
    }

    public int getSitRepeat() {
        // -1 is the only negative default in this class, so callers can tell an unset repeat from
        // a stored 0.
        return mPreferences.getInt(SIT_REPEAT, -1);
    }

    public void setSitStart(long sitStart) {
        mPreferences.edit().putLong(SIT_START, sitStart).apply();
    }

    public long getSitStart() {
        return mPreferences.getLong(SIT_START, 0);
    }

    public void setSitEnd(long sitEnd) {
        mPreferences.edit().putLong(SIT_END, sitEnd).apply();
    }

    public long getSitEnd() {
        return mPreferences.getLong(SIT_END, 0);
    }

    public void setSitRemindTime(int sitRemindTime) {
        mPreferences.edit().putInt(SIT_REMIND_TIME, sitRemindTime).apply();
    }

    public int getSitRemindTime() {
        // Defaults to 120 when unset.
        return mPreferences.getInt(SIT_REMIND_TIME, 120);
    }

    public void setWristLight(boolean isWristLight) {
        mPreferences.edit().putBoolean(WRIST_LIGHT, isWristLight).apply();
    }

    public boolean isWristLight() {
        // Wrist light uses a flag (default false) plus start and end longs that default to 0.
        return mPreferences.getBoolean(WRIST_LIGHT, false);
    }

    public void setWristLightStart(long wristLightStart) {
        mPreferences.edit().putLong(WRIST_LIGHT_START, wristLightStart).apply();
    }

    public long getWristLightStart() {
        return mPreferences.getLong(WRIST_LIGHT_START, 0);
    }

    public void setWristLightEnd(long wristLightEnd) {
        mPreferences.edit().putLong(WRIST_LIGHT_END, wristLightEnd).apply();
    }

    public long getWristLightEnd() {
        return mPreferences.getLong(WRIST_LIGHT_END, 0);
    }

    public void setHeartRateMonitoring(boolean isHeartRateMonitoring) {
        mPreferences.edit().putBoolean(HEART_RATE_MONITORING, isHeartRateMonitoring).apply();
    }

    public boolean isHeartRateMonitoring() {
        // Heart-rate monitoring mirrors that layout with an on/off flag, start and end longs and
        // an interval.
        return mPreferences.getBoolean(HEART_RATE_MONITORING, false);
    }

    public void setHeartRateMonitoringStart(long heartRateMonitoringStartTime) {
        mPreferences.edit().putLong(HEART_RATE_MONITORING_START, heartRateMonitoringStartTime).apply();
    }

    public long getHeartRateMonitoringStart() {
        return mPreferences.getLong(HEART_RATE_MONITORING_START, 0);
    }

    public void setHeartRateMonitoringEnd(long heartRateMonitoringEndTime) {
        mPreferences.edit().putLong(HEART_RATE_MONITORING_END, heartRateMonitoringEndTime).apply();
    }

    public long getHeartRateMonitoringEnd() {
        return mPreferences.getLong(HEART_RATE_MONITORING_END, 0);
    }

    public void setHeartRateMonitoringInterval(int heartRateMonitoringIntervalTime) {
        mPreferences.edit().putInt(HEART_RATE_MONITORING_INTERVAL, heartRateMonitoringIntervalTime).apply();
    }

    public int getHeartRateMonitoringInterval() {
        // The interval defaults to 30 when unset.
        return mPreferences.getInt(HEART_RATE_MONITORING_INTERVAL, 30);
    }

    public void setHealthCare(boolean isHealthCare) {
        mPreferences.edit().putBoolean(HEALTH_CARE, isHealthCare).apply();
    }

    public boolean isHealthCare() {
        // The health-care settings share a flag (default false) with period length 5, cycle length
        // 28, last value 0, period reminder 2 and ovulation reminder 3 as defaults.
        return mPreferences.getBoolean(HEALTH_CARE, false);
    }

    public void setHealthCarePeriodLength(int healthCarePeriodLength) {
        mPreferences.edit().putInt(HEALTH_CARE_PERIOD_LENGTH, healthCarePeriodLength).apply();
    }

    public int getHealthCarePeriodLength() {
        return mPreferences.getInt(HEALTH_CARE_PERIOD_LENGTH, 5);
    }

    public void setHealthCareCycleLength(int healthCareCycleLength) {
        mPreferences.edit().putInt(HEALTH_CARE_CYCLE_LENGTH, healthCareCycleLength).apply();
    }

    public int getHealthCareCycleLength() {
        return mPreferences.getInt(HEALTH_CARE_CYCLE_LENGTH, 28);
    }

    public void setHealthCareLast(long healthCareLast) {
        mPreferences.edit().putLong(HEALTH_CARE_LAST, healthCareLast).apply();
    }

    public long getHealthCareLast() {
        return mPreferences.getLong(HEALTH_CARE_LAST, 0);
    }

    public void setHealthCarePeriodReminder(int healthCarePeriodReminder) {
        mPreferences.edit().putInt(HEALTH_CARE_PERIOD_REMINDER, healthCarePeriodReminder).apply();
    }

    public int getHealthCarePeriodReminder() {
        return mPreferences.getInt(HEALTH_CARE_PERIOD_REMINDER, 2);
    }

    public void setHealthCareOvulationReminder(int healthCareOvulationReminder) {
        mPreferences.edit().putInt(HEALTH_CARE_OVULATION_REMINDER, healthCareOvulationReminder).apply();
    }

    public int getHealthCareOvulationReminder() {
        return mPreferences.getInt(HEALTH_CARE_OVULATION_REMINDER, 3);
    }

    public void setHealthCareReminderTime(long healthCareReminderTime) {
        mPreferences.edit().putLong(HEALTH_CARE_REMINDER_TIME, healthCareReminderTime).apply();
    }

    public long getHealthCareReminderTime() {
        // Stored as a long with default 2L, while the two reminder values beside it are ints.
        return mPreferences.getLong(HEALTH_CARE_REMINDER_TIME, 2L);
    }

    public String getCameraImageDir() {
        // Empty string when no directory has been stored.
        return mPreferences.getString(CAMERA_IMAGE_DIR, "");
    }

    public void setCameraImageDir(String cameraImageDir) {
        mPreferences.edit().putString(CAMERA_IMAGE_DIR, cameraImageDir).apply();
    }


    /**
     * 设置最后一次位置信息
     */
    public void setLastLocation(Location location) {
        // Both coordinates go into one editor and one apply(), so they are updated together; the
        // doubles are stored as text via String.valueOf, and location must be non-null.
        mPreferences.edit()
                .putString(LOCATION_LNG_LAST, String.valueOf(location.getLongitude()))
                .putString(LOCATION_LAT_LAST, String.valueOf(location.getLatitude()))
                .apply();
    }

    public String getLngLast() {
        // Empty string until setLastLocation has run, so callers that parse it as a number must
        // check for that first.
        return mPreferences.getString(LOCATION_LNG_LAST, "");
    }

    public String getLatLast() {
        return mPreferences.getString(LOCATION_LAT_LAST, "");
    }

    public String getLocationTotal() {
        // The running total is kept as text and reads "0" before any write.
        return mPreferences.getString(LOCATION_TOTAL, "0");
    }

    public void setLocationTotal(String totalLocation) {
        mPreferences.edit().putString(LOCATION_TOTAL, totalLocation).apply();
    }

    public boolean getLocationPause(){
        // Defaults to true, so before any write this reports paused.
        return mPreferences.getBoolean(LOCATION_PAUSE,true);
    }

    public void setLocationPause(boolean pause){
        mPreferences.edit().putBoolean(LOCATION_PAUSE,pause).apply();
    }


    /**
     * 设置位置信息
     */
    public void setLocation(Location location) {
        // Writes longitude, latitude, altitude and speed in one apply(); speed is a float, so for
        // example 1.5f is stored as "1.5", while a stored altitude of 0.0 reads "0.0" rather than
        // the default "0".
        mPreferences.edit()
                .putString(LOCATION_LNG, String.valueOf(location.getLongitude()))
                .putString(LOCATION_LAT, String.valueOf(location.getLatitude()))
                .putString(LOCATION_ALTITUDE, String.valueOf(location.getAltitude()))
                .putString(LOCATION_SPEED, String.valueOf(location.getSpeed()))
                .apply();
    }

    public String getLng() {
        return mPreferences.getString(LOCATION_LNG, "");
    }

    public String getLat() {
        return mPreferences.getString(LOCATION_LAT, "");
    }

    public String getLocationAltitude() {
        // "0" when setLocation has never run; LOCATION_LNG and LOCATION_LAT default to an empty
        // string instead.
        return mPreferences.getString(LOCATION_ALTITUDE, "0");
    }

    public String getLocationSpeed() {
        return mPreferences.getString(LOCATION_SPEED, "0");
    }

    public boolean getLocationOnce(){
        // True until setLocationOnce(false) is written.
        return mPreferences.getBoolean(LOCATION_ONCE, true);
    }

    public void setLocationOnce(boolean isLocationOnce){
         mPreferences.edit().putBoolean(LOCATION_ONCE,isLocationOnce).apply();
    }

    public String getUiPackVersion() {
        // Empty string when no version has been stored.
        return mPreferences.getString(UI_PACK_VERSION, "");
    }

    public void setUiPackVersion(String uiPackVersion) {
        mPreferences.edit().putString(UI_PACK_VERSION, uiPackVersion).apply();
    }

    public void setIsShowHomeTips(boolean isShowHomeTips) {
        mPreferences.edit().putBoolean(HOME_TOP_TIPS, isShowHomeTips).apply();
    }

    public boolean isShowHomeTips() {
        // Defaults to true, so the tips read as shown until setIsShowHomeTips(false) is written.
        return mPreferences.getBoolean(HOME_TOP_TIPS, true);
    }

}
