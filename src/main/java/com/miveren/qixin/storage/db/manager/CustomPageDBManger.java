/*
 * Stores and reads each account's per-company home-page layout, written as a whole from the
 * server's JSON by saveCompanyConfig and read back in pieces by the query methods. A save runs in
 * one transaction that first deletes the company's page, banner and icon rows, then writes a
 * config row, one row per page, one per banner and one icon row. The config row sits among the
 * page rows and is told apart by its page type: head finds it for the frame and sub-app lookups,
 * and queryCustomPageList drops it. All access goes through the one DaoSession taken from
 * DaoManager when the singleton is first built.
 */
package com.miveren.qixin.storage.db.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.storage.db.entity.CustomIconInfoEntity;
import com.miveren.qixin.storage.db.entity.CustomPageEntity;
import com.miveren.qixin.storage.db.entity.WorkBenchBannerEntity;
import com.miveren.qixin.storage.db.greendao.dao.CustomIconInfoEntityDao;
import com.miveren.qixin.storage.db.greendao.dao.CustomPageEntityDao;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.WorkBenchBannerEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.utils.global.AppConfig;

import java.util.List;

/**
 * Each company's home-page layout per account: its pages, banners and icons. The layout's frame
 * type and sub-app type are kept on a page row of type "config" (frameType, pageIndex).
 */
public class CustomPageDBManger {
    /**
     * Page type that marks the config row among the company's page rows.
     */
    private static final String CONFIG = "config";
    private static CustomPageDBManger INSTANCE;
    private final DaoSession daoSession;

    private CustomPageDBManger() {
        DaoManager manager = DaoManager.getInstance();
        // init runs before getDaoSession so the session exists on first use.
        manager.init(RuixinApp.getMiveRenApplication());
        daoSession = manager.getDaoSession();
    }

