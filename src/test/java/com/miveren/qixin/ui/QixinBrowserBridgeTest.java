/*
 * Drives the in-app browser's JS bridge the way a page does: a call is the address
 * imwebviewjs::method&id&params, with URI-encoded JSON params, handed to the WebView client's
 * shouldOverrideUrlLoading. The bridge answers by evaluating RXJSCallback("id",json) on the
 * WebView; call waits for that answer by its id and parses it, while started waits for a launched
 * screen of a given class. Every test begins from browser, which starts the app, logs in and opens
 * the page. Effects are read back from shadow state: started activities and services, toasts,
 * requested permissions, the sensor manager and the local statistics table.
 */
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
import com.ellatro.in.bean.GlobalVariable;
import com.ellatro.in.util.EventUtils;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.subapps.ehui.EhuiPlugin;
import com.miveren.qixin.subapps.pubsub.js.RXJSHandler;
import com.miveren.qixin.subapps.pubsub.js.RXJSManager;
import com.miveren.qixin.ui.activity.BrowserActivity;
import com.miveren.qixin.ui.activity.RuiXinCommonChatActivity;
import com.miveren.qixin.ui.activity.AttaBrowserActivity;
import com.miveren.qixin.R;
import com.miveren.qixin.storage.db.manager.StatisticReportDBManager;
import com.miveren.qixin.ui.activity.PBShareActivity;
import android.widget.TextView;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.android.controller.ServiceController;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import com.miveren.qixin.ui.widget.stepcounter.StepService;
import org.json.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.CommonApi;

/** The in-app browser's JS bridge, driven the way a page calls it. */
@RunWith(RobolectricTestRunner.class)
public class QixinBrowserBridgeTest {

