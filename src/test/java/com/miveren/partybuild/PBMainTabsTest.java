/*
 * Drives the main screen after a real login against the stub server and checks its tab fragments,
 * their web pages and the mine and service tabs' jobs. Each test's setup starts the server, logs
 * in and waits until the service tab's config and the user's page settings have arrived, so the
 * tab count and page URLs are known before the activity is built. Teardown ends the activity, runs
 * the main looper's pending work and logs out, waiting until the instance reports not ready so the
 * next test starts clean. Helpers find the shown fragment, the newest web view inside a view and
 * the URL it last loaded; the tests read those to follow each tab.
 */
package com.miveren.partybuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorsaren.bocloudbohealthy.ui.BoHealthyActivity;
import com.miveren.partybuild.activity.PBMainActivity;
import com.miveren.partybuild.activity.PBLoginActivity;
import com.miveren.partybuild.activity.PBSettingActivity;
import com.miveren.partybuild.activity.PBSubappManageActivity;
import com.miveren.partybuild.fragment.PBMainFragmentV2;
import com.miveren.partybuild.fragment.PBManagementFragmentV2;
import com.miveren.partybuild.fragment.PBMineFragmentV2;
import com.miveren.partybuild.fragment.PBServiceFragmentV2;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.subapps.api.SubAppsTest;
import com.miveren.qixin.utils.constant.PBConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The main screen's tabs and the mine tab's jobs, after a login. */
@RunWith(RobolectricTestRunner.class)
public class PBMainTabsTest {

    /**
     * The activity a test opened, kept so teardown can take it through pause, stop and destroy; it
     * stays null if a test fails before openMain runs.
     */
    private ActivityController<PBMainActivity> main;

    /**
     * The login must answer "ok", and the two waits are needed because the tab config and the page
     * settings come in after the login, while the tests read the tab count and page URLs from
     * them.
     */
    @Before
    public void loggedIn() throws Exception {
        StubServer.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        // the service tab's tabs (stubs/server/config.json) come after the login
        QixinApp.await(() -> RuixinInstance.getInstance().getCustomConfigManager().getSubAppTab().size() == 2);
        // and so do the user's settings, which name the pages (stubs/server/ruixin-data.json)
        QixinApp.await(() -> PBConstant.getPBMainPageUrl(null).startsWith("http://127.0.0.1:18080/"));
    }

    @After
    public void leave() throws Exception {
        // Skips ending a screen that was never built, so a failure during setup is not hidden by a
        // second failure here.
        if (main != null) {
            main.pause().stop().destroy();
        }
        // Runs the work the destroy posted to the main looper before the logout, so none of it
        // runs against a logged-out instance.
        shadowOf(Looper.getMainLooper()).idle();
        RuixinInstance.getInstance().getRuixinAccountManager().onLogout(true);
        // The logout is waited on so the next test's login does not meet a still-connected
        // instance.
        QixinApp.await(() -> !RuixinInstance.getInstance().isReady());
    }

