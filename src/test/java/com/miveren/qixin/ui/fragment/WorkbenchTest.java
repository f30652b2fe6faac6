/*
 * Sets zhangsan's my apps to the company's service apps minus DJXX, waits for the banner stored at
 * login, and adds WorkbenchFragment to a plain activity. The tests check the grid order and
 * banner, launching an app, the "more" tile and the official-accounts header. The custom apps
 * present before the change are saved in setup and written back after each test. grid() runs a
 * layout pass on every call so view holders exist for the positions read.
 */
package com.miveren.qixin.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.miveren.partybuild.activity.PBBrowserActivity;
import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.subapps.MySubApplicationManager;
import com.miveren.qixin.subapps.api.SubAppsTest;
import com.miveren.qixin.ui.activity.MoreSubAppActivity;
import com.miveren.qixin.ui.activity.PubSubAttentionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.SubAppsApi;

/** zhangsan's workbench (company c1: "my apps" and a banner): the grid, opening an app, the official accounts. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchTest {

    private FragmentActivity host;
    private WorkbenchFragment workbench;
    /**
     * Custom apps read after login and before setup replaces my apps; restore writes them back.
     */
    private List<SubApplication> before;

    @Before
    public void open() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        String companyId = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
        List<SubApplication> mine = new ArrayList<>();
        for (SubApplication app : SubAppsTest.load(companyId, "").get("service")) {
            if (!app.getSubAppId().equals("DJXX")) mine.add(app); // 党建公告, 工会活动
        }
        // before is read only after this wait, so the custom apps are taken once the login's
        // layout has been stored.
        QixinApp.await(() -> !RuixinInstance.getInstance().getHomePageCusomManager().queryBanner().isEmpty()); // the company's layout, stored at login
        before = new ArrayList<>(RuixinInstance.getInstance().getHomePageCusomManager().queryAllCustomApp());
        MySubApplicationManager.getInstance().updateMySubapps(RuixinApp.getContext(), mine, "");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        workbench = new WorkbenchFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, workbench).commitNow();
    }

    /** My apps as they were: other tests pick theirs. */
    @After
    public void restore() {
        // Nulls are removed from the saved list before it is written back.
        before.removeIf(java.util.Objects::isNull);
        MySubApplicationManager.getInstance().updateMySubapps(RuixinApp.getContext(), before, "");
    }

    private RecyclerView grid() {
        RecyclerView grid = workbench.getView().findViewById(R.id.application_list);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    /**
     * Reads the text of a view by id inside the item at that adapter position. The item must
     * already be laid out, or the lookup throws.
     */
    private String text(RecyclerView grid, int position, int id) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsMyAppsAndOpensOne() throws Exception {
        RecyclerView grid = grid();
        // header, the "my apps" title, the two apps, the "more" tile
        assertEquals("我的应用", text(grid, 1, R.id.category_name_tv));
        assertEquals("党建公告", text(grid, 2, R.id.subapp_name_tv));
        assertEquals("工会活动", text(grid, 3, R.id.subapp_name_tv));
        assertEquals("更多", text(grid, 4, R.id.subapp_name_tv));
        assertEquals(View.VISIBLE, workbench.getView().findViewById(R.id.banner).getVisibility());
        assertTrue(((ViewGroup) workbench.getView().findViewById(R.id.banner)).getChildCount() > 0); // its pictures are shown

        // (the one SubAppsTest opens: the frequent list it reads keeps that app first)
        int launched = Collections.frequency(SubAppsApi.launches("zhangsan"), "GHHD");
        // Position 3 is 工会活动, per the order asserted above.
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        QixinApp.await(() -> Collections.frequency(SubAppsApi.launches("zhangsan"), "GHHD") > launched);
        // its page opens in the browser of the app's route (partybuild: /pb/BrowserActivity)
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(PBBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("工会活动", page.getStringExtra("subappTitle"));
        assertEquals("http://127.0.0.1:18080/pages/faq", page.getStringExtra("path"));
        // Position 4 is the "more" tile, which opens MoreSubAppActivity.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(MoreSubAppActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOfficialAccountShortcutListsTheFollowedAccounts() throws Exception {
        grid().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pubsub_layout).performClick(); // the header
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(PubSubAttentionActivity.class.getName(), opened.getComponent().getClassName());
        PubSubAttentionActivity screen = Robolectric.buildActivity(PubSubAttentionActivity.class, opened).setup().get();
        ListView list = screen.findViewById(R.id.pubsub_attention_list);
        // The followed accounts load asynchronously, so the test waits for at least one row before
        // collecting them.
        QixinApp.await(() -> list.getAdapter().getCount() > 0);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i));
        }
        // The collected items are used as the failure message, so a miss shows what was listed.
        assertTrue(names.toString(), names.contains("党建之声"));
    }
}
