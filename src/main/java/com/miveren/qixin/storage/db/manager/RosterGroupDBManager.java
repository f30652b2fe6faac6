/*
 * Stores RosterGroupEntity rows that pair a user id with a group id, using the DaoSession taken
 * from DaoManager and one cached instance from getInstance. Rows are added or replaced only
 * through insertOrReplaceRosterGroup, which matches on the (userId, groupId) pair and then calls
 * the private insert or update. Removals list the matching rows and then delete them one by one
 * inside runInTx.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.entity.RosterGroupEntity;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.RosterGroupEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class RosterGroupDBManager {
    /**
     * Created on the first getInstance call; a Context passed on later calls is ignored.
     */
    private static RosterGroupDBManager INSTANCE;
    private DaoSession daoSession;

    public RosterGroupDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    public static RosterGroupDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new RosterGroupDBManager(context);
        }
        return INSTANCE;
    }

    private void insertRosterGroup(RosterGroupEntity groupEntity) {
            daoSession.insert(groupEntity);
    }

    private void updateRosterGroup(RosterGroupEntity entity) {
            daoSession.update(entity);
    }

    public void removeRosterGroup(String groupId, String userID) {
        // Here both the query and the deletions run inside the transaction, unlike
        // removeAllRosterGroupByUser.
        daoSession.runInTx(() -> {
            WhereCondition userIdCondition = RosterGroupEntityDao.Properties.UserId.eq(userID);
            WhereCondition groupIdCondition = RosterGroupEntityDao.Properties.GroupId.eq(groupId);
            List<RosterGroupEntity> datas = daoSession.queryBuilder(RosterGroupEntity.class).where(userIdCondition, groupIdCondition).list();
            daoSession.runInTx(() -> {
                for (RosterGroupEntity data : datas) {
                    daoSession.delete(data);
                }
            });
        });

    }

    public void removeAllRosterGroupByUser(String userID) {
        WhereCondition userIdCondition = RosterGroupEntityDao.Properties.UserId.eq(userID);
        // Rows are listed before the transaction starts; only the deletions run inside it.
        List<RosterGroupEntity> datas = daoSession.queryBuilder(RosterGroupEntity.class).where(userIdCondition).list();
        daoSession.runInTx(() -> {
            for (RosterGroupEntity data : datas) {
                daoSession.delete(data);
            }
        });
    }

    public List<RosterGroupEntity> queryRosterGroupByUser(String userId) {
        WhereCondition userIdCondition = RosterGroupEntityDao.Properties.UserId.eq(userId);
        return daoSession.queryBuilder(RosterGroupEntity.class).where(userIdCondition).list();
    }

    /**
     * insert or replace a RosterGroupEntity to DB
     *
     * @param groupEntity
     */
    @Deprecated
    public void insertOrReplaceRosterGroup(RosterGroupEntity groupEntity) {
        // An existing row for the same user and group supplies its id, so update overwrites it.
        // For example, a stored ("u1","g1") row with id 7 gets rewritten under id 7 instead of a
        // second row being added.
        WhereCondition userIdCondition = RosterGroupEntityDao.Properties.UserId.eq(groupEntity.getUserId());
        WhereCondition groupIdCondition = RosterGroupEntityDao.Properties.GroupId.eq(groupEntity.getGroupId());
        List<RosterGroupEntity> datas = daoSession.queryBuilder(RosterGroupEntity.class).where(userIdCondition,groupIdCondition).list();
        if (datas != null && datas.size() > 0) {
            groupEntity.setId(datas.get(0).getId());
            updateRosterGroup(groupEntity);
        } else {
            insertRosterGroup(groupEntity);
        }
    }

    @Deprecated
    public RosterGroupEntity queryRosterGroup(String groupId, String userId) {
        WhereCondition userIdCondition = RosterGroupEntityDao.Properties.UserId.eq(userId);
        WhereCondition groupIdCondition = RosterGroupEntityDao.Properties.GroupId.eq(groupId);
        List<RosterGroupEntity> datas = daoSession.queryBuilder(RosterGroupEntity.class).where(userIdCondition, groupIdCondition).list();
        // Returns the first row for the pair, or null when there is none.
        if (datas != null && datas.size() > 0) {
            return datas.get(0);
        }
        return null;
    }

}
