package com.miveren.qixin.subapps.TODO.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.CalendarContract;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.storage.db.entity.ScheduleEntity;
import com.miveren.rfutils.utils.LogUtils;

import java.util.TimeZone;

/**
 * A mission's alarms in the system calendar: one event with a reminder at each alert time of
 * the entry (its notificationArray, times in milliseconds joined by commas).
 */
public final class AlarmUtils {

    private AlarmUtils() {
    }

    /** Adds the events; their ids joined by commas ("" when the calendar takes none). */
    public static String addSystemCalenderAlarm(ScheduleEntity entry) {
        ContentResolver resolver = RuixinApp.getMiveRenApplication().getContentResolver();
        StringBuilder ids = new StringBuilder();
        for (String time : entry.getNotificationArray() == null ? new String[0] : entry.getNotificationArray().split(",")) {
            if (time.trim().isEmpty()) {
                continue;
            }
            long at = Long.parseLong(time.trim());
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, 1);
            event.put(CalendarContract.Events.TITLE, entry.getTitle());
            event.put(CalendarContract.Events.DTSTART, at);
            event.put(CalendarContract.Events.DTEND, at);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            try {
                Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
                if (uri == null) {
                    continue;
                }
                long id = Long.parseLong(uri.getLastPathSegment());
                ContentValues reminder = new ContentValues();
                reminder.put(CalendarContract.Reminders.EVENT_ID, id);
                reminder.put(CalendarContract.Reminders.MINUTES, 0);
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            } catch (RuntimeException e) {
                LogUtils.e("AlarmUtils", e);
            }
        }
        return ids.toString();
    }

    public static void deleteSystemCalendarAlarm(ScheduleEntity entry) {
        if (entry.getEventIDArray() == null) {
            return;
        }
        ContentResolver resolver = RuixinApp.getMiveRenApplication().getContentResolver();
        for (String id : entry.getEventIDArray().split(",")) {
            if (!id.trim().isEmpty()) {
                try {
                    resolver.delete(Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, id.trim()), null, null);
                } catch (RuntimeException e) {
                    LogUtils.e("AlarmUtils", e);
                }
            }
        }
    }
}
