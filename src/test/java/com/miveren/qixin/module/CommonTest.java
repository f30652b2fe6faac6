/*
 * Checks usage statistics, per-chat and global notify settings, and the upgrade notice against the
 * local server, after @Before has started the core and logged the account in. The report manager
 * queues statistics in a local database and uploads them only at a later login. The other calls go
 * through ICommon synchronously, except the global settings, which answer through a callback.
 */
package com.miveren.qixin.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.module.manager.statistic.IStatisticReportManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpapi.interfaces.ICommon;
import com.miveren.qixin.storage.db.manager.StatisticReportDBManager;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.CommonApi;

/** Usage statistics, mute settings and the system-upgrade notice against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    private Application app;

    /**
     * Runs before each test, so every test starts with the core started and the account logged in.
     * login returns "ok" or the refusal's message, so a failure shows that message.
     */
    @Before
    public void login() throws Exception {
        app = QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
    }

    @Test
    public void usageIsQueuedWhileLoggedInAndUploadedAtTheNextLogin() throws Exception {
        IStatisticReportManager statistics = RuixinInstance.getInstance().getStatisticReportManager();
        StatisticReportDBManager queue = StatisticReportDBManager.getInstance(app);
        // nanoTime makes the action unique, so rows or uploads from earlier runs or other tests
        // cannot satisfy the waits below.
        String action = "PB.CLICK.study." + System.nanoTime();
        statistics.report(action);
        // report writes to the queue asynchronously, so the test waits until a row with this
        // action appears.
        QixinApp.await(() -> queue.queryAll().stream().anyMatch(r -> action.equals(r.getAction())));
        // Within the same login session, the action must not have reached the server yet.
        assertFalse(CommonApi.uploadedActions("zhangsan").contains(action));

        // The second login is what triggers the upload of the queued rows.
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        QixinApp.await(() -> CommonApi.uploadedActions("zhangsan").contains(action));
        // After the upload, the queued row is removed, so the wait ends once no row with this
        // action is left.
        QixinApp.await(() -> queue.queryAll().stream().noneMatch(r -> action.equals(r.getAction())));
    }

    @Test
    public void muteSettingsAreKeptAndTheUpgradeNoticeIsRead() throws Exception {
        ICommon common = RuixinInstance.getInstance().getRestfulApi().getCommonApi();
        // Muting starts off for this chat id, and the test relies on no earlier run having left it
        // set.
        assertFalse(common.getNotifySettings("zhangsan", 2, "g-mute"));
        assertTrue(common.setNotifySettings("zhangsan", 2, "g-mute", 1));
        assertTrue(common.getNotifySettings("zhangsan", 2, "g-mute"));
        // The setting is keyed by type as well as id: the same id under type 1 stays unset.
        assertFalse(common.getNotifySettings("zhangsan", 1, "g-mute"));

        assertTrue(common.setGlobalNotifySettings("zhangsan", true, true, false, true));
        AtomicReference<ContentValues> global = new AtomicReference<>();
        common.getGlobalNotifySettings("zhangsan", new IResultCallback<ContentValues>() {
            @Override
            public void onResult(ContentValues values) {
                global.set(values);
            }
        });
        QixinApp.await(() -> global.get() != null);
        // The stored flags come back from ContentValues as integers, so the assertions compare
        // Integer 0 and 1 rather than booleans.
        assertEquals(Integer.valueOf(0), global.get().getAsInteger("groupChat"));
        assertEquals(Integer.valueOf(1), global.get().getAsInteger("normalChat"));

        // State "0", together with upgradeIsOK returning true, is the answer while no upgrade
        // notice is set.
        assertEquals("0", common.upgradeState("zhangsan").getState());
        assertTrue(common.upgradeIsOK("zhangsan"));
        // Sets a notice on the server with a title, content, start and end. From then on,
        // upgradeState returns that content and upgradeIsOK turns false.
        CommonApi.upgrade("系统升级", "今晚 22:00 起升级", "2026-12-17 22:00", "2026-12-17 23:00");
        try {
            assertEquals("今晚 22:00 起升级", common.upgradeState("zhangsan").getContent());
            assertFalse(common.upgradeIsOK("zhangsan"));
        } finally {
            // Clearing the notice with nulls in finally keeps it from leaking into later tests,
            // even when an assertion above fails.
            CommonApi.upgrade(null, null, null, null);
        }
    }
}
