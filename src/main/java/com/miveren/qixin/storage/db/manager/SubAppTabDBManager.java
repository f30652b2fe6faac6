/*
 * Stores each account's sub-app tab entries through the greenDAO session obtained from DaoManager
 * and reads them back in ascending Tab_order. insertEntities stamps the account on every entry and
 * inserts them in one transaction. deleteEntities loads an account's entries, then deletes and
 * detaches them inside one transaction.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.SubAppTabEntity;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.SubAppTabEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class SubAppTabDBManager {
    private static SubAppTabDBManager subAppTabDBManager;
    private SubAppTabEntityDao dao;
    private DaoSession daoSession;
    private DaoManager daoManager;

    public SubAppTabDBManager(Context context) {
        daoManager = DaoManager.getInstance();
        daoManager.init(context);
        daoSession = daoManager.getDaoSession();
        dao = daoSession.getSubAppTabEntityDao();
    }

    /**
     * Lazily created on the first call; the context passed on later calls is ignored.
     */
    public static SubAppTabDBManager getInstance(Context context) {
        if (subAppTabDBManager == null) {
            subAppTabDBManager = new SubAppTabDBManager(context);
        }
        return subAppTabDBManager;
    }

    public List<SubAppTabEntity> queryEntities(String account) {
        WhereCondition whereCondition = SubAppTabEntityDao.Properties.Account.eq(account);
        return daoSession.queryBuilder(SubAppTabEntity.class)
                .where(whereCondition)
                .orderAsc(SubAppTabEntityDao.Properties.Tab_order).list();
    }

    public boolean insertEntity(SubAppTabEntity subTab) {
        // Reports success unless the DAO returns -1 as the new row id.
        return dao.insert(subTab) != -1;
    }

    public void insertEntities(String account, final List<SubAppTabEntity> list) {
        daoSession.runInTx(() -> {
            for (SubAppTabEntity entity : list) {
                // The account is overwritten on every entry, so each one is stored under the given
                // account whatever it held before.
                entity.setAccount(account);
                insertEntity(entity);
            }
        });
    }

    public void deleteEntities(String account) {
        final List<SubAppTabEntity> entityList = daoSession.queryBuilder(SubAppTabEntity.class)
                .where(SubAppTabEntityDao.Properties.Account.eq(account))
                .list();
        if (entityList != null && entityList.size() > 0) {
            daoSession.runInTx(() -> {
                for (SubAppTabEntity entity : entityList) {
                    if (entity != null) {
                        daoManager.getDaoSession().delete(entity);
                        // Detaching removes the deleted entity from the DAO's identity scope, so a
                        // later load does not return the cached object.
                        dao.detach(entity);
                    }
                }
            });
        }
    }
}
