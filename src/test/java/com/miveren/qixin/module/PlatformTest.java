/*
 * Checks the OA to-do platform API and the footsteps list for the logged-in account. The platform
 * calls go to the local server under one base path and return synchronously. The footsteps test
 * reports an action, logs in again so that the action is uploaded, then polls the footsteps API
 * until the action shows up.
 */
package com.miveren.qixin.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpapi.PlatformApi;
import com.miveren.qixin.service.network.model.BacklogResult;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The OA to-do platform (stubs/server/platform.json) and "my footsteps" for zhangsan. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    /**
     * Base path to which each platform endpoint name is appended.
     */
    private static final String PLATFORM = "http://127.0.0.1:18080/platform/";

    @Before
    public void login() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
    }

    @Test
    public void theBacklogIsFetchedKeptForOfflineUseAndItsFlowsListed() throws Exception {
        PlatformApi platform = RuixinInstance.getInstance().getRestfulApi().getPlatformApi();
        String token = RuixinInstance.getInstance().getRuixinAccount().token();
        // Logging in to the platform with the account's token reports one success.
        assertEquals(1, platform.platformLogin(PLATFORM + "login", token, "oa", "zhangsan").getSuccessCount());
        // The null arguments leave the optional filters unset.
        BacklogResult backlog = platform.backlog(PLATFORM + "backlog", token, "oa", "zhangsan", "hr", null, "1", "10", null, null);
        assertTrue(backlog.isSuccess());
        assertEquals("李四的请假申请", backlog.getBacklogs().get(0).getInstance_name());
        // a refused request answers the list stored by the last one
        BacklogResult offline = platform.backlog(PLATFORM + "backlog", "stale-token", "oa", "zhangsan", null, null, null, null, null, null);
        // With a token the server refuses, isSuccess is false, yet the backlog stored by the
        // previous call is returned: one entry.
        assertFalse(offline.isSuccess());
        assertEquals(1, offline.getBacklogs().size());
        // The flow list for the same system has two entries.
        assertEquals(2, platform.backlogFlow(PLATFORM + "flow", token, "oa", "zhangsan", null, null).size());
    }

    @Test
    public void myFootstepsAreWhatMyUseReported() throws Exception {
        String action = "PB.CLICK.footsteps." + System.nanoTime();
        RuixinInstance.getInstance().getStatisticReportManager().report(action);
        // Gives the report time to reach the local queue before the login that uploads it.
        Thread.sleep(500);
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        AtomicReference<String> steps = new AtomicReference<>();
        // Each round sends a fresh request and sleeps 300 ms for its callback. The wait ends once
        // the latest result contains the action, or it fails at await's time limit.
        QixinApp.await(() -> {
            RuixinInstance.getInstance().getRestfulApi().getFootStepsApi().getMineFootSteps(new IResultCallback<String>() {
                @Override
                public void onResult(String result) {
                    steps.set(result);
                }
            });
            Thread.sleep(300);
            return steps.get() != null && steps.get().contains(action);
        });
    }
}
