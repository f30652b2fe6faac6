/*
 * Drives BrowserActivity under Robolectric after each test's setup has started the app and logged
 * a user in, then checks what the browser loads and shows. Most tests open it through open, which
 * builds the activity from a path intent and waits for the WebView's first recorded load. tapMenu
 * clicks an overflow-popup entry by its text, and started waits for the next activity the browser
 * launches with a given action. The tests feed callbacks into the WebView's shadow clients, tap
 * entries and buttons, and assert on views, the clipboard, started intents and the stored text
 * zoom.
 */
package com.miveren.qixin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.activity.BrowserActivity;
import com.miveren.qixin.subapps.api.SubAppsTest;
import com.miveren.qixin.utils.constant.Constants;
import com.miveren.qixin.utils.global.GlobalConfig;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The in-app browser: a page with the user's token, its menu, customer service. */
@RunWith(RobolectricTestRunner.class)
public class QixinBrowserTest {

    /**
     * The page every test opens; after login the browser is expected to load it with a token query
     * appended.
     */
    static final String PAGE = "http://127.0.0.1:18080/pages/news";

    /**
     * Runs before every test: the expected URLs carry the logged-in account's token, so a session
     * must exist first.
     */
    @Before
    public void login() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
    }

    /** Opens the page as the app's callers do and waits until the view loads it. */
    static BrowserActivity open(Class<? extends BrowserActivity> type, String path) throws Exception {
        // "path" is the page to load and "subappTitle" the header text, which the first test
        // checks.
        Intent intent = new Intent().putExtra("path", path).putExtra("subappTitle", "新闻");
        BrowserActivity browser = Robolectric.buildActivity(type, intent).setup().get();
        WebView view = browser.findViewById(R.id.pubsub_wv);
        // Waits until the shadow has recorded a load, so callers can assert on getLastLoadedUrl
        // without racing the activity.
        QixinApp.await(() -> shadowOf(view).getLastLoadedUrl() != null);
        return browser;
    }

    @Test
    public void aPageOpensWithTheUsersTokenAndShowsItsErrorPage() throws Exception {
        BrowserActivity browser = open(BrowserActivity.class, PAGE);
        WebView view = browser.findViewById(R.id.pubsub_wv);
        // The expected address is PAGE plus "?token=" plus this token, e.g. PAGE?token=abc for a
        // token "abc".
        String token = RuixinInstance.getInstance().getRuixinAccount().token(false);
        assertEquals(PAGE + "?token=" + token, shadowOf(view).getLastLoadedUrl());
        assertEquals("新闻", ((TextView) browser.findViewById(R.id.chat_title_text)).getText().toString());

        // Calls the chrome client directly, as the WebView would at 40 percent loaded; the
        // progress bar must show that same value.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, ((ProgressBar) browser.findViewById(R.id.browser_progressBar)).getProgress());

        // a page off the allow-list is not loaded: the local error page shows instead
        String foreign = "http://ads.elsewhere.net/banner";
        // Replays the client callbacks in the order a load fires them for a foreign URL; only the
        // end result, a load of the local error page, is asserted.
        shadowOf(view).getWebViewClient().onPageStarted(view, foreign, null);
        shadowOf(view).getWebViewClient().shouldInterceptRequest(view, foreign);
        shadowOf(view).getWebViewClient().onPageFinished(view, foreign);
        // startsWith lets anything follow the error page's address in the loaded URL.
        QixinApp.await(() -> shadowOf(view).getLastLoadedUrl().startsWith(GlobalConfig.LOCAL_ERROR_PAGE_URL));

        // The back area in the header must finish the activity.
        browser.findViewById(R.id.rl_back_pubsub_context).performClick();
        assertTrue(browser.isFinishing());
    }

    /** An official account's article, opened as its message opens it, is receipted read. */
    @Test
    public void anArticleIsReceiptedRead() throws Exception {
        // Extras as an article message opens it: TRANSITIONTYPE 3, the address in TRANSITION,
        // node, item id and title; the nanoTime suffix gives each run a new item so earlier
        // receipts cannot match.
        Intent intent = new Intent().putExtra("TRANSITIONTYPE", 3).putExtra("TRANSITION", PAGE)
                .putExtra("NODEID", "node-1").putExtra("itemId", "item-" + System.nanoTime()).putExtra("title", "学习文章");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // Waits until the stub server's receipt for this user and item equals 3, the same value as
        // TRANSITIONTYPE.
        QixinApp.await(() -> Integer.valueOf(3).equals(stubserver.PubSubApi.receipt("zhangsan", intent.getStringExtra("itemId"))));
        assertEquals("学习文章", ((TextView) browser.findViewById(R.id.chat_title_text)).getText().toString());
    }

    /** Taps the overflow menu's entry with this text. */
    static void tapMenu(BrowserActivity browser, String text) {
        // The overflow button shows a popup; Robolectric's latest popup window is taken as that
        // menu and its content view as the entry list.
        browser.findViewById(R.id.browser_context_select).performClick();
        ListView entries = (ListView) shadowOf(browser.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < entries.getCount(); i++) {
            // Entries are compared with equals on the adapter item, so items must be the plain
            // entry strings; the first match is clicked and the loop returns.
            if (text.equals(entries.getItemAtPosition(i))) {
                entries.performItemClick(null, i, i);
                return;
            }
        }
        // No entry matched, so the test fails naming the missing text.
        throw new AssertionError(text + " is not in the menu");
    }

    /** The next screen the browser started for this action. */
    static Intent started(BrowserActivity browser, String action) throws Exception {
        // A one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents with other actions are
        // dropped while waiting for the wanted one.
        QixinApp.await(() -> (next[0] = shadowOf(browser).getNextStartedActivity()) != null && action.equals(next[0].getAction()));
        return next[0];
    }

    @Test
    public void theMenuCopiesThePagesAddress() throws Exception {
        BrowserActivity browser = open(BrowserActivity.class, PAGE);
        tapMenu(browser, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        QixinApp.await(clipboard::hasPrimaryClip);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** The entries a page adds: the font size, kept for the next page, and the system browser. */
    @Test
    public void thePagesMenuSetsTheFontSizeAndOpensTheSystemBrowser() throws Exception {
        BrowserActivity browser = open(BrowserActivity.class, PAGE);
        // The page's bridge calls go through QixinBrowserBridgeTest.call with empty JSON
        // arguments, adding the font size and system browser entries.
        QixinBrowserBridgeTest.call(browser, "addSetFontSizeMenu", "{}");
        QixinBrowserBridgeTest.call(browser, "addOpenInBrowserMenu", "{}");
        tapMenu(browser, "字体大小");
        QixinApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Choice index 1 in the font size dialog is expected to set the zoom to
        // WEBVIEW_TEXTSIZE_LARGER.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Constants.WEBVIEW_TEXTSIZE_LARGER, ((WebView) browser.findViewById(R.id.pubsub_wv)).getSettings().getTextZoom());
        tapMenu(browser, "在浏览器打开");
        assertEquals(PAGE, started(browser, Intent.ACTION_VIEW).getDataString());
        // A freshly opened browser must start at the chosen zoom, so the choice is kept outside
        // the activity.
        WebView next = open(BrowserActivity.class, PAGE).findViewById(R.id.pubsub_wv);
        assertEquals(Constants.WEBVIEW_TEXTSIZE_LARGER, next.getSettings().getTextZoom());
        // Puts the stored size back to the default so the larger zoom does not carry into other
        // tests.
        RuixinInstance.getInstance().getCustomConfigManager().putCustomInt("WEBVIEW_TEXTSIZE", Constants.WEBVIEW_TEXTSIZE_DEFAULT);
    }

    /** An article with its share data mails its title and address through the mail sub-app. */
    @Test
    public void theMenuMailsAnArticle() throws Exception {
        // Loads the major company's "service" sub-apps before building the browser, so the mail
        // sub-app the menu goes through is present.
        SubAppsTest.load(RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId(), "service");
        HashMap<String, Object> share = new HashMap<>();
        share.put("shareLink", PAGE);
        // SHAREBEAN carries the share data as a HashMap, which is Serializable; its shareLink is
        // expected as the mail body.
        Intent intent = new Intent().putExtra("TRANSITIONTYPE", 3).putExtra("TRANSITION", PAGE).putExtra("NODEID", "node-1")
                .putExtra("itemId", "item-" + System.nanoTime()).putExtra("title", "学习文章").putExtra("SHAREBEAN", share);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        tapMenu(browser, "邮件");
        Intent mail = started(browser, Intent.ACTION_SEND);
        assertEquals("学习文章", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(PAGE, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void customerServiceOpensTheServiceWindow() throws Exception {
        BrowserActivity browser = open(BrowserActivity.class, PAGE);
        // The service button must open a dialog titled with the app's channel name and holding the
        // no-agent-online message.
        browser.findViewById(R.id.browser_context_service_online).performClick();
        AlertDialog window = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(browser.getString(R.string.app_name_channel), shadowOf(window).getTitle().toString());
        assertTrue(shadowOf(window).getMessage().toString().contains("当前没有在线客服"));
    }
}
