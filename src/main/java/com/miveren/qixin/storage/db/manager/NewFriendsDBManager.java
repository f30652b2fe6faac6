/*
 * Keeps the friend requests each account received as rows tagged with that account. insertFriend
 * adds them in bulk, deleteSelfFriend and deleteFriendByLoginId remove them, and
 * queryWaitFriendByLoginId picks a request still in the wait state.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.module.model.FriendBean;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.FriendBeanDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;

import java.util.List;

/**
 * The friend requests of each account, as the server last listed them.
 */
public class NewFriendsDBManager {
    private static NewFriendsDBManager INSTANCE;
    private DaoSession daoSession;

    public NewFriendsDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance.
     */
    public static NewFriendsDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new NewFriendsDBManager(context);
        }
        return INSTANCE;
    }

    public void insertFriend(String account, List<FriendBean> friends) {
        // A null list is ignored; an empty one inserts nothing.
        if (friends == null) {
            return;
        }
        for (FriendBean friend : friends) {
            // Clearing the key makes each bean a new row even if it was loaded from this table
            // before, so the insert cannot collide with a stored key.
            friend.setTableId(null);
            friend.setAccount(account);
        }
        // Appends without deleting the account's earlier rows; deleteSelfFriend clears those.
        daoSession.getFriendBeanDao().insertInTx(friends);
    }

    public void deleteSelfFriend(String account) {
        daoSession.getFriendBeanDao().queryBuilder().where(FriendBeanDao.Properties.Account.eq(account))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public void deleteFriendByLoginId(String account, String loginId) {
        // Deletes every request from that login id for the account, whatever its status.
        daoSession.getFriendBeanDao().queryBuilder().where(FriendBeanDao.Properties.Account.eq(account),
                FriendBeanDao.Properties.Login_id.eq(loginId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public List<FriendBean> queryAllFriends(String account) {
        return daoSession.getFriendBeanDao().queryBuilder().where(FriendBeanDao.Properties.Account.eq(account)).list();
    }

    /** The pending ("wait") request from this login id, or null. */
    public FriendBean queryWaitFriendByLoginId(String account, String loginId) {
        List<FriendBean> friends = daoSession.getFriendBeanDao().queryBuilder().where(FriendBeanDao.Properties.Account.eq(account),
                FriendBeanDao.Properties.Login_id.eq(loginId), FriendBeanDao.Properties.Status.eq("wait")).list();
        // Status must equal wait exactly; first match or null.
        return friends.isEmpty() ? null : friends.get(0);
    }
}
