/*
 * Reads and writes the stored official-account rows in the shared greenDAO session, keyed by
 * account and node id. One instance is built on the first getInstance call, which initialises
 * DaoManager with the context before taking its session. Later calls ignore their context. The
 * writes rely on the node lookups: insertOrUpdateReturnBool reuses the table id of the first
 * matching row so a node keeps one row, while updateEntityState and deleteEntity act on every
 * matching row.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.service.service.impls.module.pubsub.utils.PubSubConstants;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.storage.db.entity.PubSubEntity;
import com.miveren.qixin.storage.db.greendao.dao.PubSubEntityDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/** The official accounts each account knows, with their state (subState 1 subscribed). */
public class PubSubEntityDBManager {
    private static PubSubEntityDBManager INSTANCE;
    private final DaoSession daoSession;

    private PubSubEntityDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        // The session is taken only after init has been given the context.
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    public static synchronized PubSubEntityDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PubSubEntityDBManager(context);
        }
        return INSTANCE;
    }

    public List<PubSubEntity> queryListWithNodeID(String account, String nodeId) {
        return daoSession.queryBuilder(PubSubEntity.class).where(PubSubEntityDao.Properties.Account.eq(account),
                PubSubEntityDao.Properties.NodeId.eq(nodeId)).list();
    }

    public PubSubEntity queryEntityWithNodeID(String account, String nodeId) {
        List<PubSubEntity> list = queryListWithNodeID(account, nodeId);
        // Several rows can match one account and node. The query has no order, so the first row it
        // returns is used, or null when there is none.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<PubSubEntity> querySelfPubsubs(String account) {
        return daoSession.queryBuilder(PubSubEntity.class).where(PubSubEntityDao.Properties.Account.eq(account),
                PubSubEntityDao.Properties.SubState.eq(PubSubConstants.SUBSCRIBED)).list();
    }

    public boolean insertEntityReturnBool(PubSubEntity entity) {
        // The insert counts as a success unless the returned row id is -1.
        return daoSession.insert(entity) != -1;
    }

    /** Writes the entity over the stored one of its node, with the given subscription state. */
    public boolean insertOrUpdateReturnBool(PubSubEntity entity, int subState) {
        PubSubEntity old = queryEntityWithNodeID(entity.getAccount(), entity.getNodeId());
        // Copying the old table id makes insertOrReplace overwrite that row instead of adding a
        // second one for the node. With no old row, the entity's own table id decides.
        if (old != null) {
            entity.setTableId(old.getTableId());
        }
        // The given state replaces whatever subState the entity carried.
        entity.setSubState(subState);
        return daoSession.insertOrReplace(entity) != -1;
    }

    public void updateEntity(PubSubEntity entity) {
        daoSession.update(entity);
    }

    public void updateEntityState(String account, String nodeId, int subState) {
        // Each matching row is updated, so duplicate rows of a node keep the same state. When no
        // row matches, nothing is written.
        for (PubSubEntity e : queryListWithNodeID(account, nodeId)) {
            e.setSubState(subState);
            daoSession.update(e);
        }
    }

    /** Deletes the stored rows of the entity's node, also for an entity fresh from the server. */
    public void deleteEntity(PubSubEntity entity) {
        QueryBuilder<PubSubEntity> builder = daoSession.queryBuilder(PubSubEntity.class)
                .where(PubSubEntityDao.Properties.NodeId.eq(String.valueOf(entity.getNodeId())));
        // Without an account, the rows of this node are deleted for every account.
        if (entity.getAccount() != null) {
            builder.where(PubSubEntityDao.Properties.Account.eq(entity.getAccount()));
        }
        // deleteInTx removes the found rows in one transaction; an empty list deletes nothing.
        daoSession.getPubSubEntityDao().deleteInTx(builder.list());
    }
}
