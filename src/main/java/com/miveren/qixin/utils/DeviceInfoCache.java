/*
 * A singleton created with the class. It reads the Android ID through DeviceUtils on the first
 * getPhoneId call and returns the kept value after that. The method is synchronized, so concurrent
 * first calls read it once. A null result is read again on the next call.
 */
package com.miveren.qixin.utils;

import com.miveren.rfutils.utils.DeviceUtils;

/** This device's id, read once. */
public final class DeviceInfoCache {

    private static final DeviceInfoCache INSTANCE = new DeviceInfoCache();

    private String phoneId;

    private DeviceInfoCache() {
    }

    public static DeviceInfoCache getInstance() {
        return INSTANCE;
    }

    public synchronized String getPhoneId() {
        if (phoneId == null) {
            phoneId = DeviceUtils.getAndroidID();
        }
        return phoneId;
    }
}
