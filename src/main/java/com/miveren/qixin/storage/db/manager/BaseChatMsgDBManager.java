/*
 * Reads, writes and deletes BaseChatMessage rows through greenDAO, mostly filtered by account
 * together with conversation id, domain, message id or read status. Every method goes through the
 * one DaoSession taken from DaoManager in the constructor, and getInstance keeps one shared
 * instance. Upserts run through insertOrUpdateMessage, which looks up an existing row with
 * queryWithCondition and then calls updateMessage or insertMessage. Bulk deletes first list the
 * matching rows and then call deleteMessage for each one inside runInTx, so attached content rows
 * are removed as well. Unread counts come either from a QueryBuilder count or from a raw SQL join
 * with the notification table, whose cursor countAndClose reads and closes.
 */
package com.miveren.qixin.storage.db.manager;

import android.content.Context;
import android.database.Cursor;

import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.PubSubItemContent;
import com.miveren.qixin.storage.db.greendao.dao.BaseChatMessageDao;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.storage.db.greendao.dao.MsgNotificationEntityDao;
import com.miveren.qixin.storage.db.greendao.manager.DaoManager;
import com.miveren.qixin.utils.MessageUtils;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class BaseChatMsgDBManager {
    /**
     * Created on the first getInstance call; the Context passed on any later call is ignored
     * because the cached instance is returned.
     */
    private static BaseChatMsgDBManager BASE_CHAT_MSG_DBMANAGER_INSTANCE;
    /**
     * Set once in the constructor after DaoManager.init has been called with the context, and used
     * by every method here except queryMessageByTableId.
     */
    private DaoSession daoSession;

    public BaseChatMsgDBManager(Context context) {
        DaoManager manager = DaoManager.getInstance();
        manager.init(context);
        daoSession = manager.getDaoSession();
    }

    public static BaseChatMsgDBManager getInstance(Context context) {
        if (BASE_CHAT_MSG_DBMANAGER_INSTANCE == null) {
            BASE_CHAT_MSG_DBMANAGER_INSTANCE = new BaseChatMsgDBManager(context);
        }
        return BASE_CHAT_MSG_DBMANAGER_INSTANCE;
    }

    /**
     * query all message by id
     *
     * @param id
     * @return
     */
    public List<BaseChatMessage> queryAllMessagesById(String account, String id) {
        // A null or empty account or id is compared as the empty string, so the query always holds
        // an equality test on '' instead of on null.
        String currentAccount = StringUtils.isEmpty(account) ? "" : account;
        String currentId = StringUtils.isEmpty(id) ? "" : id;
        WhereCondition accountCondition = BaseChatMessageDao.Properties.Account.eq(currentAccount);
        WhereCondition idCondition = BaseChatMessageDao.Properties.ConversationId.eq(currentId);
        QueryBuilder builder = daoSession.queryBuilder(BaseChatMessage.class);
        // Results run oldest first by MsgServerTime.
        return builder.orderAsc(BaseChatMessageDao.Properties.MsgServerTime).where(accountCondition, idCondition).list();
    }

    /**
     * query message by messageId
     *
     * @param messageId
     * @return
     */
    public BaseChatMessage queryMessageByMessageId(String account, String messageId) {
        // When several rows share the message id, the first one in list order is returned.
        WhereCondition accountCondition = BaseChatMessageDao.Properties.Account.eq(account);
        WhereCondition idCondition = BaseChatMessageDao.Properties.MessageId.eq(messageId);
        QueryBuilder builder = daoSession.queryBuilder(BaseChatMessage.class);
        List<BaseChatMessage> messages = builder.where(accountCondition, idCondition).list();
        if (messages != null && messages.size() > 0) {
            return messages.get(0);
        }

        // Reached only when the list was empty; greenDAO's unique() returns null when no row
        // matches, so this usually gives null.
        return (BaseChatMessage) builder.where(accountCondition, idCondition).unique();
    }

    /**
     * @param account
     * @param id
     * @return
     */
    public List<BaseChatMessage> queryAllMessagesReverseById(String account, String id) {
        WhereCondition accountCondition = BaseChatMessageDao.Properties.Account.eq(account);
        WhereCondition idCondition = BaseChatMessageDao.Properties.ConversationId.eq(id);
        QueryBuilder builder = daoSession.queryBuilder(BaseChatMessage.class);
        // Newest first by TableId rather than by server time, unlike queryAllMessagesById.
        return builder.orderDesc(BaseChatMessageDao.Properties.TableId).where(accountCondition, idCondition).list();
    }


    /**
     * query all message by account
     *
     * @param account
     * @return
     */
    public List<BaseChatMessage> queryAllMessagesByAccount(String account) {
        WhereCondition accountCondition = BaseChatMessageDao.Properties.Account.eq(account);
        QueryBuilder builder = daoSession.queryBuilder(BaseChatMessage.class);
        // Covers every conversation of the account, oldest first by server time.
        return builder.orderAsc(BaseChatMessageDao.Properties.MsgServerTime).where(accountCondition).list();
    }

    public List<BaseChatMessage> queryIMMessagesByAccount(String account) {
        WhereCondition accountCondition = BaseChatMessageDao.Properties.Account.eq(account);
        WhereCondition chatDomainCondition = BaseChatMessageDao.Properties.Domain.eq(RuixinMessage.ChatType.COMMON.getDomain());
        WhereCondition groupChatDomainCondition = BaseChatMessageDao.Properties.Domain.eq(RuixinMessage.ChatType.GROUP.getDomain());
        QueryBuilder builder = daoSession.queryBuilder(BaseChatMessage.class);
        // Matches account AND (domain of COMMON OR domain of GROUP); the results come back in no
        // set order.
        return builder.where(accountCondition, builder.or(chatDomainCondition, groupChatDomainCondition)).list();
    }


    public List<BaseChatMessage> queryPubsubMessagesNoID() {
        WhereCondition idnull = BaseChatMessageDao.Properties.MessageId.isNull();
        WhereCondition idnotull = BaseChatMessageDao.Properties.MessageId.isNotNull();
        WhereCondition idempty = BaseChatMessageDao.Properties.MessageId.eq("");
        WhereCondition contentTypeCondition = BaseChatMessageDao.Properties.MsgContentType.eq(RuixinMessage.MsgContentType.PUBSUB.getIndex());
        QueryBuilder builder = daoSession.queryBuilder(BaseChatMessage.class);
        // NULL and '' are tested separately because SQL equality with '' never matches a NULL
        // column. The result spans all accounts and keeps only pubsub content-type rows that have
        // no usable message id.
        return builder.where(builder.or(idnull, builder.and(idnotull, idempty)), contentTypeCondition).list();
    }

    /**
     * query message where condition
     *
     * @param whereConditions
     * @return
     */
    public List<BaseChatMessage> queryWithCondition(List<WhereCondition> whereConditions) {
        // Stays null if the query throws, so callers must check for null as well as for an empty
        // list.
        List<BaseChatMessage> messages = null;
        QueryBuilder builder = daoSession.queryBuilder(BaseChatMessage.class);
        try {
            if (whereConditions != null && whereConditions.size() > 0) {
                for (int i = 0; i < whereConditions.size(); i++) {
                    // Each condition is ANDed with the others. For example, account = 'a' plus
                    // messageId = 'm1' selects only rows that match both.
                    builder.where(whereConditions.get(i));
                }
                messages = builder.orderAsc(BaseChatMessageDao.Properties.TableId).list();
            } else {
                // With a null or empty list no filter is applied, so every BaseChatMessage row in
                // the table is returned, ordered by TableId ascending.
                messages = builder.orderAsc(BaseChatMessageDao.Properties.TableId).list();
            }
        } catch (Exception e) {
            LogUtils.e(e);
            messages = null;
        }

        return messages;
    }

    /**
     * query message where conversationId
     *
     * @param account
     * @param conversationId
     * @return
     */
    public List<BaseChatMessage> queryMessagesByConversationId(String account, String conversationId) {
        WhereCondition accountCondition = BaseChatMessageDao.Properties.Account.eq(account);
        WhereCondition conversationCondition = BaseChatMessageDao.Properties.ConversationId.eq(conversationId);
        QueryBuilder builder = daoSession.queryBuilder(BaseChatMessage.class);
        // No ordering is applied, unlike queryAllMessagesById.
        return builder.where(accountCondition, conversationCondition).list();
    }

    /**
     * query message where conversationId
     *
     * @param account
     * @param conversationId
     * @return
     */
    public List<BaseChatMessage> queryUnreadMessagesByConversationId(String account, String conversationId) {
        WhereCondition accountCondition = BaseChatMessageDao.Properties.Account.eq(account);
        WhereCondition conversationCondition = BaseChatMessageDao.Properties.ConversationId.eq(conversationId);
        // Matches only the UNREAD value; updateMessageRead instead selects everything that is not
        // READ.
        WhereCondition readStatusCondition = BaseChatMessageDao.Properties.ReadStatus.eq(RuiXinEnum.ReadStatus.UNREAD.getValue());
        QueryBuilder builder = daoSession.queryBuilder(BaseChatMessage.class);
        return builder.where(accountCondition, conversationCondition, readStatusCondition).list();
    }

    /**
     * @param message
     * @return
     */
    public long insertMessage(BaseChatMessage message) {
        // Returns the row id greenDAO reports for the insert. Exceptions are not caught here;
        // insertOrUpdateMessage wraps its calls to this method.
        return daoSession.insert(message);
    }

    /**
     * update list<>message to DB
     *
     * @param messages
     */
    public void updateMessages(List<BaseChatMessage> messages) {
        // Each message is updated on its own, with no transaction. A failure is logged by
        // updateMessage and the loop moves on to the next message; a null list throws.
        for (BaseChatMessage message : messages) {
            updateMessage(message);
        }
    }

    /**
     * update BaseChatMessage By tableid
     *
     * @param message
     */
    public boolean updateMessage(BaseChatMessage message) {
        try {
            // greenDAO updates by the entity's key, so the message must already have its TableId
            // set.
            daoSession.update(message);
            return true;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }

    }

    /**
     * update message to Readed
     *
     * @param account
     * @param conversationId
     */
    public void updateMessageRead(String account, String conversationId) {
        String currentAccount = StringUtils.isEmpty(account) ? "" : account;
        String currentId = StringUtils.isEmpty(conversationId) ? "" : conversationId;
        WhereCondition accountCondition = BaseChatMessageDao.Properties.Account.eq(currentAccount);
        WhereCondition idCondition = BaseChatMessageDao.Properties.ConversationId.eq(currentId);
        // Selects any status other than READ, so rows in a state other than UNREAD are also marked
        // READ.
        WhereCondition readCondition = BaseChatMessageDao.Properties.ReadStatus.notEq(RuiXinEnum.ReadStatus.READ.getValue());
        List<BaseChatMessage> messages = daoSession.queryBuilder(BaseChatMessage.class).where(accountCondition,
                idCondition, readCondition).list();
        if (messages != null) {
            for (BaseChatMessage message : messages) {
                if (message != null) {
                    message.setReadStatus(RuiXinEnum.ReadStatus.READ);
                    // Each row is written separately; a failed update is only logged and does not
                    // stop the loop.
                    updateMessage(message);
                }
            }
        }
    }

    /**
     * insert or replace a message
     *
     * @param message
     * @return
     */
    public long insertOrUpdateMessage(BaseChatMessage message) {
        // generate a messageId when the message has none
        if (message != null && EmptyUtils.isEmpty(message.getMessageId())) {
            message.setMessageId(MessageUtils.messageId(message.getConversationId()));
            // A freshly generated id cannot match a stored row, so no lookup is done. A message
            // that already has a TableId is updated and that TableId is returned; otherwise it is
            // inserted. Either path returns -1 on failure.
            if (EmptyUtils.isNotEmpty(message.getTableId())) {
                return updateMessage(message) ? message.getTableId() : -1;
            } else {
                try {
                    return insertMessage(message);
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                return -1;
            }
        } else {
            // The message already carries an id, so the row with the same account and messageId is
            // looked up so that it is overwritten rather than duplicated.
            List<WhereCondition> whereConditions = new ArrayList<>();
            whereConditions.add(BaseChatMessageDao.Properties.Account.eq(message.getAccount()));
            whereConditions.add(BaseChatMessageDao.Properties.MessageId.eq(message.getMessageId()));

            List<BaseChatMessage> messages = queryWithCondition(whereConditions);
            if (messages != null && messages.size() > 0) {
                BaseChatMessage tmp = messages.get(0);
                // Copying the stored key makes update overwrite that row. For example, an incoming
                // "m1" for account "a" stored at TableId 42 is updated in place and 42 is
                // returned.
                message.setTableId(tmp.getTableId());

                return updateMessage(message) ? tmp.getTableId() : -1;
            } else {
                // Reached when no row matches, and also when queryWithCondition failed and
                // returned null; in both cases the message is inserted as new.
                try {
                    return insertMessage(message);
                } catch (Exception e) {
                    LogUtils.e(e);
                }
                return -1;
            }
        }

    }

    /**
     * @param message
     * @return
     */
    public boolean deleteMessage(BaseChatMessage message) {
        try {
            // Each attached content entity is deleted through its own delete() before the message
            // row, so no content row is left behind once the message is gone.
            if (message.getTextMsgContent() != null) {
                message.getTextMsgContent().delete();
            }
            if (message.getFileMsgContent() != null) {
                message.getFileMsgContent().delete();
            }
            if (message.getShareMsgContent() != null) {
                message.getShareMsgContent().delete();
            }
            if (message.getVCardMsgContent() != null) {
                message.getVCardMsgContent().delete();
            }
            if (message.getPubsubMsgContents() != null) {
                List<PubSubItemContent> pubsubContentItems = message.getPubsubMsgContents();
                // Pubsub items are deleted one at a time; there can be several per message.
                for (PubSubItemContent item : pubsubContentItems) {
                    item.delete();
                }
            }
            daoSession.delete(message);
            return true;
        } catch (Exception e) {
            // Because the exception is caught here, an enclosing runInTx sees no error and keeps
            // the deletions already made.
            LogUtils.e(e);
        }
        return false;
    }

    /**
     * delete message by conversation id
     *
     * @param account
     * @param conversationId
     */
    public void deleteMessagesById(String account, String conversationId) {
        WhereCondition accountCondition = BaseChatMessageDao.Properties.Account.eq(account);
        WhereCondition conversationCondition = BaseChatMessageDao.Properties.ConversationId.eq(conversationId);
        QueryBuilder builder = daoSession.queryBuilder(BaseChatMessage.class);
        // Rows are listed outside the transaction; an empty result skips the transaction entirely.
        List<BaseChatMessage> messages = builder.where(accountCondition, conversationCondition).list();
        if (EmptyUtils.isNotEmpty(messages)) {
            try {
                // All deletions for the conversation run in one transaction, and each goes through
                // deleteMessage so content rows are removed too.
                daoSession.runInTx(new Runnable() {
                    @Override
                    public void run() {
                        for (BaseChatMessage message : messages) {
                            deleteMessage(message);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * delete message by domain
     *
     * @param domain
     */
    public void deleteMessagesByDomain(String account, String domain) {
        WhereCondition accountCondition = BaseChatMessageDao.Properties.Account.eq(account);
        WhereCondition domainCondition = BaseChatMessageDao.Properties.Domain.eq(domain);
        QueryBuilder builder = daoSession.queryBuilder(BaseChatMessage.class);
        // Same pattern as deleteMessagesById, but selects every conversation of the account in
        // that domain.
        List<BaseChatMessage> messages = builder.where(accountCondition, domainCondition).list();
        if (EmptyUtils.isNotEmpty(messages)) {
            try {
                daoSession.runInTx(new Runnable() {
                    @Override
                    public void run() {
                        for (BaseChatMessage message : messages) {
                            deleteMessage(message);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * delete messages older than the given server time
     *
     * @param domain
     * @param time
     */
    public void deleteMessagesByDomainAndTime(String domain, long time) {
        WhereCondition domainCondition = BaseChatMessageDao.Properties.Domain.eq(domain);
        // Strictly older than time: with time 1000, a row at 999 is deleted and a row at 1000 is
        // kept. No account filter is applied, so all accounts are affected.
        WhereCondition timeCondition = BaseChatMessageDao.Properties.MsgServerTime.lt(time);
        QueryBuilder builder = daoSession.queryBuilder(BaseChatMessage.class);
        List<BaseChatMessage> messages = builder.where(domainCondition, timeCondition).list();
        if (EmptyUtils.isNotEmpty(messages)) {
            try {
                daoSession.runInTx(new Runnable() {
                    @Override
                    public void run() {
                        for (BaseChatMessage message : messages) {
                            deleteMessage(message);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }


    /**
     * query message by message table id
     *
     * @param tableId
     * @return
     */
    public BaseChatMessage queryMessageByTableId(long tableId) {
        // Takes the session from DaoManager instead of the field.
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        // The row must exist: get(0) on an empty result throws IndexOutOfBoundsException.
        return daoSession.queryRaw(BaseChatMessage.class, "where TABLE_ID = ?", tableId + "").get(0);
    }

    /**
     * query only one message by account and jid and pubsubMsgContent
     *
     * @param account
     * @param jid
     * @param pubsubMsgContent
     * @return
     */
    public BaseChatMessage queryMessage(String account, String jid, String pubsubMsgContent) {
        WhereCondition accountCondition = BaseChatMessageDao.Properties.Account.eq(account);
        WhereCondition conversationCondition = BaseChatMessageDao.Properties.ConversationId.eq(jid);
        WhereCondition pubsubIdCondition = BaseChatMessageDao.Properties.PubsubMsgContents.eq(pubsubMsgContent);
        List<BaseChatMessage> messages = daoSession.queryBuilder(BaseChatMessage.class).where(accountCondition,
                conversationCondition, pubsubIdCondition).list();
        // Returns a message only when exactly one row matches; zero matches or several matches
        // both give null.
        if (messages != null && messages.size() == 1) {
            return messages.get(0);
        }
        return null;
    }

    /**
     * delete all messages where jid
     *
     * @param account
     * @param jid
     */
    public void deleteMessageByJid(String account, String jid) {
        WhereCondition conversationIdCondition = BaseChatMessageDao.Properties.ConversationId.eq(jid);
        WhereCondition accountCondition = BaseChatMessageDao.Properties.Account.eq(account);
        List<BaseChatMessage> messages = daoSession.queryBuilder(BaseChatMessage.class).where(conversationIdCondition, accountCondition).list();
        // Unlike deleteMessagesById, only the message rows are deleted, with no content-entity
        // cleanup, and any exception from the transaction reaches the caller.
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (BaseChatMessage message : messages) {
                    daoSession.delete(message);
                }
            }
        });
    }

    /**********************************************/
    /*****************query pubsub*****************/
    /**********************************************/
    public long queryPubsubUneadCount(String account) {
        // Outside the party environment this counts every unread rx.pubsub row of the account. The
        // party branch also excludes the two conversation ids from GlobalConfig.
        if(!AppConfig.APP_EVIROMENT_PARTY){
            return daoSession.queryBuilder(BaseChatMessage.class).where(BaseChatMessageDao.Properties.Account.eq(account),
                    BaseChatMessageDao.Properties.Domain.eq("rx.pubsub"),
                    BaseChatMessageDao.Properties.ReadStatus.eq(RuiXinEnum.ReadStatus.UNREAD.getValue())).count();
        }else {
            return daoSession.queryBuilder(BaseChatMessage.class).where(BaseChatMessageDao.Properties.Account.eq(account),//当前账号
                    BaseChatMessageDao.Properties.Domain.eq("rx.pubsub"),//订阅号
                    BaseChatMessageDao.Properties.ReadStatus.eq(RuiXinEnum.ReadStatus.UNREAD.getValue()),//未读
                    BaseChatMessageDao.Properties.ConversationId.notEq(GlobalConfig.DJDB_NODE_ID),
                    BaseChatMessageDao.Properties.ConversationId.notEq(GlobalConfig.DJTZ_NODE_ID))
                    .count();
        }
    }

    /**
     * Counts unread rx.pubsub messages of the account whose conversation has a notification row
     * with NotificationEnabled 0.
     */
    public long queryPubsubUnreadCountBlocked(String account) {
        Cursor cursor = queryUnreadBlocked(account, "rx.pubsub");
        return countAndClose(cursor);
    }

    private Cursor queryUnreadBlocked(String account, String domain) {
        // Column names come from the generated DAO properties. The UNREAD value and 0 are
        // concatenated in as literals, while account (and domain) are bound as ? parameters.
        // Because this is an inner join, a message is counted once for every matching notification
        // row.
        String queryStringBlocked = "select base_chat_message."
                + BaseChatMessageDao.Properties.TableId.columnName
                + " from base_chat_message inner join notification on notification."
                + MsgNotificationEntityDao.Properties.Account.columnName + " = base_chat_message."
                + BaseChatMessageDao.Properties.Account.columnName + " and notification."
                + MsgNotificationEntityDao.Properties.ConversationId.columnName + " = base_chat_message."
                + BaseChatMessageDao.Properties.ConversationId.columnName
                + " and base_chat_message." + BaseChatMessageDao.Properties.Account.columnName + " = ?  and base_chat_message."
                + BaseChatMessageDao.Properties.ReadStatus.columnName + " = "
                + RuiXinEnum.ReadStatus.UNREAD.getValue() + " and notification."
                + MsgNotificationEntityDao.Properties.NotificationEnabled.columnName + " = "
                + 0 + " ";

        // An empty or null domain drops the domain filter, which counts blocked unread messages
        // across all domains. The argument array must hold one value per ?, which is two here and
        // one in the else branch.
        if (!StringUtils.isEmpty(domain)) {
            queryStringBlocked = queryStringBlocked
                    + " and base_chat_message."
                    + BaseChatMessageDao.Properties.Domain.columnName + " = ?;";
            return daoSession.getDatabase()
                    .rawQuery(queryStringBlocked,
                            new String[]{account, domain});
        } else {
            queryStringBlocked = queryStringBlocked + ";";
            return daoSession.getDatabase()
                    .rawQuery(queryStringBlocked,
                            new String[]{account});
        }


    }

    /**
     * A plain count of unread group-chat rows with no notification filter;
     * queryGroupChatUnreadCountBlocked gives the subset in conversations whose notifications are
     * disabled.
     */
    public long queryGroupChatUneadCount(String account) {
        return daoSession.queryBuilder(BaseChatMessage.class).where(BaseChatMessageDao.Properties.Account.eq(account),
                BaseChatMessageDao.Properties.Domain.eq("rx.im.groupchat"),
                BaseChatMessageDao.Properties.ReadStatus.eq(RuiXinEnum.ReadStatus.UNREAD.getValue())).count();
    }

    public long queryGroupChatUnreadCountBlocked(String account) {
        Cursor cursor = queryUnreadBlocked(account, "rx.im.groupchat");
        return countAndClose(cursor);
    }

    /**
     * A plain count of unread rx.im.chat rows; the Blocked variant below restricts this to
     * conversations with notifications disabled.
     */
    public long queryChatUneadCount(String account) {
        return daoSession.queryBuilder(BaseChatMessage.class).where(BaseChatMessageDao.Properties.Account.eq(account),
                BaseChatMessageDao.Properties.Domain.eq("rx.im.chat"),
                BaseChatMessageDao.Properties.ReadStatus.eq(RuiXinEnum.ReadStatus.UNREAD.getValue())).count();
    }

    public long queryChatUnreadCountBlocked(String account) {
        Cursor cursor = queryUnreadBlocked(account, "rx.im.chat");
        return countAndClose(cursor);
    }

    /**
     * A null cursor counts as 0. The cursor is closed in finally, even if getCount throws.
     */
    private long countAndClose(Cursor cursor) {
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public List<BaseChatMessage> queryAllUnreadMessages(String account) {
        // Covers every conversation and domain of the account, in no set order.
        return daoSession.queryBuilder(BaseChatMessage.class).where(BaseChatMessageDao.Properties.Account.eq(account),
                BaseChatMessageDao.Properties.ReadStatus.eq(RuiXinEnum.ReadStatus.UNREAD.getValue())).list();
    }

    /**
     * 查询最近一条消息
     *
     * @param account
     * @param id
     * @return
     */
    public BaseChatMessage queryLastMesasgeSummary(String account, String id) {
        WhereCondition accountCondition = BaseChatMessageDao.Properties.Account.eq(account);
        WhereCondition conversationCondition = BaseChatMessageDao.Properties.ConversationId.eq(id);

        List<BaseChatMessage> messages = daoSession.queryBuilder(BaseChatMessage.class).where(accountCondition,conversationCondition)
                .orderDesc(BaseChatMessageDao.Properties.MsgServerTime).list();
        if (messages != null && messages.size() > 0) {
            return messages.get(0);
        }
        return null;
    }

}
