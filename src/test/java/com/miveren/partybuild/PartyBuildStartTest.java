package com.miveren.partybuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.utils.global.AppConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The app's start (issue 16), from the Application that the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class PartyBuildStartTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    @Test
    public void theManifestsApplicationStartsThePartybuildAppOnTheCore() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PBApplication);
        assertEquals(AppConfig.APP_PARTYBUILD, AppConfig.APP_EVIROMENT);
        assertTrue(AppConfig.APP_EVIROMENT_PARTY);
        assertNotNull(RuixinApp.getInstance());
        assertEquals("http://127.0.0.1:18080/ruixin", RequestMethodRouter.getMethodRouter("ruixin.authentication.user.login"));
        assertNotNull(ARouter.getInstance());
    }
}
