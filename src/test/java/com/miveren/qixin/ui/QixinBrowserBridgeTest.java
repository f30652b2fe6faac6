package com.miveren.qixin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.ellatro.in.xiaoyu.CallActivity;
import com.ellatro.in.EhuiApplication;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.subapps.ehui.EhuiPlugin;
import com.miveren.qixin.subapps.pubsub.js.RXJSHandler;
import com.miveren.qixin.subapps.pubsub.js.RXJSManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The in-app browser's JS bridge (issue 12), driven the way a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class QixinBrowserBridgeTest {

    @Test
    public void aMeetingPageEntersTheVideoMeetingThroughTheBridge() throws Exception {
        StubServer.start();
        EhuiApplication.init(RuntimeEnvironment.getApplication());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WebView page = new WebView(screen);
        screen.setContentView(page);
        RXJSManager bridge = new RXJSManager(page, new RXJSHandler());
        bridge.registerPlugin(EhuiPlugin.class);

        assertTrue(bridge.execute("imwebviewjs::eventDetail&7&" + Uri.encode(
                "{\"eventId\":\"357\",\"djySap\":\"50058793\",\"name\":\"李参会\",\"isCreate\":\"1\"}")));
        Intent[] started = new Intent[1];
        QixinApp.await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(CallActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("9357", started[0].getStringExtra("room_id"));
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("RXJSCallback(\"7\",") && answer.contains("\"status\":\"success\""));

        bridge.execute("imwebviewjs::eventDetail&8&{}");
        QixinApp.await(() -> shadowOf(page).getLastEvaluatedJavascript().contains("\"8\""));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"message\":\"eventId is missing\""));
        assertFalse(bridge.execute("imwebviewjs::noSuchCall&9&{}"));
        assertFalse(bridge.execute("https://example.org/"));
    }
}
