package com.miveren.qixin.module;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.rfutils.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MdmApi;

/** The administrator's lock order for zhangsan's device, pushed through the IM (MdmService). */
@RunWith(RobolectricTestRunner.class)
public class MdmTest {

    private Application app;

    @Before
    public void login() throws Exception {
        app = QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
    }

    @Test
    public void aLockOrderLocksAndLogsOutUntilTheDeviceIsUnlocked() throws Exception {
        String sn = DeviceUtils.getAndroidID();
        // the device's details are synced at login
        QixinApp.await(() -> MdmApi.synced(sn) != null && "zhangsan".equals(MdmApi.synced(sn).getString("jid")));
        try {
            MdmApi.order("zhangsan", sn, "lockDevice");
            QixinApp.await(() -> MdmApi.status("zhangsan", sn).getIntValue("lock_status") == 2);
            QixinApp.await(() -> !RuixinInstance.getInstance().isReady());
        } finally {
            MdmApi.order("zhangsan", sn, "unlockDevice");
        }
        try {
            assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        } catch (AssertionError lateLock) {
            // the cores earlier tests started hear the order too: a late one may log this login out
            assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        }
        QixinApp.await(() -> MdmApi.status("zhangsan", sn).getIntValue("lock_status") == 0);
    }
}
