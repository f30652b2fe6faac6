/*
 * Looks up, writes and deletes default-department rows by account and org id. Writes go through
 * insertOrReplaceDefaultDept, which reuses the stored row's key so a second write for the same
 * pair overwrites instead of adding.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.DefaultDepartmentEntity;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.DefaultDepartmentEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

/**
 * The default departments of each account, one row per account and org id.
 */
public class DefaultDepartmentsDBManager {
    private static DefaultDepartmentsDBManager INSTANCE;
    private DaoSession daoSession;

    public DefaultDepartmentsDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    /**
     * Only the first call's context reaches the constructor; later calls return the existing
     * instance and ignore theirs.
     */
    public static DefaultDepartmentsDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DefaultDepartmentsDBManager(context);
        }
        return INSTANCE;
    }

    public List<DefaultDepartmentEntity> getDefaultDepts(String account) {
        return daoSession.getDefaultDepartmentEntityDao().queryBuilder()
                .where(DefaultDepartmentEntityDao.Properties.ACCOUNT_JID.eq(account)).list();
    }

    public DefaultDepartmentEntity queryDefaultDept(String account, String orgId) {
        List<DefaultDepartmentEntity> list = daoSession.getDefaultDepartmentEntityDao().queryBuilder()
                .where(DefaultDepartmentEntityDao.Properties.ACCOUNT_JID.eq(account),
                        DefaultDepartmentEntityDao.Properties.ORG_ID.eq(orgId)).list();
        // First match, or null when the account has no row for that org id.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Writes the department over the account's row with the same org id, or adds it. */
    public void insertOrReplaceDefaultDept(DefaultDepartmentEntity entity) {
        // Example: if the stored row for this account and org has tableId 7, the entity takes 7
        // and insertOrReplace overwrites row 7; with no stored row its tableId is cleared, so even
        // an id the caller set is dropped and a new row is added.
        DefaultDepartmentEntity stored = queryDefaultDept(entity.getACCOUNT_JID(), entity.getORG_ID());
        entity.setTableId(stored == null ? null : stored.getTableId());
        daoSession.getDefaultDepartmentEntityDao().insertOrReplace(entity);
    }

    public void deleteAllDefaultDept(String account) {
        // Runs a single DELETE for the account without loading the rows; entities already held in
        // the session are not detached by it.
        daoSession.getDefaultDepartmentEntityDao().queryBuilder()
                .where(DefaultDepartmentEntityDao.Properties.ACCOUNT_JID.eq(account))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
