/*
 * Reports build fields, the SIM operator and installed-package versions. The build getters need no
 * context, the SIM lookup uses the application context from Utils, and the version lookups use the
 * context the caller passes.
 */
package com.miveren.rfutils.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/** Facts about the phone and installed packages. */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getMODEL() {
        return Build.MODEL;
    }

    public static String getReleaseOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSimOperatorName() {
        TelephonyManager tm = (TelephonyManager) Utils.context().getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the result is "" rather than null.
        return tm == null ? "" : tm.getSimOperatorName();
    }

    public static int getVersionCode(String packageName, Context context) {
        try {
            // Flags 0 asks for no extra package details; only the version fields are read.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that isn't installed gives -1.
            return -1;
        }
    }

    public static String getVersionName(String packageName, Context context) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives "". An installed package with no versionName can still yield
            // null.
            return "";
        }
    }
}
