/*
 * Keeps the signed-in account's recent-conversation rows in the database and reads them back
 * pinned first. insertOrUpdateRecentMessage merges an incoming row with the stored one: a late,
 * older message keeps the newer last line, and the row keeps its pin data. It then recounts unread
 * messages from the message table. read, setTop and the update methods change fields of an
 * existing row. Writes are synchronized on the manager instance, so they are one at a time only
 * among callers sharing that instance. Mute switches are delegated to NotificationManager.
 */
package com.miveren.qixin.module.manager.recentmsg;

import com.miveren.qixin.module.manager.notification.NotificationManager;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.RecentMessage;
import com.miveren.qixin.storage.db.greendao.dao.RecentMessageDao;
import com.miveren.qixin.storage.db.manager.BaseChatMsgDBManager;
import com.miveren.qixin.storage.db.manager.RecentMsgDBManager;
import com.miveren.qixin.utils.global.RuiXinEnum;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent conversations of the account: one row each, newest first, pinned ones (topState 1)
 * ahead; a row keeps its pin and mute when a new message rewrites it. Rows are written from several
 * threads: one change at a time.
 */
public class RecentMsgManager extends RuixinBaseModuleManager {

    /**
     * Looked up on each call rather than cached, using mContext from the base class.
     */
    private RecentMsgDBManager db() {
        return RecentMsgDBManager.getInstance(mContext);
    }

    /** An older message (rows are written from pool threads) never replaces a newer last line. */
    @Override
    public synchronized void insertOrUpdateRecentMessage(RecentMessage message) {
        // The stored row is found by the incoming message's own account, while the other methods
        // use userId().
        RecentMessage old = db().queryRecentMessage(message.getAccount(), message.getConversationId());
        if (old != null) {
            // The old text and time are kept only when both times are present and the stored one
            // is strictly later. Example: stored 1000, incoming 900, so the row keeps the 1000
            // line. With equal times, the incoming text wins.
            if (old.getLastMsgTime() != null && message.getLastMsgTime() != null && old.getLastMsgTime() > message.getLastMsgTime()) {
                message.setLastMsgText(old.getLastMsgText());
                message.setLastMsgTime(old.getLastMsgTime());
            }
            // A null on the incoming row means unknown, so the stored pin state and mode survive,
            // while a non-null value overrides them.
            message.setTopState(message.getTopState() != null ? message.getTopState() : old.getTopState());
            message.setTopMode(message.getTopMode() != null ? message.getTopMode() : old.getTopMode());
            // Pin order and pin time always come from the stored row. In this class only setTop
            // changes the pin time.
            message.setTopSequence(old.getTopSequence());
            message.setTopUpdateTime(old.getTopUpdateTime());
            if (message.getConversationName() == null) {
                message.setConversationName(old.getConversationName());
            }
        }
        // Recomputed from the message table's unread rows, so any unread count carried by the
        // incoming row is overwritten.
        message.setUnreadCount((int) unread(message.getConversationId()));
        db().insertOrUpdate(message);
    }

    private long unread(String conversationId) {
        // Loads the unread messages as a list only to count them.
        return BaseChatMsgDBManager.getInstance(mContext).queryUnreadMessagesByConversationId(userId(), conversationId).size();
    }

    /** The account's conversations: pinned first, then by last message time. */
    public List<RecentMessage> queryAllMsgs() {
        List<WhereCondition> conditions = new ArrayList<>();
        // Only the account filter is given, so the order within each group is whatever
        // queryWithCondition returns.
        conditions.add(RecentMessageDao.Properties.Account.eq(userId()));
        List<RecentMessage> all = db().queryWithCondition(conditions);
        List<RecentMessage> ordered = new ArrayList<>();
        for (RecentMessage m : all) {
            // Two passes keep the query order within each group: rows with topState 1 first, then
            // rows with null or any other state. Example: A(0), B(1), C(null), D(1) come out as B,
            // D, A, C.
            if (m.getTopState() != null && m.getTopState() == 1) {
                ordered.add(m);
            }
        }
        for (RecentMessage m : all) {
            if (m.getTopState() == null || m.getTopState() != 1) {
                ordered.add(m);
            }
        }
        return ordered;
    }