    /**
     * synchronized so two threads calling at once cannot build two managers.
     */
    public static synchronized CustomPageDBManger getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CustomPageDBManger();
        }
        return INSTANCE;
    }

    /**
     * Replaces the company's stored layout with the server's config_all answer:
     * {frame_type, subapp_type, org_alias, selected_icon_url, unselected_icon_url,
     * pages:[{page_type, page_name, page_url}], banners:[{pic_url, action_type, action_content}]}.
     */
    public synchronized void saveCompanyConfig(String account, String companyId, String json) {
        // When the parse yields no object, the stored layout is left untouched.
        JSONObject config = JSON.parseObject(json);
        if (config == null) {
            return;
        }
        // Delete and inserts share one transaction: if any step throws, everything rolls back and
        // the old layout stays, so readers never see a company with its rows half replaced.
        daoSession.runInTx(() -> {
            deleteAll(account, companyId);
            CustomPageEntity head = new CustomPageEntity();
            head.setAccount(account);
            head.setCompanyId(companyId);
            head.setPageType(CONFIG);
            // getIntValue gives 0 for a missing key, so a config without frame_type stores the
            // text 0; the value is kept as text and parsed back by queryFrameTypeByCompanyId.
            head.setFrameType(String.valueOf(config.getIntValue("frame_type")));
            // A missing subapp_type is stored as 0 here, so getSubApplicationType then returns 0;
            // AppConfig.DEFAULT_SUBAPP_TYPE applies only when no config row exists at all.
            head.setPageIndex(config.getIntValue("subapp_type"));
            daoSession.insert(head);
            JSONArray pages = config.getJSONArray("pages");
            // The null check in the loop condition lets a config without a pages array save no
            // page rows.
            for (int i = 0; pages != null && i < pages.size(); i++) {
                JSONObject p = pages.getJSONObject(i);
                CustomPageEntity page = new CustomPageEntity();
                page.setAccount(account);
                page.setCompanyId(companyId);
                // Each page copies the frame type already set on the config row above.
                page.setFrameType(head.getFrameType());
                page.setPageType(p.getString("page_type"));
                page.setPageName(p.getString("page_name"));
                page.setPageUrl(p.getString("page_url"));
                // pageIndex is the array position, so pages() returns them in server order; three
                // pages get 0, 1 and 2.
                page.setPageIndex(i);
                daoSession.insert(page);
            }
            JSONArray banners = config.getJSONArray("banners");
            // As with pages, a missing banners array saves no banner rows; bannerIndex below keeps
            // the server order that queryBanner sorts by.
            for (int i = 0; banners != null && i < banners.size(); i++) {
                JSONObject b = banners.getJSONObject(i);
                WorkBenchBannerEntity banner = new WorkBenchBannerEntity();
                banner.setAccount(account);
                banner.setCompanyId(companyId);
                banner.setPicUrl(b.getString("pic_url"));
                banner.setActionType(b.getString("action_type"));
                banner.setActionContent(b.getString("action_content"));
                banner.setBannerIndex(i);
                daoSession.insert(banner);
            }
            // The icon row is written even when none of the three icon keys is present, so after
            // any save queryCustomInfo finds a row, possibly with null fields.
            CustomIconInfoEntity icon = new CustomIconInfoEntity();
            icon.setAccount(account);
            icon.setCompanyId(companyId);
            icon.setOrgAlias(config.getString("org_alias"));
            icon.setSelectedIconUrl(config.getString("selected_icon_url"));
            icon.setUnSelectedIconUrl(config.getString("unselected_icon_url"));
            daoSession.insert(icon);
        });
    }

    private void deleteAll(String account, String companyId) {
        // This also removes the config row, because pages() does not filter by page type.
        daoSession.getCustomPageEntityDao().deleteInTx(pages(account, companyId));
        daoSession.getWorkBenchBannerEntityDao().deleteInTx(queryBanner(account, companyId));
        daoSession.getCustomIconInfoEntityDao().deleteInTx(daoSession.queryBuilder(CustomIconInfoEntity.class)
                .where(CustomIconInfoEntityDao.Properties.Account.eq(account), CustomIconInfoEntityDao.Properties.CompanyId.eq(companyId)).list());
    }

    /**
     * Sorted by pageIndex ascending; the config row's pageIndex holds the sub-app type, so it
     * lands among the real pages, e.g. a config row with subapp_type 1 sorts next to the page at
     * index 1.
     */
    private List<CustomPageEntity> pages(String account, String companyId) {
        return daoSession.queryBuilder(CustomPageEntity.class).where(CustomPageEntityDao.Properties.Account.eq(account),
                CustomPageEntityDao.Properties.CompanyId.eq(companyId)).orderAsc(CustomPageEntityDao.Properties.PageIndex).list();
    }

    private CustomPageEntity head(String account, String companyId) {
        // Scans the whole list because the config row's position depends on its sub-app value;
        // null when the company has no saved layout.
        for (CustomPageEntity p : pages(account, companyId)) {
            if (CONFIG.equals(p.getPageType())) {
                return p;
            }
        }
        return null;
    }

    /** The frame type of the company's layout; AppConfig.DEFAULT_FRAME_TYPE when none is stored. */
    public int queryFrameTypeByCompanyId(String account, String companyId) {
        CustomPageEntity head = head(account, companyId);
        // Integer.parseInt reads back the text written from frame_type in saveCompanyConfig.
        return head == null ? AppConfig.DEFAULT_FRAME_TYPE : Integer.parseInt(head.getFrameType());
    }

    public int getSubApplicationType(String account, String companyId) {
        CustomPageEntity head = head(account, companyId);
        return head == null ? AppConfig.DEFAULT_SUBAPP_TYPE : head.getPageIndex();
    }

    public List<CustomPageEntity> queryCustomPageList(String account, String companyId) {
        List<CustomPageEntity> list = pages(account, companyId);
        // Removing the config row from the result list deletes nothing in the database.
        list.removeIf(p -> CONFIG.equals(p.getPageType()));
        return list;
    }

    public List<WorkBenchBannerEntity> queryBanner(String account, String companyId) {
        return daoSession.queryBuilder(WorkBenchBannerEntity.class).where(WorkBenchBannerEntityDao.Properties.Account.eq(account),
                WorkBenchBannerEntityDao.Properties.CompanyId.eq(companyId)).orderAsc(WorkBenchBannerEntityDao.Properties.BannerIndex).list();
    }

    public CustomIconInfoEntity queryCustomInfo(String account, String companyId) {
        List<CustomIconInfoEntity> list = daoSession.queryBuilder(CustomIconInfoEntity.class)
                .where(CustomIconInfoEntityDao.Properties.Account.eq(account), CustomIconInfoEntityDao.Properties.CompanyId.eq(companyId)).list();
        // saveCompanyConfig writes one icon row per account and company, so the first match is
        // that row; null before any save.
        return list.isEmpty() ? null : list.get(0);
    }
}
