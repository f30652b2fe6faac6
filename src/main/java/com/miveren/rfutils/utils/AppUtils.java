package com.miveren.rfutils.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Facts about this app: package, version, process. */
public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppPackageName() {
        return Utils.context().getPackageName();
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? -1 : info.versionCode;
    }

    /** Whether one of the app's activities is started (on screen). */
    public static boolean isAppForeground() {
        return ActivityUtils.anyStarted();
    }

    /** Whether the app of that package is installed. */
    public static boolean isAppInstalled(String packageName) {
        try {
            Utils.context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The name of the process with this pid, or null when none of this app's processes has it. */
    public static String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) Utils.context().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                if (p.pid == pid) {
                    return p.processName;
                }
            }
        }
        return null;
    }

    private static PackageInfo packageInfo() {
        try {
            Context c = Utils.context();
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
