/*
 * Supplies clock readings: current milliseconds and seconds from TimeUtils, an expiry check built
 * on them, and an estimate of IM server time from the RongIM client's delta.
 */
package com.miveren.qixin.module.manager;

import com.miveren.qixin.utils.TimeUtils;
import com.miveren.rfutils.utils.LogUtils;

import io.rong.imkit.RongIM;

/**
 * description：时间管理类，提供当前时间与IM服务器时间
 */
public class TimeManager {

    private static TimeManager instance;//获取实例
    private long offset = 0L;//时间偏移量
    private boolean isFirstInitialized;//是否第一次初始化

    public static synchronized TimeManager getInstance() {
        if (instance == null) {
            instance = new TimeManager();
        }
        return instance;
    }


    /**
     * description：计算是否已经过期
     */
    public boolean isExpired(Long lastCallTime, long timeout) {
        // A null last-call time counts as expired. Otherwise, with now 10000, last 4000 and
        // timeout 5000, the gap is 6000 > 5000, so the result is true; a gap exactly equal to
        // timeout is not expired.
        if (lastCallTime == null) {
            return true;
        }
        if (getCurrentTimeMillis() - lastCallTime > timeout) {
            return true;
        }
        return false;
    }

    /**
     * description：获取当前毫秒值
     */
    public long getCurrentTimeMillis() {
        LogUtils.d("SysTime:" + (System.currentTimeMillis() + offset));
        return TimeUtils.getNowMills();
    }
    /**
     * description：获取IM服务器时间毫秒值
     */
    public long getIMServerTime(){
        // Server time is local time minus the RongIM delta, so a positive delta means the device
        // clock runs ahead of the server.
        return System.currentTimeMillis()-RongIM.getInstance().getDeltaTime();
    }

    /**
     * description：获取当前秒值
     */
    public long getCurrentTimeSeconds() {
        return getCurrentTimeMillis() / 1000;
    }

}
