/*
 * Stores the sub-apps each account placed on its list and returns them sorted by SubAppIndex;
 * replaceAll swaps one set of rows for another in a single transaction.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.storage.db.entity.MySubApplication;
import com.miveren.qixin.storage.db.greendao.dao.MySubApplicationDao;

import java.util.List;

/** The sub-apps each account put on its own list, in order. */
public class MySubAppDBManager {
    private static MySubAppDBManager INSTANCE;
    private final DaoSession daoSession;

    private MySubAppDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    public static synchronized MySubAppDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MySubAppDBManager(context);
        }
        return INSTANCE;
    }

    public List<MySubApplication> queryAll(String account) {
        // SubAppIndex ascending gives the list order, so the stored indexes decide it.
        return daoSession.queryBuilder(MySubApplication.class).where(MySubApplicationDao.Properties.Account.eq(account))
                .orderAsc(MySubApplicationDao.Properties.SubAppIndex).list();
    }

    /** Puts these sub-apps in place of the account's list, in the given order. */
    public void replaceAll(String account, List<MySubApplication> removed, List<MySubApplication> apps) {
        // Delete runs before insert inside one transaction, so readers see the old rows or the new
        // ones, never both, and an entity in both lists has its key freed before it is inserted
        // again.
        daoSession.runInTx(() -> {
            daoSession.getMySubApplicationDao().deleteInTx(removed);
            daoSession.getMySubApplicationDao().insertInTx(apps);
        });
    }
}
