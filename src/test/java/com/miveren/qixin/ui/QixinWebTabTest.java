/*
 * Checks that BaseIntegralFragment, added to a plain FragmentActivity after login, loads the
 * integral home page URL with "?token=" and the account token appended. With no active network, it
 * loads the local error page instead. loadedBy adds a fresh fragment on each call and waits until
 * its WebView records a load. page finds that WebView under petrol_main_webview_layout.
 */
package com.miveren.qixin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.base.BaseIntegralFragment;
import com.miveren.qixin.utils.constant.PBConstant;
import com.miveren.qixin.utils.global.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The embedded web tabs: the "mine" tab's page with the token, offline. */
@RunWith(RobolectricTestRunner.class)
public class QixinWebTabTest {

    /**
     * Looks at most two levels down: a WebView that is a direct child, or the first WebView among
     * a child group's own children. Returns null when none exists yet.
     */
    private static WebView page(View tab) {
        ViewGroup parent = tab.findViewById(R.id.petrol_main_webview_layout);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            WebView found = child instanceof WebView ? (WebView) child
                    : child instanceof ViewGroup ? firstWebView((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static WebView firstWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof WebView) {
                return (WebView) group.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Each call adds a new fragment to android.R.id.content, so the second call reads the newer
     * tab's page. commitNow makes getView usable at once.
     */
    private static String loadedBy(FragmentActivity host) throws Exception {
        BaseIntegralFragment tab = new BaseIntegralFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The WebView and its load can come after the commit, so the wait requires both.
        QixinApp.await(() -> page(tab.getView()) != null && shadowOf(page(tab.getView())).getLastLoadedUrl() != null);
        return shadowOf(page(tab.getView())).getLastLoadedUrl();
    }

    @Test
    public void theTabLoadsItsPageWithTheTokenAndTheErrorPageOffline() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // the user's settings, which name the page, come after the login
        QixinApp.await(() -> PBConstant.getPBIntegralHomePageUrl(host).startsWith("http://127.0.0.1:18080/"));
        String token = RuixinInstance.getInstance().getRuixinAccount().token(false);
        assertEquals(PBConstant.getPBIntegralHomePageUrl(host) + "?token=" + token, loadedBy(host));

        // With no active network info, code that asks ConnectivityManager sees the device as
        // offline.
        shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(loadedBy(host).startsWith(GlobalConfig.LOCAL_ERROR_PAGE_URL));
    }
}
