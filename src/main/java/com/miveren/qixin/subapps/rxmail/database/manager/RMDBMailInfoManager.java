/*
 * Deletes every stored mail of one account in a single database statement through the app's
 * greenDAO session. It then reports onSuccess, or onFailed with the message of any runtime
 * exception thrown on the way.
 */
package com.miveren.qixin.subapps.rxmail.database.manager;

import android.content.Context;

import com.miveren.qixin.service.listener.ClearCacheListener;
import com.miveren.qixin.storage.db.greendao.dao.MailInfoEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

/** The mails kept for an account. */
public class RMDBMailInfoManager {

    private static RMDBMailInfoManager instance;

    /**
     * The context is not used.
     */
    public static synchronized RMDBMailInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new RMDBMailInfoManager();
        }
        return instance;
    }

    /** Deletes the account's mails. */
    public void clearMailInfoWithAccount(String account, ClearCacheListener listener) {
        try {
            MailInfoEntityDao dao = DaoManager.getInstance().getDaoSession().getMailInfoEntityDao();
            dao.queryBuilder().where(MailInfoEntityDao.Properties.Account.eq(account)).buildDelete().executeDeleteWithoutDetachingEntities();
            // The bulk delete skips the DAO's entity cache, so detachAll empties that cache and no
            // deleted mail is served from memory afterwards.
            dao.detachAll();
            listener.onSuccess();
        } catch (RuntimeException e) {
            listener.onFailed(e.getMessage());
        }
    }
}
