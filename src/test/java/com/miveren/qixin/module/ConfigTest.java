/*
 * Checks that the company settings configured for the logged-in account arrive at login. These
 * cover custom config strings, the URL allow-list used by AdFilterTool, the sub-app tabs, the
 * company image and the home-page layout. They arrive asynchronously after login returns, so each
 * test waits for one marker value before asserting on the rest.
 */
package com.miveren.qixin.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miveren.qixin.QixinApp;
import com.miveren.qixin.module.manager.home.IHomePageCustomManager;
import com.miveren.qixin.service.manager.CustomConfigManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.utils.AdFilterTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** What zhangsan's company (c1 in stubs/server/config.json) sets for him, fetched at login. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /**
     * Kept for AdFilterTool.checkUrl, which takes a context.
     */
    private Application app;

    @Before
    public void login() throws Exception {
        app = QixinApp.start();
        assertEquals("ok", QixinApp.login("zhangsan", "Pass1234"));
    }

    @Test
    public void theCompanysSettingsWhiteListTabsAndCoverArriveAtLogin() throws Exception {
        CustomConfigManager config = RuixinInstance.getInstance().getCustomConfigManager();
        // the allow-list and the footsteps route are set after the settings are merged
        QixinApp.await(() -> "http://127.0.0.1:18080/pages/faq-c1".equals(config.optString("FAQ_URL", ""))
                && "http://127.0.0.1:18080/ruixin?footsteps".equals(RequestMethodRouter.getMethodRouter(RequestMethodRouter.MINE_FOOTSTEPS)));
        // Once the FAQ URL and the footsteps route are seen, the merged settings are complete, so
        // these keys are read without waiting.
        assertEquals("open", config.optString("pb_private_add_friend", ""));
        assertEquals("http://127.0.0.1:18080/pages/home", config.optString("PB_HOME_PAGE_URL", ""));
        // A URL on the company's domain passes the allow-list, while another host is rejected.
        assertTrue(AdFilterTool.checkUrl(app, "http://news.c1.test/today"));
        assertFalse(AdFilterTool.checkUrl(app, "http://elsewhere.test/"));

        // The tabs are loaded apart from the merged settings, so they get their own wait, for
        // exactly two entries.
        QixinApp.await(() -> config.getSubAppTab().size() == 2);
        assertEquals("学习", config.getSubAppTab().get(0).getTab_name());

        // The user id is the key under which the downloaded image's file path is stored in the
        // system config.
        String user = RuixinInstance.getInstance().getRuixinAccount().userId();
        config.downloadCompanyImage();
        // downloadCompanyImage returns before the file is written, so the test waits until the
        // path stored under the user id names an existing file.
        QixinApp.await(() -> new File(config.optSystemConfigString(user, "")).exists());
    }

    @Test
    public void theHomePageAndWorkbenchFollowTheMajorCompanysLayout() throws Exception {
        IHomePageCustomManager home = RuixinInstance.getInstance().getHomePageCusomManager();
        // A frame type of 2 marks that the layout has been applied, so the getters below read the
        // same layout without waiting.
        QixinApp.await(() -> home.getFrameType() == 2);
        assertEquals(1, home.getSubApplicationType());
        assertEquals("首页", home.getCustomFragmentContent().get(0).getPageName());
        assertEquals("示范公司", home.getOrgInfo().getOrgAlias());
        // A banner entry carries its target page URL as its action content.
        assertEquals("http://127.0.0.1:18080/pages/news", home.queryBanner().get(0).getActionContent());
    }
}
