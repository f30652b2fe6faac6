/*
 * Stores and reads sub-applications per account through a greenDAO session, along with each
 * account's click counts and recently used entries. Writes go through insert, which saves an app's
 * category through SubAppCategoryDBManager before the app row, so the app stores the category key
 * that call returns. Readers attach categories back by loading the whole category table into a map
 * keyed by table id. The click-count and recent lists are read from the statistics and recent
 * tables first, then resolved to app rows one lookup at a time, dropping entries whose app row is
 * not found. Of the methods here, only insertAll posts a change event.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.module.eventbus.DBEventBusManager;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.storage.db.entity.SubApplicationCategory;
import com.miveren.qixin.storage.db.entity.SubApplicationRecent;
import com.miveren.qixin.storage.db.entity.SubApplicationStatistics;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.SubApplicationDao;
import com.miveren.qixin.storage.db.greendao.dao.SubApplicationRecentDao;
import com.miveren.qixin.storage.db.greendao.dao.SubApplicationStatisticsDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class SubAppDBManager {
    /**
     * Holds the instance built by the first getInstance call.
     */
    private static SubAppDBManager SUBAPP_DB_MANAGER_INSTANCE;
    private DaoSession daoSession;

    private SubAppCategoryDBManager categoryDBManager;

    public SubAppDBManager(Context context) {
        categoryDBManager = SubAppCategoryDBManager.getInstance(context);
        DaoManager daoManager = DaoManager.getInstance();
        daoManager.init(context);
        daoSession = daoManager.getDaoSession();
    }

    /**
     * Lazily creates the instance on the first call; the context passed on later calls is ignored
     * because the stored instance is returned.
     */
    public static SubAppDBManager getInstance(Context context) {
        if (SUBAPP_DB_MANAGER_INSTANCE == null) {
            SUBAPP_DB_MANAGER_INSTANCE = new SubAppDBManager(context);
        }
        return SUBAPP_DB_MANAGER_INSTANCE;
    }

    /**
     * Fills in the category only when none is set and a category key is present, loading that
     * single row by primary key.
     */
    private SubApplication setCategoryForSubApplication(SubApplication subApplication) {
        if (subApplication.getCategory() == null && subApplication.getSubAppCategoryTableId() != null) {
            subApplication.setCategory(daoSession.getSubApplicationCategoryDao().load(subApplication.getSubAppCategoryTableId()));
        }

        return subApplication;
    }

    /**
     * Runs one query for all categories rather than one per app, then gives each app the category
     * whose table id equals its stored key. An app with no key or an unknown key gets a null
     * category, replacing whatever was set before.
     */
    private List<SubApplication> setCategoryForSubApplications(List<SubApplication> subApplications) {
        List<SubApplicationCategory> categories = daoSession.queryBuilder(SubApplicationCategory.class).list();
        HashMap<Long, SubApplicationCategory> categoryHashMap = new HashMap<>();
        for (SubApplicationCategory category : categories) {
            categoryHashMap.put(category.getTableId(), category);
        }
        for (SubApplication subApplication : subApplications) {
            subApplication.setCategory(categoryHashMap.get(subApplication.getSubAppCategoryTableId()));
        }

        return subApplications;
    }

    /**
     * Runs every insert inside one transaction and posts a single ALLDATA change event afterwards.
     * Because insert logs and swallows its own exceptions, one failing app does not roll back the
     * others; the event is skipped only if the transaction call itself throws.
     */
    public void insertAll(final List<SubApplication> subApplications) {
        try {
            daoSession.runInTx(() -> {
                for (SubApplication subApplication : subApplications) {
                    insert(subApplication);
                }
            });
            DBEventBusManager.getInstance().post(SubApplication.class, DBEventBusManager.DBChangeType.ALLDATA, null);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    public void insert(final SubApplication subApplication) {
        if (subApplication != null) {
            try {
                // The category is saved first so the key it returns is stored on the app before
                // the app row is written.
                if (subApplication.getCategory() != null) {
                    subApplication.setSubAppCategoryTableId(categoryDBManager.insertOrReplaceEntity(subApplication.getCategory()));
                }
                // Replaces an existing row with the same primary key instead of failing on it.
                daoSession.insertOrReplace(subApplication);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Loads the account's rows first, then deletes them all in one transaction; no change event is
     * posted.
     */
    public void deleteByUserId(String userId) {
        try {
            final List<SubApplication> subApplications = daoSession.queryBuilder(SubApplication.class)
                    .where(SubApplicationDao.Properties.Account.eq(userId))
                    .list();
            daoSession.runInTx(() -> {
                for (SubApplication subApplication : subApplications) {
                    daoSession.delete(subApplication);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /** Deletes the account's sub-apps of one company (all of them for a null company). */
    public void deleteByCompany(String userId, String companyId) {
        // Runs without a transaction or a catch block, so each delete is written on its own and
        // any exception reaches the caller.
        List<SubApplication> apps = daoSession.queryBuilder(SubApplication.class).where(SubApplicationDao.Properties.Account.eq(userId)).list();
        for (SubApplication app : apps) {
            if (companyId == null || companyId.equals(app.getCompanyId())) {
                daoSession.delete(app);
            }
        }
    }

    public void deleteThisTable() {
        try {
            // Clears the table for every account, not just one.
            daoSession.deleteAll(SubApplication.class);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


    /**
     * 查询该账号在数据库中的所有应用
     *
     * @param userAcc
     * @return
     */
    public List<SubApplication> queryAll(String userAcc) {
        // When StringUtils.isEmpty reports the account empty, a new empty list is returned without
        // querying.
        if (StringUtils.isEmpty(userAcc)) {
            return new LinkedList<>();
        }

        // Rows are sorted by SubAppIndex, with SubAppId breaking ties between equal indexes.
        List<SubApplication> subApplists = daoSession.queryBuilder(SubApplication.class)
                .where(SubApplicationDao.Properties.Account.eq(userAcc))
                .orderAsc(SubApplicationDao.Properties.SubAppIndex)
                .orderAsc(SubApplicationDao.Properties.SubAppId)
                .list();

        return setCategoryForSubApplications(subApplists);
    }

    /**
     * 更新或插入一个应用的点击数
     *
     * @param subApplication
     */
    public void updateSubAppClickNum(SubApplication subApplication) {
        // unique() expects at most one statistics row per account and app id; this method keeps
        // that by inserting only when no row is found.
        SubApplicationStatistics subApplicationStatistics = daoSession.queryBuilder(SubApplicationStatistics.class)
                .where(SubApplicationStatisticsDao.Properties.Account.eq(subApplication.getAccount()),
                        SubApplicationStatisticsDao.Properties.SubAppId.eq(subApplication.getSubAppId()))
                .build()
                .unique();
        if (subApplicationStatistics == null) {
            subApplicationStatistics = new SubApplicationStatistics();
            subApplicationStatistics.setAccount(subApplication.getAccount());
            subApplicationStatistics.setSubAppId(subApplication.getSubAppId());
            subApplicationStatistics.setClickNum(1);
            daoSession.insert(subApplicationStatistics);
        } else {
            // A null count is treated as zero, so a row with no count becomes 1 and a row at 4
            // becomes 5.
            int clickNum = subApplicationStatistics.getClickNum() == null ? 0 : subApplicationStatistics.getClickNum();
            subApplicationStatistics.setClickNum(++clickNum);
            daoSession.update(subApplicationStatistics);
        }
    }

    /**
     * 将该应用加入最近使用列表中
     *
     * @param subApplication
     */
    public void saveSubAppRecentList(SubApplication subApplication) {
        SubApplicationRecent subApplicationRecent = daoSession.queryBuilder(SubApplicationRecent.class)
                .where(SubApplicationRecentDao.Properties.Account.eq(subApplication.getAccount()),
                        SubApplicationRecentDao.Properties.SubAppId.eq(subApplication.getSubAppId()))
                .build()
                .unique();
        // Deleting and re-inserting, rather than updating, gives the entry a newly assigned
        // TableId; recentSubAppList orders by TableId descending, so the latest use comes first.
        if (subApplicationRecent != null) {
            daoSession.delete(subApplicationRecent);
        }
        subApplicationRecent = new SubApplicationRecent();
        subApplicationRecent.setAccount(subApplication.getAccount());
        subApplicationRecent.setSubAppId(subApplication.getSubAppId());
        daoSession.insert(subApplicationRecent);
    }

    /**
     * 按点击数量从高到低获取该企业的应用列表
     *
     * @param account
     * @param companyId
     * @return
     */
    public List<SubApplication> querySubAppByClickNum(String account, String companyId) {
        List<SubApplication> subApplications = new ArrayList<>();
        if (StringUtils.isEmpty(account)) {
            return subApplications;
        }

        // Highest click count comes first; the order among equal counts is whatever the database
        // returns.
        List<SubApplicationStatistics> subApplicationStatistics = daoSession.queryBuilder(SubApplicationStatistics.class)
                .where(SubApplicationStatisticsDao.Properties.Account.eq(account))
                .orderDesc(SubApplicationStatisticsDao.Properties.ClickNum)
                .build()
                .list();
        if (subApplicationStatistics == null || subApplicationStatistics.isEmpty()) {
            return subApplications;
        } else {
            for (SubApplicationStatistics statistics : subApplicationStatistics) {
                // One lookup per statistics row, so the result keeps the click-count order of the
                // statistics list.
                SubApplication subApplication = daoSession.queryBuilder(SubApplication.class)
                        .where(SubApplicationDao.Properties.Account.eq(account),
                                SubApplicationDao.Properties.SubAppId.eq(statistics.getSubAppId()),
                                SubApplicationDao.Properties.CompanyId.eq(companyId))
                        .build()
                        .unique();
                // 统计记录可能属于其他企业或已删除的应用
                if (subApplication != null) {
                    subApplications.add(subApplication);
                }
            }
        }

        // Categories are attached only after filtering, so the category table is read once per
        // call.
        return setCategoryForSubApplications(subApplications);
    }

    /** 根据点击次数获取应用列表，不按企业过滤。用户（应用）切换企业后的应用列表查询 **/
    public List<SubApplication> querySubAppByClickNumNoCompanyId(String account) {
        List<SubApplication> subApplications = new ArrayList<>();
        if (StringUtils.isEmpty(account)) {
            return subApplications;
        }

        // Same ranking as querySubAppByClickNum, but apps of every company under the account are
        // kept.
        List<SubApplicationStatistics> subApplicationStatistics = daoSession.queryBuilder(SubApplicationStatistics.class)
                .where(SubApplicationStatisticsDao.Properties.Account.eq(account))
                .orderDesc(SubApplicationStatisticsDao.Properties.ClickNum)
                .build()
                .list();
        if (subApplicationStatistics == null || subApplicationStatistics.isEmpty()) {
            return subApplications;
        } else {
            for (SubApplicationStatistics statistics : subApplicationStatistics) {
                SubApplication subApplication = daoSession.queryBuilder(SubApplication.class)
                        .where(SubApplicationDao.Properties.Account.eq(account),
                                SubApplicationDao.Properties.SubAppId.eq(statistics.getSubAppId()))
                        .build()
                        .unique();
                if (subApplication != null) {
                    subApplications.add(subApplication);
                }
            }
        }

        return setCategoryForSubApplications(subApplications);
    }

    /**
     * 最近使用应用的列表
     */
    public List<SubApplication> recentSubAppList(String account) {
        List<SubApplication> subApplications = new ArrayList<>();
        if (StringUtils.isEmpty(account)) {
            return subApplications;
        }

        // Newest entry first, since saveSubAppRecentList re-inserts an app's entry each time it is
        // recorded.
        List<SubApplicationRecent> subApplicationRecents = daoSession.queryBuilder(SubApplicationRecent.class)
                .where(SubApplicationRecentDao.Properties.Account.eq(account))
                .orderDesc(SubApplicationRecentDao.Properties.TableId)
                .build()
                .list();
        if (subApplicationRecents == null || subApplicationRecents.isEmpty()) {
            return subApplications;
        } else {
            for (SubApplicationRecent subApplicationRecent : subApplicationRecents) {
                SubApplication subApplication = daoSession.queryBuilder(SubApplication.class)
                        .where(SubApplicationDao.Properties.Account.eq(account),
                                SubApplicationDao.Properties.SubAppId.eq(subApplicationRecent.getSubAppId()))
                        .build()
                        .unique();
                if (subApplication != null) {
                    subApplications.add(subApplication);
                }
            }
        }

        // Apps whose row no longer exists were skipped above, so the list can be shorter than the
        // recent table.
        return setCategoryForSubApplications(subApplications);
    }

    /**
     * Matches on SubAppId alone, across all accounts, and returns the first row of an unordered
     * query, or null.
     */
    public SubApplication queryFirstWhitSubAppId(String appid) {
        try {
            final List<WhereCondition> whereConditionList = new ArrayList<>();
            whereConditionList.add(SubApplicationDao.Properties.SubAppId.eq(appid));
            return queryFirst(whereConditionList);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * Returns null both when nothing matches and when the query throws.
     */
    public SubApplication queryFirst(final List<WhereCondition> whereConditions) {
        try {
            List<SubApplication> list = queryWithCondition(whereConditions);

            if (list != null && list.size() > 0) {
                return list.get(0);
            }

            return null;
        } catch (Exception e) {
            LogUtils.e(e);
        }

        return null;
    }

    public List<SubApplication> queryWithCondition(final List<WhereCondition> whereConditions) {
        // Each where call adds its condition with AND, so every condition must hold; a null or
        // empty list queries every row of the table.
        QueryBuilder<SubApplication> queryBuilder = daoSession.queryBuilder(SubApplication.class);
        List<SubApplication> subApps = null;
        try {
            if (whereConditions != null && whereConditions.size() > 0) {
                for (int i = 0; i < whereConditions.size(); i++) {
                    queryBuilder.where(whereConditions.get(i));
                }

                subApps = queryBuilder.list();
            } else {
                subApps = queryBuilder.list();
            }
        } catch (Exception e) {
            LogUtils.e(e);
            subApps = null;
        }

        // Categories are attached to the results before they are returned.
        return setCategoryForSubApplications(subApps);
    }

    /**
     * 根据userAccount, subAppId确保唯一性
     */
    public boolean isAppRegisted(String userAccount, String subAppId) {
        // True when at least one row has this account and app id, false when none does or the
        // lookup throws.
        try {
            final List<WhereCondition> whereConditionList = new ArrayList<>();
            whereConditionList.add(SubApplicationDao.Properties.Account.eq(userAccount));
            whereConditionList.add(SubApplicationDao.Properties.SubAppId.eq(subAppId));
            List<SubApplication> list = queryWithCondition(whereConditionList);
            return list != null && list.size() > 0;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return false;
    }

    /**
     * 根据userAccount, subAppId确保唯一性
     */
    public SubApplication querySubAppById(String userAccount, String subAppId) {
        try {
            final List<WhereCondition> whereConditionList = new ArrayList<>();
            whereConditionList.add(SubApplicationDao.Properties.Account.eq(userAccount));
            whereConditionList.add(SubApplicationDao.Properties.SubAppId.eq(subAppId));
            List<SubApplication> list = queryWithCondition(whereConditionList);
            // If several rows share the account and app id, the first one the query returns is
            // used.
            if (list != null && list.size() > 0) {
                return list.get(0);
            }

            return null;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * 根据userAccount, subAppId确保唯一性
     */
    public void insertOrUpdateApp(final SubApplication app) {
        if (app != null) {
            // Copying the stored TableId onto the incoming object makes update overwrite the
            // existing row instead of adding a second row for the same account and app id.
            SubApplication subApplication = querySubAppById(app.getAccount(), app.getSubAppId());
            if (subApplication != null) {
                app.setTableId(subApplication.getTableId());
                // This path writes only the app row; the category is saved only on the insert
                // path.
                daoSession.update(app);
            } else {
                insert(app);
            }
        }
    }

    /**
     * 根据userAccount, subAppId确保唯一性
     */
    public void updateApplication(final SubApplication app) {
        // Does nothing when the account has no row with this app id, so unlike insertOrUpdateApp
        // it never adds a row.
        if (app != null) {
            SubApplication subApplication = querySubAppById(app.getAccount(), app.getSubAppId());
            if (subApplication != null) {
                app.setTableId(subApplication.getTableId());
                daoSession.update(app);
            }
        }
    }

}
