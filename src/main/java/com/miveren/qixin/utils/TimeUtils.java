package com.miveren.qixin.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times and their text forms. */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /** Now in the given pattern, e.g. "yyyy-MM-dd". */
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** A time as "yyyy-MM-dd HH:mm:ss". */
    public static String formatDate(long millis) {
        return getPubSubTimeFormatFromMillis(new Date(millis));
    }

    /** The time official-account items show: "yyyy-MM-dd HH:mm:ss". */
    public static String getPubSubTimeFormatFromMillis(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /** How far the time lies from now, counted in units of unit milliseconds. */
    public static long getTimeSpanByNow(long millis, int unit) {
        return Math.abs(getNowMills() - millis) / unit;
    }
}
