/*
 * Stores the official accounts each account follows. insertOrUpdateEntity keeps one row per
 * account and node id by reusing the stored row's key, while insertEntity adds without a lookup.
 * Reads filter by account and sort or search on name and pinyin; deletes go by PubSubEntityID or
 * by node id.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.storage.db.entity.PubSubAttention;
import com.miveren.qixin.storage.db.greendao.dao.PubSubAttentionDao;

import java.util.List;

/** The official accounts each account follows. */
public class PubSubAttListDBManager {
    private static PubSubAttListDBManager INSTANCE;
    private final DaoSession daoSession;

    private PubSubAttListDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    /**
     * synchronized so concurrent first calls build one manager.
     */
    public static synchronized PubSubAttListDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PubSubAttListDBManager(context);
        }
        return INSTANCE;
    }

    public List<PubSubAttention> querySelfPubsubs(String account) {
        // Sorted by pinyin ascending.
        return daoSession.queryBuilder(PubSubAttention.class).where(PubSubAttentionDao.Properties.Account.eq(account))
                .orderAsc(PubSubAttentionDao.Properties.Pinyin).list();
    }

    public PubSubAttention queryAttentionWithNodeID(String account, String nodeId) {
        List<PubSubAttention> list = daoSession.queryBuilder(PubSubAttention.class).where(PubSubAttentionDao.Properties.Account.eq(account),
                PubSubAttentionDao.Properties.AttentionNodeId.eq(nodeId)).list();
        // First match or null.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<PubSubAttention> queryPubsubsWithKey(String account, String key) {
        String like = "%" + key + "%";
        // The builder is kept in a variable so its or() can join the two LIKE conditions, giving
        // account AND (name LIKE key OR pinyin LIKE key); key ab becomes %ab%, matching any name
        // or pinyin that contains ab.
        org.greenrobot.greendao.query.QueryBuilder<PubSubAttention> qb = daoSession.queryBuilder(PubSubAttention.class);
        return qb.where(PubSubAttentionDao.Properties.Account.eq(account), qb.or(PubSubAttentionDao.Properties.AttentionNodeName.like(like),
                PubSubAttentionDao.Properties.Pinyin.like(like))).list();
    }

    public long insertEntity(PubSubAttention attention) {
        // Returns the new row id; insertOrUpdateEntity is the one that looks for a stored row
        // first.
        return daoSession.insert(attention);
    }

    public long insertOrUpdateEntity(PubSubAttention attention) {
        // The stored row's key makes insertOrReplace overwrite it; returns the row id.
        PubSubAttention old = queryAttentionWithNodeID(attention.getAccount(), attention.getAttentionNodeId());
        if (old != null) {
            attention.setTableId(old.getTableId());
        }
        return daoSession.insertOrReplace(attention);
    }

    /** Unfollows by the stored account entity's row id. */
    public void deleteEntity(String account, String pubSubId) {
        // Matches on PubSubEntityID and deletes each matching row of the account one by one; no
        // match deletes nothing.
        for (PubSubAttention a : daoSession.queryBuilder(PubSubAttention.class).where(PubSubAttentionDao.Properties.Account.eq(account),
                PubSubAttentionDao.Properties.PubSubEntityID.eq(pubSubId)).list()) {
            daoSession.delete(a);
        }
    }

    public void deleteEntityByNodeId(String account, String nodeId) {
        // Deletes only the first row found for the node id.
        PubSubAttention old = queryAttentionWithNodeID(account, nodeId);
        if (old != null) {
            daoSession.delete(old);
        }
    }
}
