/*
 * Checks that starting the core the way the app does loads the URL route table, registers the
 * notification channels, creates the IM managers and opens the database. QixinApp.start does all
 * of the set-up, so every assertion after it reads state that start left in singletons.
 */
package com.miveren.qixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Start-up of the messaging core: settings, channels, managers and database. */
@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {

    @Test
    public void startUpLoadsTheUrlMapAndSetsUpTheCore() throws Exception {
        Application app = QixinApp.start();
        // The login method name resolves through RequestMethodRouter to the local server's
        // endpoint, so the route table must already be loaded during start.
        assertEquals("http://127.0.0.1:18080/ruixin", RequestMethodRouter.getMethodRouter("ruixin.authentication.user.login"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly four channels are expected, so adding or removing a channel at start-up changes
        // this count.
        assertEquals(4, nm.getNotificationChannels().size());
        assertNotNull(RuixinInstance.getInstance().getChatManager());
        assertNotNull(RuixinInstance.getInstance().getVCardManager());
        // A count of zero still passes: the check is only that the account table exists and can be
        // queried.
        assertTrue(DaoManager.getInstance().getDaoSession().getRuixinAccountDao().count() >= 0);
    }
}
