/*
 * Stores each account's groups with the member list kept as JSON on the group's own row.
 * insertOrUpdateGroup finds the stored row for the same account and group id, reuses its key and
 * keeps the cached member list when the new data has none; insertGroupInfos runs it for a whole
 * list in one transaction. Lookups and deletes filter by account, so the same group id under two
 * accounts is two rows.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.storage.db.entity.GroupInfo;
import com.miveren.qixin.storage.db.greendao.dao.GroupInfoDao;

import java.util.List;

/** The groups of each account, with their cached member lists. */
public class GroupInfoDBManager {
    private static GroupInfoDBManager INSTANCE;
    private final DaoSession daoSession;

    private GroupInfoDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    /**
     * synchronized so concurrent first calls build one manager.
     */
    public static synchronized GroupInfoDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new GroupInfoDBManager(context);
        }
        return INSTANCE;
    }

    public GroupInfo queryGroup(String account, String groupId) {
        List<GroupInfo> list = daoSession.queryBuilder(GroupInfo.class).where(GroupInfoDao.Properties.Account.eq(account),
                GroupInfoDao.Properties.Group_id.eq(groupId)).list();
        // First match or null.
        return list.isEmpty() ? null : list.get(0);
    }

    public GroupInfo queryGroupMembers(String account, String groupId) {
        // The member list lives on the group row, so the same lookup serves.
        return queryGroup(account, groupId);
    }

    public List<GroupInfo> queryGroups(String account) {
        return daoSession.queryBuilder(GroupInfo.class).where(GroupInfoDao.Properties.Account.eq(account)).list();
    }

    /** The account's groups whose name contains the text. */
    public List<GroupInfo> queryGroups(String account, String name) {
        // name goes into a LIKE pattern, so % or _ in it act as wildcards and an empty name
        // matches every group of the account.
        return daoSession.queryBuilder(GroupInfo.class).where(GroupInfoDao.Properties.Account.eq(account),
                GroupInfoDao.Properties.Group_name.like("%" + name + "%")).list();
    }

    /** Writes the group over the stored one of the same account and id, or adds it. */
    public synchronized long insertOrUpdateGroup(GroupInfo group) {
        GroupInfo old = queryGroup(group.getAccount(), group.getGroup_id());
        if (old != null) {
            group.setTableId(old.getTableId());
            // A group that arrives without members keeps the stored list and its count, so a
            // refresh without members does not wipe the cached ones; with a list, both come from
            // the new data.
            if (group.getUserListJson() == null) {
                group.setUserListJson(old.getUserListJson());
                group.setCount(old.getCount());
            }
        }
        // Returns the row id; synchronized keeps the lookup and the write from interleaving with
        // another save on this manager.
        return daoSession.insertOrReplace(group);
    }

    /** Takes this manager's lock before the transaction, as insertOrUpdateGroup alone does. */
    public synchronized void insertGroupInfos(String account, List<GroupInfo> groups) {
        // One transaction for the list: if any save throws, none of them is kept.
        daoSession.runInTx(() -> {
            for (GroupInfo g : groups) {
                // The given account replaces whatever each group held, so the lookup inside
                // insertOrUpdateGroup uses it.
                g.setAccount(account);
                insertOrUpdateGroup(g);
            }
        });
    }

    public void updateEntity(GroupInfo group) {
        daoSession.update(group);
    }

    public void delete(String account, String groupId) {
        GroupInfo old = queryGroup(account, groupId);
        if (old != null) {
            daoSession.delete(old);
        }
    }

    public void deleteGroupsOfAccount(String account) {
        for (GroupInfo g : queryGroups(account)) {
            daoSession.delete(g);
        }
    }
}