    @Test
    public void aMeetingPageEntersTheVideoMeetingThroughTheBridge() throws Exception {
        // Cleared first, so the email checked below can only have been set by this call.
        GlobalVariable.email = null;
        BrowserActivity screen = browser();
        WebView page = screen.findViewById(R.id.pubsub_wv);
        // A plain RXJSManager with only EhuiPlugin registered handles the addresses here, so
        // execute reports directly whether a plugin took the call.
        BrowserActivity.EHUI_EVENT_UTILS = new EventUtils(screen);
        RXJSManager bridge = new RXJSManager(page, new RXJSHandler());
        bridge.registerPlugin(EhuiPlugin.class);

        // Callback id 7; the room id expected below is the eventId 357 prefixed with 9, giving
        // 9357.
        assertTrue(bridge.execute("imwebviewjs::eventDetail&7&" + Uri.encode(
                "{\"eventId\":\"357\",\"djySap\":\"50058793\",\"name\":\"李参会\",\"isCreate\":\"1\"}")));
        assertEquals("9357", started(screen, CallActivity.class.getName()).getStringExtra("room_id"));
        assertEquals("zhangsan@cnpc.example", GlobalVariable.email); // the signed-in user's, for "mail to me"
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        // The answer's first argument is the callback id, and the JSON after it must carry a
        // success status.
        assertTrue(answer, answer.startsWith("RXJSCallback(\"7\",") && answer.contains("\"status\":\"success\""));

        // Without an eventId the failure answer arrives later, so the test waits until id 8 shows
        // up in the evaluated script before reading its message.
        bridge.execute("imwebviewjs::eventDetail&8&{}");
        QixinApp.await(() -> shadowOf(page).getLastEvaluatedJavascript().contains("\"8\""));
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"message\":\"eventId is missing\""));
        // An unknown method and an address outside the imwebviewjs scheme both make execute return
        // false.
        assertFalse(bridge.execute("imwebviewjs::noSuchCall&9&{}"));
        assertFalse(bridge.execute("https://example.org/"));
    }

    /** A page's call of the bridge, as the page makes it (loading an imwebviewjs: address); its answer. */
    static JSONObject call(BrowserActivity browser, String method, String params) throws Exception {
        WebView view = browser.findViewById(R.id.pubsub_wv);
        // nanoTime gives each call its own callback id, so the wait below cannot end on the answer
        // to an earlier call.
        String id = Long.toString(System.nanoTime());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "imwebviewjs::" + method + "&" + id + "&" + Uri.encode(params));
        // The id is matched together with its quotes, as it appears as the first argument of
        // RXJSCallback, so a longer id that merely contains it does not match.
        QixinApp.await(() -> shadowOf(view).getLastEvaluatedJavascript() != null && shadowOf(view).getLastEvaluatedJavascript().contains("\"" + id + "\""));
        String script = shadowOf(view).getLastEvaluatedJavascript();
        // The script has the form RXJSCallback("id",{...}); the text after the first comma, less
        // the final parenthesis, is the answer, e.g. RXJSCallback("42",{"status":"success"})
        // yields {"status":"success"}. The id holds only digits, so the first comma is always the
        // one right after it.
        return new JSONObject(script.substring(script.indexOf(',') + 1, script.length() - 1));
    }

    /** The next screen the browser started of that class (others it started on the way are skipped). */
    static Intent started(Activity browser, String className) throws Exception {
        // The one-slot array lets the lambda keep the intent it polled; each poll consumes one
        // started activity, so earlier ones of other classes are dropped, and an intent with no
        // component never matches.
        Intent[] next = new Intent[1];
        QixinApp.await(() -> (next[0] = shadowOf(browser).getNextStartedActivity()) != null
                && next[0].getComponent() != null && className.equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /**
     * Starts the app and logs in with a known account before opening the test page, so bridge
     * calls that read the user find a signed-in account; the login must answer ok.
     */
    static BrowserActivity browser() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        return QixinBrowserTest.open(BrowserActivity.class, QixinBrowserTest.PAGE);
    }

    @Test
    public void aPageReadsTheUserAndTheDevice() throws Exception {
        BrowserActivity browser = browser();
        JSONObject user = call(browser, "getUserInfo", "{}").getJSONObject("result");
        // The page must receive the signed-in account's current token, the value token(false)
        // returns.
        assertEquals(com.miveren.qixin.service.manager.RuixinInstance.getInstance().getRuixinAccount().token(false), user.getString("token"));
        assertEquals("zhangsan", user.getString("login_name"));
        // checkNetwork is judged only by its top-level status.
        assertEquals("success", call(browser, "checkNetwork", "{}").getString("status"));
    }

    @Test
    public void aPagesActionIsUploadedAtTheNextLogin() throws Exception {
        BrowserActivity browser = browser();
        WebView view = browser.findViewById(R.id.pubsub_wv);
        // The nanoTime suffix makes the action unique, so neither the local table nor the server
        // can match a row left by another test.
        String action = "PB.PAGE." + System.nanoTime();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "imwebviewjs::actionStatistic&1&" + Uri.encode("{\"action\":\"" + action + "\"}"));
        // The action is first stored in the local statistic table; the server is only checked
        // after the second login, which uploads it for that user.
        QixinApp.await(() -> StatisticReportDBManager.getInstance(browser).queryAll().stream().anyMatch(r -> action.equals(r.getAction())));
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        QixinApp.await(() -> CommonApi.uploadedActions("zhangsan").contains(action));
    }

    @Test
    public void aPageKeepsKeyValues() throws Exception {
        BrowserActivity browser = browser();
        call(browser, "storeKeyValue", "{\"key\":\"draft\",\"value\":\"半页\"}");
        // loadKeyValue names the field inside result after the requested key.
        assertEquals("半页", call(browser, "loadKeyValue", "{\"key\":\"draft\"}").getJSONObject("result").getString("draft"));
    }

    @Test
    public void aPageSetsTheTitleAndClosesItself() throws Exception {
        BrowserActivity browser = browser();
        call(browser, "setWebViewTitle", "{\"title\":\"通知公告\"}");
        // The title reaches the chat_title_text view asynchronously, so it is awaited rather than
        // read at once.
        QixinApp.await(() -> "通知公告".equals(((TextView) browser.findViewById(R.id.chat_title_text)).getText().toString()));
        call(browser, "closePage", "{}");
        assertTrue(browser.isFinishing());
    }

    @Test
    public void aPageRelaysAnHttpRequest() throws Exception {
        BrowserActivity browser = browser();
        // Only the top-level status of the relayed request is checked, not the body it returns.
        assertEquals("success", call(browser, "get", "{\"url\":\"http://127.0.0.1:18080/pages/faq\"}").getString("status"));
    }

    @Test
    public void aPageStartsAChat() throws Exception {
        BrowserActivity browser = browser();
        WebView view = browser.findViewById(R.id.pubsub_wv);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "imwebviewjs::chat&1&" + Uri.encode("{\"userEmail\":\"lisi\"}"));
        // The chat screen is started with the display name looked up for the given userEmail, not
        // with the userEmail itself.
        assertEquals("李四", started(browser, RuiXinCommonChatActivity.class.getName()).getStringExtra("displayName"));
    }

    @Test
    public void aPageSetsWhatItSharesAndTheMenuSharesItToAChat() throws Exception {
        BrowserActivity browser = browser();
        call(browser, "setShareContent", "{\"title\":\"通知\",\"url\":\"http://127.0.0.1:18080/pages/news\",\"imageUrl\":\"http://127.0.0.1:18080/pages/logo\",\"summary\":\"公告\"}");
        // Tapping the menu's share entry starts PBShareActivity with a map built from
        // setShareContent: url becomes shareLink and title becomes shareTitle.
        QixinBrowserTest.tapMenu(browser, "分享");
        java.util.Map<?, ?> link = (java.util.Map<?, ?>) started(browser, PBShareActivity.class.getName()).getSerializableExtra("sharebean");
        assertEquals("http://127.0.0.1:18080/pages/news", link.get("shareLink"));
        assertEquals("通知", link.get("shareTitle"));
    }

    @Test
    public void aPagePreviewsAFileAndCallsAPhone() throws Exception {
        BrowserActivity browser = browser();
        WebView view = browser.findViewById(R.id.pubsub_wv);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "imwebviewjs::docPreview&1&" + Uri.encode(
                "{\"fileUrl\":\"http://127.0.0.1:18080/backlog/files/leave.txt\",\"fileName\":\"请假说明.txt\"}"));
        Intent preview = started(browser, AttaBrowserActivity.class.getName());
        // The preview intent's type is txt for a .txt file; building the preview screen from that
        // very intent shows it converts the file and loads the docpreview page.
        assertEquals("txt", preview.getStringExtra("attachmentType"));
        WebView converted = Robolectric.buildActivity(AttaBrowserActivity.class, preview).setup().get().findViewById(R.id.wvAttachment);
        QixinApp.await(() -> shadowOf(converted).getLastLoadedUrl() != null);
        assertTrue(shadowOf(converted).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/docpreview/files/"));
        // With CALL_PHONE granted beforehand, telePhoneCall dials at once: an ACTION_CALL intent
        // whose data is tel: followed by the number.
        shadowOf(browser.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "imwebviewjs::telePhoneCall&2&" + Uri.encode("{\"phoneNum\":\"13800000002\"}"));
        Intent[] call = new Intent[1];
        QixinApp.await(() -> (call[0] = shadowOf(browser).getNextStartedActivity()) != null && Intent.ACTION_CALL.equals(call[0].getAction()));
        assertEquals("tel:13800000002", call[0].getDataString());
    }

    @Test
    public void aPhoneCallAsksForThePermissionThenDialsTheNumber() throws Exception {
        BrowserActivity browser = browser();
        WebView view = browser.findViewById(R.id.pubsub_wv);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "imwebviewjs::telePhoneCall&3&" + Uri.encode("{\"phoneNum\":\"13800000003\"}"));
        // Without the permission, the bridge first requests CALL_PHONE; its request code is kept
        // so the answer below goes to that same request.
        QixinApp.await(() -> shadowOf(browser).getLastRequestedPermission() != null
                && android.Manifest.permission.CALL_PHONE.equals(shadowOf(browser).getLastRequestedPermission().requestedPermissions[0]));
        int requestCode = shadowOf(browser).getLastRequestedPermission().requestCode;
        // the user allows it
        shadowOf(browser.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        // Both steps are needed: the grant makes the permission check pass, and the result
        // callback is what makes the screen go on to dial with ACTION_CALL.
        browser.onRequestPermissionsResult(requestCode, new String[]{android.Manifest.permission.CALL_PHONE}, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent[] call = new Intent[1];
        QixinApp.await(() -> (call[0] = shadowOf(browser).getNextStartedActivity()) != null && Intent.ACTION_CALL.equals(call[0].getAction()));
        assertEquals("tel:13800000003", call[0].getDataString());
    }

    @Test
    public void aPageShowsAHint() throws Exception {
        BrowserActivity browser = browser();
        WebView view = browser.findViewById(R.id.pubsub_wv);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "imwebviewjs::showHint&1&" + Uri.encode("{\"hintMsg\":\"已保存\"}"));
        // showHint shows its hintMsg as a toast.
        QixinApp.await(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPageAddsAMenuEntryForEachNameItGives() throws Exception {
        BrowserActivity browser = browser();
        // A comma-separated interactiveName adds one menu entry per name, so signIn and vote each
        // get their own entry under the same menu text.
        call(browser, "addInteractiveMenu", "{\"interactiveName\":\"signIn,vote\",\"menuText\":\"会务\"}");
        call(browser, "addInteractiveMenu", "{\"interactiveName\":\"checkIn\"}"); // no menu text: named by itself
        // Idles the main looper so menu changes posted there are applied before the manager's list
        // is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        java.util.List<String> names = new java.util.ArrayList<>();
        for (com.miveren.qixin.module.interactive.bean.InteractiveMenuBean menu : com.miveren.qixin.module.interactive.utils.InteractiveManager.getInstance().getListMenu()) {
            names.add(menu.getInteractiveName());
        }
        assertTrue(names.toString(), names.contains("signIn") && names.contains("vote") && names.contains("checkIn"));
    }

    @Test
    public void aPageCountsTheUsersSteps() throws Exception {
        BrowserActivity browser = browser();
        // a phone without a step counter: the page is told it cannot count
        assertEquals("fail", call(browser, "openStepCounter", "{}").getString("status"));
        SensorManager sensors = (SensorManager) browser.getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        // Registering a TYPE_STEP_COUNTER sensor in the shadow sensor manager is what lets the
        // second openStepCounter succeed.
        shadowOf(sensors).addSensor(counter);
        assertEquals("Started Counting Steps", call(browser, "openStepCounter", "{}").getJSONObject("result").getString("stepCount"));
        Intent start;
        // Started services are consumed until the StepService start appears, skipping any others
        // started on the way.
        do {
            start = shadowOf(browser.getApplication()).getNextStartedService();
        } while (!StepService.class.getName().equals(start.getComponent().getClassName()));
        // The service is created from the bridge's own start intent so the sensor events below
        // reach it.
        ServiceController<StepService> service = Robolectric.buildService(StepService.class, start).create();
        // the sensor counts from the phone's start: today's steps run from the first total seen
        for (int total : new int[]{1200, 1500}) {
            // Totals 1200 then 1500: the first total is the baseline, so today's count is 1500 −
            // 1200 = 300.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).build());
        }
        assertEquals("300", call(browser, "getStepCount", "{}").getJSONObject("result").getString("stepCount"));
        // Real-time counting starts from this point; a later total of 1800 makes the finishing
        // call answer 1800 − 1500 = 300 steps taken while it ran.
        call(browser, "startRealTimeStepCount", "{}");
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{1800}).build());
        assertEquals("300", call(browser, "finishRealTimeStepCount", "{}").getJSONObject("result").getString("stepCount"));
        // the history reaches back seven days at most
        String monthAgo = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - 30L * 86400000));
        JSONArray days = call(browser, "getStepCountByDate", "{\"timeStamp\":\"" + monthAgo + "\"}").getJSONObject("result").getJSONArray("countArray");
        // Eight entries: today plus the seven days before it, despite the earlier start date.
        assertEquals(8, days.length());
        assertEquals(StepService.getTodayDate(), days.getJSONObject(0).getString("date"));
        // Today's count now covers every step since the first total seen: 1800 − 1200 = 600.
        assertEquals("600", days.getJSONObject(0).getString("count"));
        // The previous day has no steps recorded and reads 0.
        assertEquals("0", days.getJSONObject(1).getString("count"));
        call(browser, "closeStepCounter", "{}");
        // closeStepCounter stops StepService; the controller is destroyed after this check, which
        // runs the service's onDestroy.
        assertEquals(StepService.class.getName(), shadowOf(browser.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void aPageListensThroughTheVoiceService() throws Exception {
        BrowserActivity browser = browser();
        // the agent starts, is woken and records; the speech service is out of reach, and the page hears so
        WebView view = browser.findViewById(R.id.pubsub_wv);
        call(browser, "startVoiceNlp", "{}");
        // The wait ends when the evaluated script contains 10120; its status and message are then
        // checked.
        QixinApp.await(() -> shadowOf(view).getLastEvaluatedJavascript().contains("10120"));
        String heard = shadowOf(view).getLastEvaluatedJavascript();
        assertTrue(heard, heard.contains("\"status\":\"fail\"") && heard.contains("speech service unreachable"));
        // stopVoiceNlp answers success even though listening failed.
        assertEquals("success", call(browser, "stopVoiceNlp", "{}").getString("status"));
    }
}
