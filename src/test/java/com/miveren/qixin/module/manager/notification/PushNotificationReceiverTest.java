/*
 * Checks that the push-click broadcast declared in the manifest opens the app's launch activity,
 * marked as coming from a push, and caches the push data.
 */
package com.miveren.qixin.module.manager.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.miveren.rfutils.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification opens the app with its data, through the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationReceiverTest {

    @Test
    public void tappingAPushOpensTheAppWithItsData() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent has an explicit package, so only this app's manifest receiver gets it.
        app.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_CLICKED").setPackage(app.getPackageName())
                .putExtra("senderId", "lisi").putExtra("pushData", "{\"conversation\":\"lisi\"}"));
        // Idling the main looper lets the receiver run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(), opened.getComponent());
        assertTrue(opened.getBooleanExtra("isFromPush", false));
        // The raw pushData string must be cached unchanged under the key "pushData".
        assertEquals("{\"conversation\":\"lisi\"}", CacheUtils.getInstance().getString("pushData"));
    }
}
