package com.dorsaren.bocloudbohealthy.util;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dorsaren.bocloudbohealthy.BoHealthyOptions;
import com.dorsaren.bocloudbohealthy.R;
import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.NotificationEntity;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The module's helpers: Bluetooth and permission screens, find-my-phone, watch pictures, the
 * notification switches, and the sums and unit conversions of the health figures (the watch counts
 * calories in cal and distance in metres).
 */
public class BoHealthyUtils {
    /** The apps that may forward notifications, in the order of the NOTIFICATION_ENTITY ids 1..14. */
    public static final String[] NOTIFICATION_PACKAGES = {
            "com.android.mms", "com.tencent.mm", "com.tencent.mobileqq", "com.twitter.android",
            "com.facebook.katana", "com.whatsapp", "com.instagram.android", "com.linkedin.android",
            "jp.naver.line.android", "com.google.android.gm", "com.skype.raider",
            "com.microsoft.office.outlook", "com.google.android.youtube", "org.telegram.messenger"};
    private static Ringtone sRingtone;

    /** Asks the user to turn Bluetooth on; true when it is on already. */
    public static boolean enaleBluetooth(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            return true;
        }
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        return false;
    }

    /** Looks up where the phone is, once; the fix is kept for the weather and the map. */
    public static void getLocation(Activity activity) {
        BoHealthyOptions.getInstance().startLocation();
    }

    public static boolean isNotificationServiceEnabled() {
        Context context = BoHealthyOptions.getInstance().getApplication();
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        ComponentName listener = new ComponentName(context, "com.dorsaren.bocloudbohealthy.listener.MyNotificationListener");
        return !TextUtils.isEmpty(flat) && flat.contains(listener.flattenToString());
    }

    public static boolean gotoNotificationAccessSetting(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The picture of a watch model, by its advertised name. */
    public static int getWatchLogo(String name) {
        String n = name == null ? "" : name.toUpperCase();
        if (n.startsWith("R9")) {
            return R.mipmap.r9_pair;
        } else if (n.startsWith("F7") || n.contains("TRXF")) {
            return R.mipmap.f6_pair;
        }
        return R.mipmap.v1_pair;
    }

    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isIgnoringBatteryOptimizations(Activity activity) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
    }

    public static void requestIgnoreBatteryOptimizations(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /** Whether notifications of the app with this row id are switched on and come from pkg. */
    public static boolean isNotification(long id, String pkg) {
        if (id < 1 || id > NOTIFICATION_PACKAGES.length || !NOTIFICATION_PACKAGES[(int) id - 1].equals(pkg)) {
            return false;
        }
        NotificationEntity entity = DbManager.getDaoSession().getNotificationEntityDao().load(id);
        return entity != null && entity.getOpen();
    }

    /** The watch looks for the phone: it rings and vibrates until stopFindPhone. */
    public static void findPhone() {
        Context context = BoHealthyOptions.getInstance().getApplication();
        stopFindPhone();
        sRingtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (sRingtone != null) {
            sRingtone.play();
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createWaveform(new long[]{0, 800, 400}, 0));
        }
    }

    public static void stopFindPhone() {
        if (sRingtone != null) {
            sRingtone.stop();
            sRingtone = null;
        }
        Vibrator vibrator = (Vibrator) BoHealthyOptions.getInstance().getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }


    public static double doubleAdd(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double doubleSubtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double doubleMultiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double doubleDivide(double a, double b) {
        return doubleDivide(a, b, 2);
    }

    public static double doubleDivide(double a, double b, int scale) {
        if (b == 0) {
            return 0;
        }
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double roundHalfUp(int scale, double value) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Kilometres walked in that many steps, a step being 0.415 of the height in cm. */
    public static double getDistance(int steps, double height) {
        return roundHalfUp(2, steps * height * 0.415 / 100000);
    }

    /** Kilocalories burnt in that many steps at that weight in kg. */
    public static double getCalories(int steps, double weight) {
        return roundHalfUp(1, steps * weight * 0.0005);
    }

    public static double getKCal(int calories, int scale) {
        return doubleDivide(calories, 1000, scale);
    }

    public static double getKM(int metres, int scale) {
        return doubleDivide(metres, 1000, scale);
    }

    public static double getWorkOutKCal(int calories, int scale) {
        return getKCal(calories, scale);
    }

    public static double getWorkOutKM(int metres, int scale) {
        return getKM(metres, scale);
    }

    /** Body mass index from kg and metres. */
    public static double getBMI(double weight, double height) {
        return height <= 0 ? 0 : roundHalfUp(1, weight / (height * height));
    }

    /** A pace in seconds per km as 5'30". */
    public static String getPace(int seconds) {
        return seconds / 60 + "'" + String.format("%02d", seconds % 60) + "\"";
    }

    /** Workouts counted in steps (1: walking, running) or in kcal (0: the others). */
    public static int getStepOrCalories(int mode) {
        return mode >= 1 && mode <= 4 ? 1 : 0;
    }

    public static int getSportNameByMode(int mode) {
        switch (mode) {
            case 1:
            case 2:
                return R.string.boh_sport_walk;
            case 3:
            case 4:
                return R.string.boh_sport_run;
            case 5:
                return R.string.boh_sport_cycling;
            default:
                return R.string.boh_sport_other;
        }
    }

    public static int getSportIconByMode(int mode) {
        return getStepOrCalories(mode) == 1 ? R.mipmap.icon_step : R.mipmap.icon_hr;
    }

    /** Weather codes: 0 sunny, 1 cloudy, 2 overcast, 3 rain, 4 snow, 5 fog or haze. */
    public static int getWeatherCode(String text) {
        if (text == null) {
            return 0;
        } else if (text.contains("雪")) {
            return 4;
        } else if (text.contains("雨")) {
            return 3;
        } else if (text.contains("阴")) {
            return 2;
        } else if (text.contains("云")) {
            return 1;
        } else if (text.contains("雾") || text.contains("霾")) {
            return 5;
        }
        return 0;
    }

    public static int getWeatherIcon(int code) {
        return code == 0 ? R.mipmap.icon_weather_sunny : R.mipmap.icon_weather_cloudy;
    }

    /** The number in a wind class such as "3级", 0 when there is none. */
    public static int getWindClass(String windClass) {
        String digits = windClass == null ? "" : windClass.replaceAll("\\D+", " ").trim();
        return digits.isEmpty() ? 0 : Integer.parseInt(digits.split(" ")[0]);
    }

    public static void shareImage(Activity activity, File file) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
