package com.miveren.partybuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.dorsaren.bocloudbohealthy.ui.BoHealthyActivity;
import com.miveren.partybuild.activity.AboutActivity;
import com.miveren.partybuild.activity.HelpCenterActivity;
import com.miveren.partybuild.activity.PBBrowserActivity;
import com.miveren.partybuild.activity.PBSettingActivity;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.QixinSettingsScreensTest;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.ui.activity.BrowserActivity;
import com.miveren.qixin.ui.activity.ClearActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.RuixinApi;

/** The app's own screens (issue 17): settings, help centre, the app's browser and its plugin. */
@RunWith(RobolectricTestRunner.class)
public class PBAppScreensTest {

    @Before
    public void loggedIn() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        QixinApp.await(() -> RuixinInstance.getInstance().isReady());
    }

    @After
    public void logOut() throws Exception {
        RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
        QixinApp.await(() -> !RuixinInstance.getInstance().isReady());
    }

    @Test
    public void settingsRowsOpenTheirScreensAndLogOutEndsTheSession() throws Exception {
        ActivityController<PBSettingActivity> screen = Robolectric.buildActivity(PBSettingActivity.class).setup();
        PBSettingActivity settings = screen.get();
        settings.findViewById(R.id.pb_clear_cache_layout).performClick();
        assertEquals(ClearActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.pb_about_partybuild).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        String token = RuixinInstance.getInstance().getRuixinAccount().token();
        assertEquals("zhangsan", RuixinApi.userOf(token));
        settings.findViewById(R.id.pb_settings_exit_btn).performClick();
        QixinSettingsScreensTest.tapDialogButton(settings.getString(R.string.queding));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        QixinApp.await(() -> RuixinApi.userOf(token) == null);
    }

    @Test
    public void theHelpCentreOpensItsPageWithTheOnlineServiceRow() throws Exception {
        QixinApp.await(() -> PBConstant.getPbHelpCenterUrl(null).startsWith("http://127.0.0.1:18080/"));
        PBSettingActivity settings = Robolectric.buildActivity(PBSettingActivity.class).setup().get();
        settings.findViewById(R.id.qa_layout).performClick();
        Intent help = shadowOf(settings).getNextStartedActivity();
        assertEquals(HelpCenterActivity.class.getName(), help.getComponent().getClassName());
        BrowserActivity page = open(HelpCenterActivity.class, help);
        WebView view = page.findViewById(R.id.pubsub_wv);
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().startsWith("http://127.0.0.1:18080/pages/help"));
        View service = page.findViewById(R.id.browser_context_service_online);
        assertEquals(View.VISIBLE, service.getVisibility());
        service.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theAppsBrowserOpensTheHealthModuleForItsPage() throws Exception {
        BrowserActivity page = open(PBBrowserActivity.class,
                new Intent().putExtra("path", "http://127.0.0.1:18080/pages/news").putExtra("subappTitle", "新闻"));
        assertEquals("success", call(page, "openWear", "{}").getString("status"));
        Intent[] next = new Intent[1];
        QixinApp.await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null
                && BoHealthyActivity.class.getName().equals(next[0].getComponent().getClassName()));
        assertEquals(RuixinInstance.getInstance().getRuixinAccount().userId(), next[0].getStringExtra("userCode"));
        assertEquals("参数不全", call(page, "openMegLive", "{}").getString("message"));
    }

    private static BrowserActivity open(Class<? extends BrowserActivity> type, Intent intent) throws Exception {
        BrowserActivity browser = Robolectric.buildActivity(type, intent).setup().get();
        WebView view = browser.findViewById(R.id.pubsub_wv);
        QixinApp.await(() -> shadowOf(view).getLastLoadedUrl() != null);
        return browser;
    }

    /** A page's call of the JS bridge, as the page makes it; the bridge's answer. */
    private static JSONObject call(BrowserActivity browser, String method, String params) throws Exception {
        WebView view = browser.findViewById(R.id.pubsub_wv);
        String id = Long.toString(System.nanoTime());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "imwebviewjs::" + method + "&" + id + "&" + Uri.encode(params));
        QixinApp.await(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).contains("\"" + id + "\""));
        String script = shadowOf(view).getLastEvaluatedJavascript();
        return new JSONObject(script.substring(script.indexOf(',') + 1, script.length() - 1));
    }
}
