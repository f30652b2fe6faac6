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

import stubserver.MissionApi;

/** A mission lisi assigns to zhangsan reaches zhangsan's app through the IM. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {

    private Application app;

    @Before
    public void login() throws Exception {
        app = QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
    }

    @Test
    public void anAssignedMissionIsFetchedStoredAndGivenItsAlarm() throws Exception {
        long start = System.currentTimeMillis() + 3_600_000;
        String remind = "{\"remind_status\":\"REMIND_STATUS_SINGLE\",\"single_data\":{\"start\":{\"is_alert\":true,\"alert_time\":600000}}}";
        String id = MissionApi.assign("lisi", "zhangsan", "整理党费台账", start, start + 7_200_000, remind);
        MissionDBManager missions = MissionDBManager.getInstance(app);
        QixinApp.await(() -> missions.queryMission("zhangsan", id) != null);
        MissionEntity mission = missions.queryMission("zhangsan", id);
        assertEquals("整理党费台账", mission.getSubject());
        assertTrue(mission.getCalendar_id() > 0);
        ScheduleEntity alarm = RXDBTODOManager.getInstance(app).queryTODO(mission.getCalendar_id()).get(0);
        assertEquals(String.valueOf(start - 600_000), alarm.getNotificationArray());

        // lisi deletes it: the stored mission goes
        assertTrue(com.miveren.qixin.module.manager.contact.ContactsTest.asLisi("ruixin.task.delete", "{\"user_id\":\"lisi\",\"task_id\":\"" + id + "\"}").getBooleanValue("success"));
        QixinApp.await(() -> missions.queryMission("zhangsan", id) == null);
    }
}
