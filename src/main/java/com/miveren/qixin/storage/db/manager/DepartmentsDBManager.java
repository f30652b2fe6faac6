/*
 * Keeps the departments each account collected, keyed by account and org id, with reads sorted by
 * Order_num. insertOrReplaceCollectDept finds the row already stored for the pair through
 * queryCollectDept and reuses its key, so it overwrites instead of adding. The remove methods
 * delete straight in SQL, by account alone or by account and org id.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.DepartmentsEntity;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.DepartmentsEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

/**
 * The departments each account collected, one row per account and org id.
 */
public class DepartmentsDBManager {
    private static DepartmentsDBManager INSTANCE;
    private DaoSession daoSession;

    public DepartmentsDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance.
     */
    public static DepartmentsDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DepartmentsDBManager(context);
        }
        return INSTANCE;
    }

    public List<DepartmentsEntity> queryCollectDeptsByUser(String account) {
        // Ascending Order_num gives the list order.
        return daoSession.getDepartmentsEntityDao().queryBuilder()
                .where(DepartmentsEntityDao.Properties.ACCOUNT_JID.eq(account))
                .orderAsc(DepartmentsEntityDao.Properties.Order_num).list();
    }

    /**
     * Takes orgId before account, the reverse of the filter order; returns the first match or
     * null.
     */
    public DepartmentsEntity queryCollectDept(String orgId, String account) {
        List<DepartmentsEntity> list = daoSession.getDepartmentsEntityDao().queryBuilder()
                .where(DepartmentsEntityDao.Properties.ACCOUNT_JID.eq(account), DepartmentsEntityDao.Properties.ORG_ID.eq(orgId)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** Writes the department over the account's row with the same org id, or adds it. */
    public void insertOrReplaceCollectDept(DepartmentsEntity entity) {
        // The found row's key makes insertOrReplace overwrite it; a null key makes a new row, also
        // when the caller had set an id.
        DepartmentsEntity stored = queryCollectDept(entity.getORG_ID(), entity.getACCOUNT_JID());
        entity.setTableId(stored == null ? null : stored.getTableId());
        daoSession.getDepartmentsEntityDao().insertOrReplace(entity);
    }

    public void removeCollectDept(String orgId, String account) {
        // Deletes every row of the pair in one statement; a pair with no row deletes nothing.
        daoSession.getDepartmentsEntityDao().queryBuilder()
                .where(DepartmentsEntityDao.Properties.ACCOUNT_JID.eq(account), DepartmentsEntityDao.Properties.ORG_ID.eq(orgId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void removeAllCollectDeptByUser(String account) {
        // Clears all of this account's collected departments in one DELETE, leaving other
        // accounts' rows.
        daoSession.getDepartmentsEntityDao().queryBuilder().where(DepartmentsEntityDao.Properties.ACCOUNT_JID.eq(account))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
