/*
 * Logs in, loads the sub-apps of zhangsan's major company through SubAppsTest.load, then drives
 * the manage screen and the more-apps screen. Each test reads back the cached "my apps" ids for a
 * display group. mine keeps the stored order, so the toString comparisons also check order. layOut
 * gives a RecyclerView a 1080x1920 measure and layout pass so that view holders exist.
 */
package com.miveren.qixin.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.subapps.api.SubAppsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** More apps and the sub-app management screen: my apps edited and saved, the list refreshed. */
@RunWith(RobolectricTestRunner.class)
public class SubAppScreensTest {

    private String companyId;

    @Before
    public void login() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        companyId = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
        SubAppsTest.load(companyId, "");
    }

    /**
     * Loads the cached my-app list for the given display group and returns only the sub-app ids,
     * in list order.
     */
    private static List<String> mine(String groups) {
        List<String> ids = new ArrayList<>();
        for (SubApplication app : RuixinInstance.getInstance().getSubAppModuleManager().loadCacheMySubappList(groups)) {
            ids.add(app.getSubAppId());
        }
        return ids;
    }

    /**
     * Turns on edit mode, picks the second tile of the first group's first row and the first tile
     * of the second group's first row, then turns editing off to save. My apps must then be DJGG
     * then GHHD, and a refresh must keep that list.
     */
    @Test
    public void manageScreenSavesMyAppsAndRefreshes() throws Exception {
        Intent intent = new Intent(RuixinApp.getContext(), SubappManageActivity.class)
                .putExtra("displayGroups", "service").putExtra("displayGroupsName", "服务");
        SubappManageActivity screen = Robolectric.buildActivity(SubappManageActivity.class, intent).setup().get();
        TextView operate = screen.findViewById(R.id.tv_manage_oprate);
        operate.performClick();
        ExpandableListView all = screen.findViewById(R.id.expandableListView);
        // getChildView builds the row straight from the adapter, and the app tiles are the
        // children of that LinearLayout.
        LinearLayout pbApps = (LinearLayout) all.getExpandableListAdapter().getChildView(0, 0, true, null, all);
        pbApps.getChildAt(1).performClick();                                     // 党建公告
        ((LinearLayout) all.getExpandableListAdapter().getChildView(1, 0, true, null, all)).getChildAt(0).performClick(); // 工会活动
        operate.performClick();                                                  // done: saved
        assertEquals("[DJGG, GHHD]", mine("service").toString());

        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) screen.findViewById(R.id.refresh_view)).setRefreshing(true);
        // The spinner is set first and onRefresh is called directly. The wait below treats the
        // spinner stopping as the end of the refresh.
        screen.onRefresh();
        QixinApp.await(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) screen.findViewById(R.id.refresh_view)).isRefreshing());
        assertEquals("[DJGG, GHHD]", mine("service").toString());
    }

    /**
     * Without a measure and layout pass the RecyclerView binds no items, and
     * findViewHolderForAdapterPosition returns null.
     */
    private static void layOut(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    @Test
    public void moreAppsAddsToMyApps() throws Exception {
        MoreSubAppActivity screen = Robolectric.buildActivity(MoreSubAppActivity.class,
                new Intent(RuixinApp.getContext(), MoreSubAppActivity.class).putExtra("displayGroups", "app")).setup().get();
        RecyclerView grid = screen.findViewById(R.id.application_list);
        layOut(grid);
        // header, the 办公 title, then its apps: 邮件 and 云盘
        assertEquals("办公", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.category_name_tv)).getText().toString());
        screen.findViewById(R.id.my_subapp_edit_tv).performClick();
        // Edit mode changes the items, so the grid is laid out again before a position is used.
        // Position 3 follows header 0, title 1 and 邮件 2, so it is 云盘.
        layOut(grid);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        screen.findViewById(R.id.edit_done_tv).performClick();
        // The picked app must appear both in my apps for "app" and among the custom apps.
        assertTrue(mine("app").contains("system:Goukuai"));
        List<String> custom = new ArrayList<>();
        for (SubApplication app : RuixinInstance.getInstance().getHomePageCusomManager().queryAllCustomApp()) {
            custom.add(app.getSubAppId());
        }
        assertTrue(custom.contains("system:Goukuai"));
    }
}
