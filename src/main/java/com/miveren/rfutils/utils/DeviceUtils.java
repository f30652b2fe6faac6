/*
 * Reads device facts. getAndroidID goes through the application context held by Utils, so
 * Utils.init must have run first; the other two methods need no context.
 */
package com.miveren.rfutils.utils;

import android.annotation.SuppressLint;
import android.provider.Settings;

import java.io.File;

/** Facts about the device. */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        String id = Settings.Secure.getString(Utils.context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The settings provider can return null, so callers always get a string, "" when no ID is
        // set.
        return id == null ? "" : id;
    }

    /** The device kind the servers expect for this client. */
    public static String getDeviceResource() {
        return "Android";
    }

    public static boolean isDeviceRooted() {
        // Each entry ends in "/" because "su" is appended directly. The loop returns true at the
        // first directory that holds an su file.
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/", "/su/bin/"};
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
