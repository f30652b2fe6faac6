package com.miveren.qixin.subapps.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.manager.ISubAppModuleManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.entity.SubApplicationCategory;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.SubAppsApi;

/** zhangsan's sub-apps: the company's list from the server, launches counted, unread numbers. */
@RunWith(RobolectricTestRunner.class)
public class SubAppsTest {

    private ISubAppModuleManager subApps;
    private String companyId;

    @Before
    public void login() throws Exception {
        QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
        subApps = RuixinInstance.getInstance().getSubAppModuleManager();
        companyId = RuixinInstance.getInstance().getUserMultiCompanyManager().getMajorCompany().getCompanyId();
    }

    /** Fetches the company's list for the groups and returns it by group. */
    public static Map<String, List<SubApplication>> load(String companyId, String groups) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        RuixinInstance.getInstance().getSubAppModuleManager().loadRemoteSubappList(companyId, groups, new IResultCallback<Map<String, List<SubApplication>>>() {
            @Override
            public void onResult(Map<String, List<SubApplication>> result) {
                answer.set(result);
            }

            @Override
            public void onError(int code, String message) {
                answer.set("error " + code + " " + message);
            }
        });
        QixinApp.await(() -> answer.get() != null);
        if (answer.get() instanceof String) throw new AssertionError(answer.get());
        @SuppressWarnings("unchecked")
        Map<String, List<SubApplication>> groupsOf = (Map<String, List<SubApplication>>) answer.get();
        return groupsOf;
    }

    @Test
    public void listStoredByCategoryAndLaunchesCounted() throws Exception {
        Map<String, List<SubApplication>> byGroup = load(companyId, "service");
        assertEquals(3, byGroup.get("service").size());
        assertFalse(byGroup.containsKey("app"));
        // a second fetch replaces the stored list, it does not add to it
        load(companyId, "service");
        List<String> categories = new ArrayList<>();
        for (SubApplicationCategory c : subApps.getCategoriesByGroup(companyId, "service")) {
            categories.add(c.getSubAppCategoryName());
        }
        assertEquals("[党建, 工会]", categories.toString());
        assertEquals(2, subApps.getSubAppsByCategoryId(companyId, "pb").size());
        assertTrue(SubApplicationManager.getInstance().isAppRegisted("system:RMail", RuixinApp.getContext()));
        assertFalse(SubApplicationManager.getInstance().needsRefresh());

        SubApplicationManager.getInstance().getISubApplication("GHHD").enterSubApplication(RuixinApp.getContext());
        QixinApp.await(() -> SubAppsApi.launches("zhangsan").contains("GHHD"));
        // other tests' launches may stand before it in the frequent list
        assertTrue(subApps.loadCacheShowSubappList(companyId, "", true).stream().anyMatch(app -> "GHHD".equals(app.getSubAppId())));
    }

    @Test
    public void pageResetsUnreadNumber() throws Exception {
        SubApplicationUnreadManager unread = SubApplicationUnreadManager.getInstance(RuixinApp.getContext());
        unread.insertOrUpdateUnreadEntity(unread.getUnreadNumEntity(new JSONObject("{\"subAppId\":\"DJXX\",\"unReadNum\":4}")));
        assertEquals(4, unread.getUnreadNumBySubAppId("DJXX"));
        unread.insertOrUpdateUnreadEntity(unread.getUnreadNumEntity(new JSONObject("{\"subAppId\":\"DJXX\"}")));
        assertEquals(0, unread.getUnreadNumBySubAppId("DJXX"));
    }
}