    /** The main screen as the company brief opens it after a login. */
    private PBMainActivity openMain() {
        // setup() takes the activity through create, start and resume, so its tabs and first
        // fragment exist when this returns.
        main = Robolectric.buildActivity(PBMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PBMainActivity.class)).setup();
        return main.get();
    }

    /**
     * The tabs are switched by hiding and showing fragments, so the first fragment that isn't
     * hidden is the current tab; null if every fragment is hidden or none is added.
     */
    private static Fragment shown(PBMainActivity activity) {
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (!tab.isHidden()) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the view itself if it is a web view, else searches its
     * children; a view that isn't a group starts the loop at -1 and so yields null.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // the last one: a tab that loads another page puts a new web view over the old
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            // Children are walked from the last to the first, so the web view added most recently
            // is found before an older one under it.
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page the tab's web view loaded, waiting for its token to be fetched. */
    private static String loaded(Fragment tab) throws Exception {
        // The tab loads its page only after fetching its token, so this waits until a web view
        // exists and has loaded something; webView is looked up again for the return because a
        // newer web view may have been added meanwhile.
        QixinApp.await(() -> webView(tab.getView()) != null && shadowOf(webView(tab.getView())).getLastLoadedUrl() != null);
        return shadowOf(webView(tab.getView())).getLastLoadedUrl();
    }

    @Test
    public void eachTabShowsItsPageAndTheTabsSwitch() throws Exception {
        PBMainActivity activity = openMain();
        // The home page is expected at the main page URL with the login token as its query, e.g. a
        // page ".../main" and token "abc" give ".../main?token=abc".
        String token = "token=" + RuixinInstance.getInstance().getRuixinAccount().token(false);
        Fragment home = shown(activity);
        assertTrue(home instanceof PBMainFragmentV2);
        assertEquals(PBConstant.getPBMainPageUrl(activity) + "?" + token, loaded(home));
        // The first-login layout must stay gone for this account.
        assertEquals(View.GONE, home.getView().findViewById(R.id.petrol_first_login_layout).getVisibility());

        // A tab click posts its fragment transaction, so the looper is idled before the shown tab
        // is read; the same holds for each later tab click.
        activity.findViewById(R.id.pb_main_tab_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment service = shown(activity);
        assertTrue(service instanceof PBServiceFragmentV2);
        assertTrue(home.isHidden());
        // the company's first tab is a web page; the drop-down picks the second
        TextView title = service.getView().findViewById(R.id.application_group_name);
        // The title and the loaded page follow the config's tab that the drop-down starts on;
        // picking another tab must change both.
        assertEquals("学习", title.getText().toString());
        assertEquals("http://127.0.0.1:18080/pages/study", loaded(service));
        service.getView().findViewById(R.id.application_group_arrow).performClick();
        // The arrow opens a popup window whose content is the list of tabs; Robolectric keeps the
        // latest popup on the application's shadow.
        ListView tabs = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 1 is the second of the config's two tabs; its page is awaited because it loads
        // asynchronously, after which the title has changed.
        tabs.performItemClick(null, 1, 1);
        QixinApp.await(() -> "http://127.0.0.1:18080/pages/service".equals(shadowOf(webView(service.getView())).getLastLoadedUrl()));
        assertEquals("服务", title.getText().toString());

        activity.findViewById(R.id.pb_main_tab_study).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment study = shown(activity);
        assertTrue(study instanceof PBManagementFragmentV2);
        assertTrue(loaded(study).startsWith(PBConstant.getPBManagementPageUrl(activity)));

        activity.findViewById(R.id.pb_main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = shown(activity);
        assertTrue(mine instanceof PBMineFragmentV2);
        assertTrue(loaded(mine).startsWith(PBConstant.getPBIntegralHomePageUrl(activity)));

        activity.findViewById(R.id.pb_main_tab_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Going back home shows the same fragment instance, so tabs are kept when hidden, not
        // built anew, and only the home tab is selected.
        assertSame(home, shown(activity));
        assertTrue(activity.findViewById(R.id.pb_main_tab_home).isSelected());
        assertFalse(activity.findViewById(R.id.pb_main_tab_mine).isSelected());
    }

    @Test
    public void theMinePageOpensTheHealthModuleForTheUser() throws Exception {
        PBMainActivity activity = openMain();
        activity.findViewById(R.id.pb_main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The mine page must have loaded before its web view client is used.
        loaded(shown(activity));
        WebView page = webView(shown(activity).getView());
        // Feeds the page's client a bridge URL made of the scheme, the method name, a number and
        // an encoded JSON argument, here an empty object, the way the page's script calls into the
        // app.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "imwebviewjs::openWear&1&" + Uri.encode("{}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent wear = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoHealthyActivity.class.getName(), wear.getComponent().getClassName());
        // The health screen is started for the logged-in user, whose id goes in the "userCode"
        // extra.
        assertEquals(RuixinInstance.getInstance().getRuixinAccount().userId(), wear.getStringExtra("userCode"));
    }

    @Test
    public void theMineTabsSettingsLogOutLeadsBackToTheLogin() throws Exception {
        PBMainActivity activity = openMain();
        activity.findViewById(R.id.pb_main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings row of the mine tab starts the settings screen; the test builds that screen
        // itself from the recorded intent.
        shown(activity).getView().findViewById(R.id.petrol_integral_setting_layout).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PBSettingActivity.class.getName(), open.getComponent().getClassName());
        PBSettingActivity settings = Robolectric.buildActivity(PBSettingActivity.class, open).setup().get();
        settings.findViewById(R.id.pb_settings_exit_btn).performClick();
        // The exit button asks for confirmation; tapping the dialog's OK button ends the settings
        // screen with RESULT_OK.
        com.miveren.qixin.ui.QixinSettingsScreensTest.tapDialogButton(settings.getString(R.string.queding));
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // Hands the settings result back to the main screen as if the settings screen returned,
        // which logs out, opens the login screen with "logout" as its status and finishes the main
        // screen.
        shadowOf(activity).receiveResult(open, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        QixinApp.await(() -> !RuixinInstance.getInstance().isReady());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(PBLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("logout", login.getStringExtra("loginStatus"));
        assertTrue(activity.isFinishing());
    }

    /** The app of an all-apps grid (group, position), as the list shows it. */
    private static View app(ExpandableListView all, int group, int position) {
        // Each group's child 0 is a grid of that group's apps; its adapter builds the view of one
        // app, just as the list would show it.
        android.widget.GridView grid = all.getExpandableListAdapter().getChildView(group, 0, true, null, all).findViewById(R.id.gv_child);
        return grid.getAdapter().getView(position, null, grid);
    }

    private static List<String> mine() {
        List<String> ids = new ArrayList<>();
        // Only the ids of the cached list of the user's own apps in the "service" group are kept,
        // so a test can check whether an app is among them.
        for (SubApplication app : RuixinInstance.getInstance().getSubAppModuleManager().loadCacheMySubappList("service")) {
            ids.add(app.getSubAppId());
        }
        return ids;
    }

    @Test
    public void theServiceTabOpensAnAppAndItsManageScreenPicksMyAppsForItsGrid() throws Exception {
        // The major company's sub-apps are loaded before the screen opens, so its all-apps list
        // has the two groups checked below.
        SubAppsTest.load(RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId(), "");
        PBMainActivity activity = openMain();
        activity.findViewById(R.id.pb_main_tab_service).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View service = shown(activity).getView();
        ExpandableListView all = service.findViewById(R.id.expandableListView);
        assertEquals(2, all.getExpandableListAdapter().getGroupCount());
        View study = app(all, 0, 0);
        assertEquals("党建学习", ((TextView) study.findViewById(R.id.tv_item_child_name)).getText().toString());
        // Tapping an app starts a screen for its page, with the page's path in the "path" extra.
        study.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://127.0.0.1:18080/pages/faq", page.getStringExtra("path"));

        // The all-apps button opens the manage screen for the "service" group, named in the
        // "displayGroups" extra.
        service.findViewById(R.id.subapp_all_btn).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PBSubappManageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("service", open.getStringExtra("displayGroups"));
        ActivityController<PBSubappManageActivity> screen = Robolectric.buildActivity(PBSubappManageActivity.class, open).setup();
        TextView operate = screen.get().findViewById(R.id.tv_manage_oprate);
        ExpandableListView choices = screen.get().findViewById(R.id.expandableListView);
        // The app must not be among the user's apps yet, or picking it would not add it.
        assertFalse(mine().contains("DJXX"));
        try {
            // The operate button turns picking on, the first app is tapped and a second press ends
            // picking, after which the cached list holds the app.
            operate.performClick();
            app(choices, 0, 0).performClick();
            operate.performClick();
            assertTrue(mine().contains("DJXX"));
            // The service tab's grid is refreshed asynchronously, so this waits until its adapter
            // lists the picked app.
            ListAdapter grid = ((android.widget.GridView) service.findViewById(R.id.application_grid_view)).getAdapter();
            QixinApp.await(() -> {
                for (int i = 0; i < grid.getCount(); i++) {
                    if ("DJXX".equals(((SubApplication) grid.getItem(i)).getSubAppId())) {
                        return true;
                    }
                }
                return false;
            });
        } finally {
            // The same three taps take the app out again even if a check above failed, so later
            // tests see the user's list as before; the last assert checks that.
            operate.performClick();
            app(choices, 0, 0).performClick();
            operate.performClick();
            screen.pause().stop().destroy();
        }
        assertFalse(mine().contains("DJXX"));
    }
}
