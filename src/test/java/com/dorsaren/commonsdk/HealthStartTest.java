/*
 * Checks that BoCommonOptions.init opens the module database through DbManager. A row written
 * after one init must still be found after a second, and the options must keep the Application
 * passed in.
 */
package com.dorsaren.commonsdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dorsaren.commonsdk.gen.DbManager;
import com.dorsaren.commonsdk.gen.DeviceEntity;
import com.dorsaren.commonsdk.gen.DeviceEntityDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The module's start, as the Application runs it. */
@RunWith(RobolectricTestRunner.class)
public class HealthStartTest {

    @Test
    public void initOpensTheModuleDatabase() {
        Application app = RuntimeEnvironment.getApplication();
        BoCommonOptions.getInstance().init(app);
        DeviceEntityDao dao = DbManager.getDaoSession().getDeviceEntityDao();
        // The explicit id 3 lets load(3L) find the row again.
        dao.insert(new DeviceEntity(3L, 0, "开", 1, true, 0));

        // A second init must reopen the database, not empty it.
        BoCommonOptions.getInstance().init(app); // the next start finds the row again
        assertEquals("开", DbManager.getDaoSession().getDeviceEntityDao().load(3L).getNotesStr());
        assertEquals(app, BoCommonOptions.getInstance().getApplication());
    }
}
