/*
 * Clears one mail account's attachments through the app's greenDAO session: first the downloaded
 * files named by its rows, then the rows themselves. The listener gets onSuccess when both steps
 * finish, or onFailed with the message of a runtime exception thrown on the way.
 */
package com.miveren.qixin.subapps.rxmail.database.manager;

import android.content.Context;

import com.miveren.qixin.service.listener.ClearCacheListener;
import com.miveren.qixin.storage.db.entity.MailAttachEntity;
import com.miveren.qixin.storage.db.greendao.dao.MailAttachEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.io.File;

/** The mail attachments kept for an account: their rows and downloaded files. */
public class RMDBMailAttachManager {

    private static RMDBMailAttachManager instance;

    /**
     * The context is not used, and the instance holds no state of its own.
     */
    public static synchronized RMDBMailAttachManager getInstance(Context context) {
        if (instance == null) {
            instance = new RMDBMailAttachManager();
        }
        return instance;
    }

    /** Deletes the account's attachment files and rows. */
    public void deleteAttachInfoWithAccount(String account, ClearCacheListener listener) {
        try {
            MailAttachEntityDao dao = DaoManager.getInstance().getDaoSession().getMailAttachEntityDao();
            // Files go first, because the rows are the only record of their paths. A file that is
            // already gone makes delete return false and is passed over.
            for (MailAttachEntity attach : dao.queryBuilder().where(MailAttachEntityDao.Properties.Account.eq(account)).list()) {
                if (attach.getFilePath() != null) {
                    new File(attach.getFilePath()).delete();
                }
            }
            // A bulk delete bypasses the session's entity cache. detachAll then empties that
            // cache, so cached copies of deleted attachments are not handed out later.
            dao.queryBuilder().where(MailAttachEntityDao.Properties.Account.eq(account)).buildDelete().executeDeleteWithoutDetachingEntities();
            dao.detachAll();
            listener.onSuccess();
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught; a caller sees a failure through the listener,
            // not as a thrown exception.
            listener.onFailed(e.getMessage());
        }
    }
}
