/*
 * Stores each account's contact rows in the shared greenDAO session, through one instance built on
 * the first getInstance call. Rows are keyed by account and username. Lookups, both existence
 * checks and insertEntity all go through queryRosterByUserName, and insertEntity reuses the found
 * table id so a contact stays one row. The delete methods take the account from the signed-in
 * user, not from the caller.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.RosterEntity;
import com.miveren.qixin.storage.db.greendao.dao.RosterEntityDao;

import java.util.List;

/** The contacts each account follows. */
public class RosterDBManager {
    private static RosterDBManager INSTANCE;
    private final DaoSession daoSession;

    private RosterDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    public static synchronized RosterDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new RosterDBManager(context);
        }
        return INSTANCE;
    }

    public List<RosterEntity> queryAllRoster(String account) {
        // Contacts are sorted ascending by sort key.
        return daoSession.queryBuilder(RosterEntity.class).where(RosterEntityDao.Properties.Account.eq(account))
                .orderAsc(RosterEntityDao.Properties.SortKey).list();
    }

    public RosterEntity queryRosterByUserName(String account, String username) {
        List<RosterEntity> list = daoSession.queryBuilder(RosterEntity.class).where(RosterEntityDao.Properties.Account.eq(account),
                RosterEntityDao.Properties.Username.eq(username)).list();
        // Returns the first match, or null when the contact is not stored.
        return list.isEmpty() ? null : list.get(0);
    }

    public boolean isHaveRoster(String account, String username) {
        return queryRosterByUserName(account, username) != null;
    }

    public boolean isRosterByUserName(String account, String username) {
        return isHaveRoster(account, username);
    }

    /** Followed contacts whose name, pinyin or login name contains the text. */
    public List<RosterEntity> searchRoster(String account, String text) {
        // The text is wrapped in % wildcards, so a match anywhere in the field counts. A % or _
        // inside the text also acts as a wildcard, and an empty text matches every contact with a
        // non-null name, pinyin or login name.
        String like = "%" + text + "%";
        org.greenrobot.greendao.query.QueryBuilder<RosterEntity> qb = daoSession.queryBuilder(RosterEntity.class);
        // qb.or groups the three fields, and the account condition must hold together with that
        // group.
        return qb.where(RosterEntityDao.Properties.Account.eq(account), qb.or(RosterEntityDao.Properties.Realname.like(like),
                RosterEntityDao.Properties.Pinyin.like(like), RosterEntityDao.Properties.Username.like(like))).list();
    }

    public long insertEntity(RosterEntity entity) {
        RosterEntity old = queryRosterByUserName(entity.getAccount(), entity.getUsername());
        if (old != null) {
            entity.setTableId(old.getTableId());
        }
        return daoSession.insertOrReplace(entity);
    }

    public void insertRosters(List<RosterEntity> entities) {
        // runInTx wraps all the lookups and writes in one transaction. An exception from any
        // entity ends the batch and rolls the transaction back.
        daoSession.runInTx(() -> {
            for (RosterEntity e : entities) {
                insertEntity(e);
            }
        });
    }

    /** Unfollows the contact for the current account. */
    public void deleteByUserId(String username) {
        // A signed-in account is needed, since its user id selects the rows.
        RosterEntity old = queryRosterByUserName(RuixinInstance.getInstance().getRuixinAccount().userId(), username);
        if (old != null) {
            daoSession.delete(old);
        }
    }

    public void deleteSelfRosters() {
        for (RosterEntity e : queryAllRoster(RuixinInstance.getInstance().getRuixinAccount().userId())) {
            daoSession.delete(e);
        }
    }
}