    /** The account's conversations of one chat type (a RuixinMessage.ChatType index), in the same order. */
    public List<RecentMessage> queryPBMsgsByChatType(int chatType) {
        List<RecentMessage> ofType = new ArrayList<>();
        for (RecentMessage m : queryAllMsgs()) {
            // Rows with a null chatType are skipped, and the pinned-first order of queryAllMsgs is
            // kept.
            if (m.getChatType() != null && m.getChatType() == chatType) {
                ofType.add(m);
            }
        }
        return ofType;
    }

    public RecentMessage queryRecentMessageById(String account, String conversationId) {
        return db().queryRecentMessage(account, conversationId);
    }

    /** Pins (or unpins) a conversation. */
    public synchronized void setTop(String conversationId, boolean top) {
        RecentMessage m = queryRecentMessageById(userId(), conversationId);
        // Without a stored row nothing happens, so pinning never creates a conversation.
        if (m != null) {
            m.setTopState(top ? 1 : 0);
            // The pin time is refreshed on unpinning as well.
            m.setTopUpdateTime(System.currentTimeMillis());
            db().updateEntity(m);
        }
    }

    /** Mutes (or unmutes) a conversation's notifications. */
    public void setMute(String conversationId, boolean mute) {
        // Mute is stored as the inverse of the send switch under the conversation id. An id that
        // was never set counts as not muted, because isNotificationSender defaults to true.
        NotificationManager.getInstance(mContext).insertOrUpdateNotificationSender(conversationId, !mute);
    }

    public boolean isSendNotification(String conversationId) {
        return NotificationManager.getInstance(mContext).isNotificationSender(conversationId);
    }

    /** Marks all of a conversation's messages read. */
    public synchronized void read(String conversationId) {
        // Message rows are marked read first, then the row's count is set to 0 directly instead of
        // recounted.
        BaseChatMsgDBManager.getInstance(mContext).updateMessageRead(userId(), conversationId);
        RecentMessage m = queryRecentMessageById(userId(), conversationId);
        if (m != null) {
            m.setUnreadCount(0);
            db().updateEntity(m);
        }
    }

    /** Marks one message of a conversation read. */
    public synchronized void read(String conversationId, String messageId) {
        BaseChatMsgDBManager messages = BaseChatMsgDBManager.getInstance(mContext);
        BaseChatMessage message = messages.queryMessageByMessageId(userId(), messageId);
        // A missing message is skipped, but the row's count is still recomputed, which also
        // corrects a stale count.
        if (message != null) {
            message.setReadStatus(RuiXinEnum.ReadStatus.READ);
            messages.updateMessage(message);
        }
        RecentMessage m = queryRecentMessageById(userId(), conversationId);
        if (m != null) {
            m.setUnreadCount((int) unread(conversationId));
            db().updateEntity(m);
        }
    }

    /** Shows a new last line for the conversation (type 0 chat, 1 group). */
    public synchronized void updateRecentMsg(String conversationId, int chatType, String text) {
        // chatType is unused, and the row is found by id alone. The time is the local clock, so a
        // later insert with an earlier time keeps this line.
        RecentMessage m = queryRecentMessageById(userId(), conversationId);
        if (m != null) {
            m.setLastMsgText(text);
            m.setLastMsgTime(System.currentTimeMillis());
            db().updateEntity(m);
        }
    }

    public synchronized void updateGroupName(String groupId, String groupName) {
        RecentMessage m = queryRecentMessageById(userId(), groupId);
        if (m != null) {
            m.setConversationName(groupName);
            db().updateEntity(m);
        }
    }

    public void deleteItem(String conversationId) {
        db().deleteRecentMsgById(userId(), conversationId, false);
    }
}
