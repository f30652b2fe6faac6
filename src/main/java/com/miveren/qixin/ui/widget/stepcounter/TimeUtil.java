/*
 * Static date helpers built on Calendar and the default time zone. Nothing is cached, so each call
 * reads the current clock and zone.
 */
package com.miveren.qixin.ui.widget.stepcounter;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** Day arithmetic of the step counter. */
public class TimeUtil {

    /** Whole days from date1 to date2. */
    public static int differentDaysByMillisecond(Date date1, Date date2) {
        TimeZone zone = TimeZone.getDefault();
        // Each instant is shifted by the zone offset it has itself, so days are counted on the
        // local clock. Division truncates: 23 hours apart gives 0, and a reversed order gives a
        // negative count.
        long local1 = date1.getTime() + zone.getOffset(date1.getTime());
        long local2 = date2.getTime() + zone.getOffset(date2.getTime());
        return (int) ((local2 - local1) / (1000L * 3600 * 24));
    }

    public static Date datePlus(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar rolls months and years over: the 30th of a 31-day month plus 3 lands on the 2nd
        // of the next month. Negative days go back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** The start of today, in milliseconds. */
    public static long getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
