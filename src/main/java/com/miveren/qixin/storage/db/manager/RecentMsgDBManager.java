/*
 * Keeps the recent-conversation rows in the shared greenDAO session, through one instance built on
 * the first getInstance call. Lists come back newest first by last message time. A single
 * conversation is found by account and conversation id, and insertOrUpdate reuses the found row's
 * table id so writes replace rows rather than duplicate them. Deletes either drop rows or, when a
 * draft must be kept, blank the row's last message and unread count instead.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;

import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.storage.db.greendao.dao.RecentMessageDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/** The recent conversations, one row per account and conversation. */
public class RecentMsgDBManager {
    private static RecentMsgDBManager INSTANCE;
    private final DaoSession daoSession;

    private RecentMsgDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    public static synchronized RecentMsgDBManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new RecentMsgDBManager(context);
        }
        return INSTANCE;
    }

    public List<RecentMessage> queryWithCondition(List<WhereCondition> conditions) {
        org.greenrobot.greendao.query.QueryBuilder<RecentMessage> qb = daoSession.queryBuilder(RecentMessage.class);
        // Each condition is added with where, so all of them must hold. An empty list selects
        // every row.
        for (WhereCondition c : conditions) {
            qb.where(c);
        }
        return qb.orderDesc(RecentMessageDao.Properties.LastMsgTime).list();
    }

    public List<RecentMessage> queryRecentMessageByChatType(String account, int chatType) {
        return daoSession.queryBuilder(RecentMessage.class).where(RecentMessageDao.Properties.Account.eq(account),
                RecentMessageDao.Properties.ChatType.eq(chatType)).orderDesc(RecentMessageDao.Properties.LastMsgTime).list();
    }

    public RecentMessage queryRecentMessage(String account, String conversationId) {
        List<RecentMessage> list = daoSession.queryBuilder(RecentMessage.class).where(RecentMessageDao.Properties.Account.eq(account),
                RecentMessageDao.Properties.ConversationId.eq(conversationId)).list();
        // Returns the first match of an unordered query, or null.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Writes the row over the one of the same account and conversation, or adds it; the row id. */
    public synchronized long insertOrUpdate(RecentMessage message) {
        // The method is synchronized, so two concurrent calls cannot both miss the row and each
        // insert one. Writes through the other methods do not take this lock.
        RecentMessage old = queryRecentMessage(message.getAccount(), message.getConversationId());
        if (old != null) {
            message.setTableId(old.getTableId());
        }
        return daoSession.insertOrReplace(message);
    }

    public void updateEntity(RecentMessage message) {
        daoSession.update(message);
    }

    /** Updates the row when subscribed; emits true. */
    public io.reactivex.Observable<Boolean> updateEntityRx(RecentMessage message) {
        // fromCallable defers the update until subscription and runs it on the subscribing thread.
        // A failing update reaches the observer as an error instead of true.
        return io.reactivex.Observable.fromCallable(() -> {
            daoSession.update(message);
            return true;
        });
    }

    public void deleteRecentMsgById(String account, String conversationId, boolean keepDraft) {
        RecentMessage old = queryRecentMessage(account, conversationId);
        // Example: with keepDraft true and draft "hi", the row stays with empty last text and zero
        // unread. A null or "" draft deletes the row, and with no row nothing happens.
        if (old != null && keepDraft && old.getDraftText() != null && !old.getDraftText().isEmpty()) {
            // the conversation's messages are gone; the row stays for its draft
            old.setLastMsgText("");
            old.setUnreadCount(0);
            daoSession.update(old);
        } else if (old != null) {
            daoSession.delete(old);
        }
    }

    public void deleteRecentMsgByChatType(String account, int chatType) {
        // Rows are deleted one by one, outside a transaction.
        for (RecentMessage m : queryRecentMessageByChatType(account, chatType)) {
            daoSession.delete(m);
        }
    }

    /** Drops the conversations of the type whose last message is older than the time. */
    public void deleteRecentMsgByChatTypeAndTime(int chatType, long before) {
        // lt is strictly less than, so a conversation whose last time equals before stays. The
        // delete is not limited to one account.
        for (RecentMessage m : daoSession.queryBuilder(RecentMessage.class).where(RecentMessageDao.Properties.ChatType.eq(chatType),
                RecentMessageDao.Properties.LastMsgTime.lt(before)).list()) {
            daoSession.delete(m);
        }
    }
}
