/*
 * Checks that a mission assigned to the logged-in account by another user through MissionApi is
 * delivered, stored by MissionDBManager and given alarms in RXDBTODOManager. It also checks that
 * updates and deletes sent through ContactsTest.asLisi reach the stored copy. The mission's
 * calendar id links the two tables: alarm rows are looked up by it, and their notification array
 * holds alarm times in milliseconds, comma-separated when there are several.
 */
package com.miveren.qixin.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.ScheduleEntity;
import com.miveren.qixin.storage.db.manager.RXDBTODOManager;
import com.miveren.qixin.subapps.TODO.db.MissionDBManager;
import com.miveren.qixin.subapps.TODO.db.MissionEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Set;
import java.util.TreeSet;

import stubserver.MissionApi;

/** A mission lisi assigns to zhangsan reaches zhangsan's app through the IM. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {

    /**
     * Kept for the database managers, which are obtained with a context.
     */
    private Application app;

    @Before
    public void login() throws Exception {
        app = QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
    }

    @Test
    public void anAssignedMissionIsFetchedStoredAndGivenItsAlarm() throws Exception {
        // One hour ahead, so that the alarm derived from it still lies in the future.
        long start = System.currentTimeMillis() + 3_600_000;
        // A single reminder with is_alert true and alert_time 600000 ms asks for one alarm ten
        // minutes before the start.
        String remind = "{\"remind_status\":\"REMIND_STATUS_SINGLE\",\"single_data\":{\"start\":{\"is_alert\":true,\"alert_time\":600000}}}";
        String id = MissionApi.assign("lisi", "zhangsan", "整理党费台账", start, start + 7_200_000, remind);
        MissionDBManager missions = MissionDBManager.getInstance(app);
        // The mission arrives through the IM and is stored later, so the test waits for the row.
        QixinApp.await(() -> missions.queryMission("zhangsan", id) != null);
        MissionEntity mission = missions.queryMission("zhangsan", id);
        assertEquals("整理党费台账", mission.getSubject());
        // A positive calendar id shows that the alarm entry was created and linked to the mission.
        assertTrue(mission.getCalendar_id() > 0);
        ScheduleEntity alarm = RXDBTODOManager.getInstance(app).queryTODO(mission.getCalendar_id()).get(0);
        // Worked example: with start at now plus 3 600 000 ms, the one alarm lies at start minus
        // 600 000 ms and is stored as that single number in text.
        assertEquals(String.valueOf(start - 600_000), alarm.getNotificationArray());

        // lisi moves it an hour later: it keeps a reminder entry, and its alarm moves with it
        long later = start + 3_600_000;
        // The update carries the full task with the same remind string, not only the moved times.
        com.alibaba.fastjson.JSONObject task = new com.alibaba.fastjson.JSONObject();
        task.put("task_id", id);
        task.put("subject", "整理党费台账");
        task.put("stime", later);
        task.put("etime", later + 7_200_000);
        task.put("remind", remind);
        task.put("is_complete", "0");
        // Sent as the assigning user; success true only says that the server accepted the update.
        assertTrue(com.miveren.qixin.module.manager.contact.ContactsTest.asLisi("ruixin.task.update", "{\"user_id\":\"lisi\",\"task\":" + task.toJSONString() + "}").getBooleanValue("success"));
        // The calendar id is re-read each round and may be 0 while the update is applied, hence
        // the guard. The wait ends when the first alarm has moved by the same hour.
        QixinApp.await(() -> {
            long calendar = missions.queryMission("zhangsan", id).getCalendar_id();
            java.util.List<ScheduleEntity> alarms = calendar > 0 ? RXDBTODOManager.getInstance(app).queryTODO(calendar) : null;
            return alarms != null && !alarms.isEmpty() && String.valueOf(later - 600_000).equals(alarms.get(0).getNotificationArray());
        });

        // lisi deletes it: the stored mission goes
        assertTrue(com.miveren.qixin.module.manager.contact.ContactsTest.asLisi("ruixin.task.delete", "{\"user_id\":\"lisi\",\"task_id\":\"" + id + "\"}").getBooleanValue("success"));
        // The deletion reaches the app the same way, and the wait ends when the mission row is
        // gone.
        QixinApp.await(() -> missions.queryMission("zhangsan", id) == null);
    }

    @Test
    public void aRepeatingReminderFallsOnTheDaysOfItsCrontabLine() throws Exception {
        long start = System.currentTimeMillis() + 3_600_000;
        // at 9:00 on every second day from Monday to Friday: Monday, Wednesday and Friday
        String remind = "{\"remind_status\":\"REMIND_STATUS_REPEAT\",\"repeat_data\":[\"0 9 * * 1-5/2\"]}";
        // The mission spans fourteen days (14 × 86 400 000 ms), so the repeating reminder produces
        // alarms across two weeks.
        String id = MissionApi.assign("lisi", "zhangsan", "周例会", start, start + 14 * 86_400_000L, remind);
        MissionDBManager missions = MissionDBManager.getInstance(app);
        QixinApp.await(() -> missions.queryMission("zhangsan", id) != null);
        ScheduleEntity alarm = RXDBTODOManager.getInstance(app).queryTODO(missions.queryMission("zhangsan", id).getCalendar_id()).get(0);
        Set<Integer> days = new TreeSet<>();
        // Each comma-separated alarm time is mapped to its day of the week in the default time
        // zone.
        for (String time : alarm.getNotificationArray().split(",")) {
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(Long.parseLong(time));
            days.add(at.get(Calendar.DAY_OF_WEEK));
        }
        // Only the set of weekdays is compared, so neither the number of alarms nor their hour is
        // checked.
        assertEquals(new TreeSet<>(Arrays.asList(Calendar.MONDAY, Calendar.WEDNESDAY, Calendar.FRIDAY)), days);
    }
}
