/*
 * Maps BaseChatMessage objects to rows of the base_chat_message SQLite table through greenDAO.
 * Plain fields go straight into TEXT or INTEGER columns. Enums, the mention list and each kind of
 * message content pass through converter objects held by this DAO, so a whole message, content
 * included, is saved in a single row. bindValues turns an object into statement parameters and
 * readEntity turns a cursor row back into an object; both rely on the column positions listed in
 * Properties and createTable. attachEntity hands each attached object the DAO session, and
 * updateKeyAfterInsert copies the new row id into the object after an insert.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.impl.MentionedType;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.FileContent;
import com.miveren.qixin.storage.db.entity.PubSubItemContent;
import com.miveren.qixin.storage.db.entity.RuiXinCallContent;
import com.miveren.qixin.storage.db.entity.ShareContent;
import com.miveren.qixin.storage.db.entity.TextContent;
import com.miveren.qixin.storage.db.entity.VCardContent;
import com.miveren.qixin.utils.global.RuiXinEnum;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "base_chat_message".
*/
public class BaseChatMessageDao extends AbstractDao<BaseChatMessage, Long> {

    /**
     * greenDAO uses this table name in the SQL it builds. It must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "base_chat_message";

    /**
     * Properties of entity BaseChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 26 are column positions: the cursor reads field n at offset + n, and
         * bindValues binds it at parameter n + 1. Only TableId is the primary key.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property MessageId = new Property(2, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property ConversationId = new Property(3, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property ConversationName = new Property(4, String.class, "conversationName", false, "CONVERSATION_NAME");
        public final static Property AvatarUrl = new Property(5, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property FromId = new Property(6, String.class, "fromId", false, "FROM_ID");
        public final static Property ToId = new Property(7, String.class, "toId", false, "TO_ID");
        public final static Property Direction = new Property(8, String.class, "direction", false, "DIRECTION");
        public final static Property MsgType = new Property(9, String.class, "msgType", false, "MSG_TYPE");
        /**
         * Declared Integer because the content type is stored as a number through its converter,
         * while the entity itself holds an enum.
         */
        public final static Property MsgContentType = new Property(10, Integer.class, "msgContentType", false, "MSG_CONTENT_TYPE");
        public final static Property MsgStatus = new Property(11, String.class, "msgStatus", false, "MSG_STATUS");
        /**
         * ReadStatus is also stored as a number. The other enum-backed properties in this list are
         * stored as String.
         */
        public final static Property ReadStatus = new Property(12, Integer.class, "readStatus", false, "READ_STATUS");
        /**
         * A Long stored in an INTEGER column and read back with getLong, so the full 64-bit value
         * survives a save and reload.
         */
        public final static Property MsgServerTime = new Property(13, Long.class, "msgServerTime", false, "MSG_SERVER_TIME");
        public final static Property Domain = new Property(14, String.class, "domain", false, "DOMAIN");
        public final static Property Event = new Property(15, String.class, "event", false, "EVENT");
        public final static Property Remark = new Property(16, String.class, "remark", false, "REMARK");
        public final static Property DraftText = new Property(17, String.class, "draftText", false, "DRAFT_TEXT");
        public final static Property Version = new Property(18, Integer.class, "version", false, "VERSION");
        /**
         * From here on each property holds a converted value. The mention type, the mention list
         * and every content kind are written as text in this table, not as rows of separate
         * tables.
         */
        public final static Property MentionedType = new Property(19, String.class, "mentionedType", false, "MENTIONED_TYPE");
        public final static Property MentionedList = new Property(20, String.class, "mentionedList", false, "MENTIONED_LIST");
        public final static Property TextMsgContent = new Property(21, String.class, "textMsgContent", false, "TEXT_MSG_CONTENT");
        public final static Property FileMsgContent = new Property(22, String.class, "fileMsgContent", false, "FILE_MSG_CONTENT");
        public final static Property ShareMsgContent = new Property(23, String.class, "shareMsgContent", false, "SHARE_MSG_CONTENT");
        public final static Property VCardMsgContent = new Property(24, String.class, "vCardMsgContent", false, "V_CARD_MSG_CONTENT");
        public final static Property RuiXinCallContent = new Property(25, String.class, "ruiXinCallContent", false, "RUI_XIN_CALL_CONTENT");
        /**
         * Holds a whole list of pubsub items, yet maps to a single String column.
         */
        public final static Property PubsubMsgContents = new Property(26, String.class, "pubsubMsgContents", false, "PUBSUB_MSG_CONTENTS");
    }

    /**
     * attachEntity hands this session to every entity it attaches. Only the two-argument
     * constructor sets it.
     */
    private DaoSession daoSession;

    /**
     * Each converter is created once per DAO and reused for every row read or written. What it
     * returns on read must equal what it was given on write, or values would change across a save
     * and reload.
     */
    private final BaseChatMessage.DirectionConverter directionConverter = new BaseChatMessage.DirectionConverter();
    private final BaseChatMessage.MsgTypeConverter msgTypeConverter = new BaseChatMessage.MsgTypeConverter();
    private final BaseChatMessage.MsgContentTypeConverter msgContentTypeConverter = new BaseChatMessage.MsgContentTypeConverter();
    private final BaseChatMessage.MsgStatusConverter msgStatusConverter = new BaseChatMessage.MsgStatusConverter();
    private final BaseChatMessage.ReadStatusConverter readStatusConverter = new BaseChatMessage.ReadStatusConverter();
    private final BaseChatMessage.MentionedTypeConverter mentionedTypeConverter = new BaseChatMessage.MentionedTypeConverter();
    /**
     * Turns the mention list into one string for MENTIONED_LIST, and turns that string back into a
     * list on read.
     */
    private final BaseChatMessage.StringListConverter mentionedListConverter = new BaseChatMessage.StringListConverter();
    /**
     * Each content converter turns a whole content object into one string in this row and back. On
     * read it is called only when its column is not NULL.
     */
    private final BaseChatMessage.TextContentConverter textMsgContentConverter = new BaseChatMessage.TextContentConverter();
    private final BaseChatMessage.FileContentConverter fileMsgContentConverter = new BaseChatMessage.FileContentConverter();
    private final BaseChatMessage.ShareContentConverter shareMsgContentConverter = new BaseChatMessage.ShareContentConverter();
    private final BaseChatMessage.VCardContentConverter vCardMsgContentConverter = new BaseChatMessage.VCardContentConverter();
    private final BaseChatMessage.RuiXinCallContentConverter ruiXinCallContentConverter = new BaseChatMessage.RuiXinCallContentConverter();
    /**
     * Converts the entire list of pubsub items to one string, so the list is always saved and
     * loaded as a unit.
     */
    private final BaseChatMessage.PubSubItemContentConverter pubsubMsgContentsConverter = new BaseChatMessage.PubSubItemContentConverter();

    /**
     * With no session given, daoSession stays null, so entities attached through this DAO receive
     * a null session.
     */
    public BaseChatMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so that attachEntity can give it to each entity it attaches.
     */
    public BaseChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "base_chat_message"
        // (...), so a repeat call does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must follow the Property ordinals. MSG_CONTENT_TYPE, READ_STATUS,
        // MSG_SERVER_TIME and VERSION are INTEGER to match their bindLong and getInt or getLong
        // calls. TABLE_ID, as INTEGER PRIMARY KEY AUTOINCREMENT, is SQLite's row id and never
        // reuses the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"base_chat_message\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"MESSAGE_ID\" TEXT," + // 2: messageId
                "\"CONVERSATION_ID\" TEXT," + // 3: conversationId
                "\"CONVERSATION_NAME\" TEXT," + // 4: conversationName
                "\"AVATAR_URL\" TEXT," + // 5: avatarUrl
                "\"FROM_ID\" TEXT," + // 6: fromId
                "\"TO_ID\" TEXT," + // 7: toId
                "\"DIRECTION\" TEXT," + // 8: direction
                "\"MSG_TYPE\" TEXT," + // 9: msgType
                "\"MSG_CONTENT_TYPE\" INTEGER," + // 10: msgContentType
                "\"MSG_STATUS\" TEXT," + // 11: msgStatus
                "\"READ_STATUS\" INTEGER," + // 12: readStatus
                "\"MSG_SERVER_TIME\" INTEGER," + // 13: msgServerTime
                "\"DOMAIN\" TEXT," + // 14: domain
                "\"EVENT\" TEXT," + // 15: event
                "\"REMARK\" TEXT," + // 16: remark
                "\"DRAFT_TEXT\" TEXT," + // 17: draftText
                "\"VERSION\" INTEGER," + // 18: version
                "\"MENTIONED_TYPE\" TEXT," + // 19: mentionedType
                "\"MENTIONED_LIST\" TEXT," + // 20: mentionedList
                "\"TEXT_MSG_CONTENT\" TEXT," + // 21: textMsgContent
                "\"FILE_MSG_CONTENT\" TEXT," + // 22: fileMsgContent
                "\"SHARE_MSG_CONTENT\" TEXT," + // 23: shareMsgContent
                "\"V_CARD_MSG_CONTENT\" TEXT," + // 24: vCardMsgContent
                "\"RUI_XIN_CALL_CONTENT\" TEXT," + // 25: ruiXinCallContent
                "\"PUBSUB_MSG_CONTENTS\" TEXT);"); // 26: pubsubMsgContents
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table and every stored message. With ifExists false, a missing table raises
        // an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"base_chat_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseChatMessage entity) {
        // greenDAO reuses statements, so clearing first turns each null field below into SQL NULL
        // instead of leaving the previous entity's value bound.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // A null key stays unbound, which lets SQLite choose the next row id on insert.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(3, messageId);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(4, conversationId);
        }
 
        String conversationName = entity.getConversationName();
        if (conversationName != null) {
            stmt.bindString(5, conversationName);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(6, avatarUrl);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(7, fromId);
        }
 
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(8, toId);
        }
 
        RuixinMessage.Direction direction = entity.getDirection();
        if (direction != null) {
            // The enum is not bound directly. The converter yields the string stored in DIRECTION,
            // and readEntity passes that string back through the same converter.
            stmt.bindString(9, directionConverter.convertToDatabaseValue(direction));
        }
 
        RuixinMessage.MsgType msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(10, msgTypeConverter.convertToDatabaseValue(msgType));
        }
 
        RuixinMessage.MsgContentType msgContentType = entity.getMsgContentType();
        if (msgContentType != null) {
            // Converted to a number and bound with bindLong, matching the INTEGER column and the
            // getInt read at offset + 10.
            stmt.bindLong(11, msgContentTypeConverter.convertToDatabaseValue(msgContentType));
        }
 
        RuixinMessage.MsgStatus msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindString(12, msgStatusConverter.convertToDatabaseValue(msgStatus));
        }
 
        RuiXinEnum.ReadStatus readStatus = entity.getReadStatus();
        if (readStatus != null) {
            // Follows the same numeric path as msgContentType and is read back with getInt at
            // offset + 12.
            stmt.bindLong(13, readStatusConverter.convertToDatabaseValue(readStatus));
        }
 
        Long msgServerTime = entity.getMsgServerTime();
        if (msgServerTime != null) {
            // Bound unchanged with bindLong, so the stored number is exactly the entity's value.
            stmt.bindLong(14, msgServerTime);
        }
 
        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(15, domain);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(16, event);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(17, remark);
        }
 
        String draftText = entity.getDraftText();
        if (draftText != null) {
            stmt.bindString(18, draftText);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            // The Integer is widened to long for bindLong; the column is INTEGER and is read back
            // with getInt.
            stmt.bindLong(19, version);
        }
 
        MentionedType mentionedType = entity.getMentionedType();
        if (mentionedType != null) {
            stmt.bindString(20, mentionedTypeConverter.convertToDatabaseValue(mentionedType));
        }
 
        List<String> mentionedList = entity.getMentionedList();
        // Only null is skipped. An empty list is not null, so it still goes through the converter
        // and a value is stored instead of NULL.
        if (mentionedList != null) {
            stmt.bindString(21, mentionedListConverter.convertToDatabaseValue(mentionedList));
        }
 
        TextContent textMsgContent = entity.getTextMsgContent();
        if (textMsgContent != null) {
            // Each content column is filled independently of the others. A message with several
            // content objects set has all of them written, since nothing here checks
            // msgContentType.
            stmt.bindString(22, textMsgContentConverter.convertToDatabaseValue(textMsgContent));
        }
 
        FileContent fileMsgContent = entity.getFileMsgContent();
        if (fileMsgContent != null) {
            stmt.bindString(23, fileMsgContentConverter.convertToDatabaseValue(fileMsgContent));
        }
 
        ShareContent shareMsgContent = entity.getShareMsgContent();
        if (shareMsgContent != null) {
            stmt.bindString(24, shareMsgContentConverter.convertToDatabaseValue(shareMsgContent));
        }
 
        VCardContent vCardMsgContent = entity.getVCardMsgContent();
        if (vCardMsgContent != null) {
            // The vCard content is reduced to a string in this row, so a VCardContent taken from a
            // message is not a row of its own, and this DAO never gives it a session.
            stmt.bindString(25, vCardMsgContentConverter.convertToDatabaseValue(vCardMsgContent));
        }
 
        RuiXinCallContent ruiXinCallContent = entity.getRuiXinCallContent();
        if (ruiXinCallContent != null) {
            // Call content follows the same pattern: the converter's string goes to parameter 26,
            // the RUI_XIN_CALL_CONTENT column.
            stmt.bindString(26, ruiXinCallContentConverter.convertToDatabaseValue(ruiXinCallContent));
        }
 
        List<PubSubItemContent> pubsubMsgContents = entity.getPubsubMsgContents();
        if (pubsubMsgContents != null) {
            // The last parameter, 27, is ordinal 26 plus one. A new column goes after it here, in
            // the SQLiteStatement version, in both readEntity methods, in Properties and in
            // createTable.
            stmt.bindString(27, pubsubMsgContentsConverter.convertToDatabaseValue(pubsubMsgContents));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseChatMessage entity) {
        // Makes the identical bindings for Android's SQLiteStatement. greenDAO may use either
        // statement type, so both methods must change together.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(3, messageId);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(4, conversationId);
        }
 
        String conversationName = entity.getConversationName();
        if (conversationName != null) {
            stmt.bindString(5, conversationName);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(6, avatarUrl);
        }
 
        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(7, fromId);
        }
 
        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(8, toId);
        }
 
        RuixinMessage.Direction direction = entity.getDirection();
        if (direction != null) {
            stmt.bindString(9, directionConverter.convertToDatabaseValue(direction));
        }
 
        RuixinMessage.MsgType msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(10, msgTypeConverter.convertToDatabaseValue(msgType));
        }
 
        RuixinMessage.MsgContentType msgContentType = entity.getMsgContentType();
        if (msgContentType != null) {
            stmt.bindLong(11, msgContentTypeConverter.convertToDatabaseValue(msgContentType));
        }
 
        RuixinMessage.MsgStatus msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindString(12, msgStatusConverter.convertToDatabaseValue(msgStatus));
        }
 
        RuiXinEnum.ReadStatus readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(13, readStatusConverter.convertToDatabaseValue(readStatus));
        }
 
        Long msgServerTime = entity.getMsgServerTime();
        if (msgServerTime != null) {
            stmt.bindLong(14, msgServerTime);
        }
 
        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(15, domain);
        }
 
        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(16, event);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(17, remark);
        }
 
        String draftText = entity.getDraftText();
        if (draftText != null) {
            stmt.bindString(18, draftText);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(19, version);
        }
 
        MentionedType mentionedType = entity.getMentionedType();
        if (mentionedType != null) {
            stmt.bindString(20, mentionedTypeConverter.convertToDatabaseValue(mentionedType));
        }
 
        List<String> mentionedList = entity.getMentionedList();
        if (mentionedList != null) {
            stmt.bindString(21, mentionedListConverter.convertToDatabaseValue(mentionedList));
        }
 
        TextContent textMsgContent = entity.getTextMsgContent();
        if (textMsgContent != null) {
            stmt.bindString(22, textMsgContentConverter.convertToDatabaseValue(textMsgContent));
        }
 
        FileContent fileMsgContent = entity.getFileMsgContent();
        if (fileMsgContent != null) {
            stmt.bindString(23, fileMsgContentConverter.convertToDatabaseValue(fileMsgContent));
        }
 
        ShareContent shareMsgContent = entity.getShareMsgContent();
        if (shareMsgContent != null) {
            stmt.bindString(24, shareMsgContentConverter.convertToDatabaseValue(shareMsgContent));
        }
 
        VCardContent vCardMsgContent = entity.getVCardMsgContent();
        if (vCardMsgContent != null) {
            stmt.bindString(25, vCardMsgContentConverter.convertToDatabaseValue(vCardMsgContent));
        }
 
        RuiXinCallContent ruiXinCallContent = entity.getRuiXinCallContent();
        if (ruiXinCallContent != null) {
            stmt.bindString(26, ruiXinCallContentConverter.convertToDatabaseValue(ruiXinCallContent));
        }
 
        List<PubSubItemContent> pubsubMsgContents = entity.getPubsubMsgContents();
        if (pubsubMsgContents != null) {
            stmt.bindString(27, pubsubMsgContentsConverter.convertToDatabaseValue(pubsubMsgContents));
        }
    }

    /**
     * greenDAO calls this hook when it attaches a loaded or inserted entity. After the base call,
     * the entity gets this DAO's session, which is null if the DAO was built with the one-argument
     * constructor.
     */
    @Override
    protected final void attachEntity(BaseChatMessage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this table's block, offset + 0. offset is above zero
        // when another table's columns come first in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BaseChatMessage readEntity(Cursor cursor, int offset) {
        // Creates the object through its 27-argument constructor, so the values must stay in that
        // parameter order. Each converter runs only for a non-NULL column: a NULL DIRECTION, for
        // example, gives a null direction without calling directionConverter. msgContentType and
        // readStatus are read with getInt, the same numeric form bindValues wrote.
        BaseChatMessage entity = new BaseChatMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // messageId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // conversationId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // conversationName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatarUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toId
            cursor.isNull(offset + 8) ? null : directionConverter.convertToEntityProperty(cursor.getString(offset + 8)), // direction
            cursor.isNull(offset + 9) ? null : msgTypeConverter.convertToEntityProperty(cursor.getString(offset + 9)), // msgType
            cursor.isNull(offset + 10) ? null : msgContentTypeConverter.convertToEntityProperty(cursor.getInt(offset + 10)), // msgContentType
            cursor.isNull(offset + 11) ? null : msgStatusConverter.convertToEntityProperty(cursor.getString(offset + 11)), // msgStatus
            cursor.isNull(offset + 12) ? null : readStatusConverter.convertToEntityProperty(cursor.getInt(offset + 12)), // readStatus
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // msgServerTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // domain
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // event
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // remark
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // draftText
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // version
            cursor.isNull(offset + 19) ? null : mentionedTypeConverter.convertToEntityProperty(cursor.getString(offset + 19)), // mentionedType
            cursor.isNull(offset + 20) ? null : mentionedListConverter.convertToEntityProperty(cursor.getString(offset + 20)), // mentionedList
            cursor.isNull(offset + 21) ? null : textMsgContentConverter.convertToEntityProperty(cursor.getString(offset + 21)), // textMsgContent
            cursor.isNull(offset + 22) ? null : fileMsgContentConverter.convertToEntityProperty(cursor.getString(offset + 22)), // fileMsgContent
            cursor.isNull(offset + 23) ? null : shareMsgContentConverter.convertToEntityProperty(cursor.getString(offset + 23)), // shareMsgContent
            cursor.isNull(offset + 24) ? null : vCardMsgContentConverter.convertToEntityProperty(cursor.getString(offset + 24)), // vCardMsgContent
            cursor.isNull(offset + 25) ? null : ruiXinCallContentConverter.convertToEntityProperty(cursor.getString(offset + 25)), // ruiXinCallContent
            cursor.isNull(offset + 26) ? null : pubsubMsgContentsConverter.convertToEntityProperty(cursor.getString(offset + 26)) // pubsubMsgContents
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BaseChatMessage entity, int offset) {
        // Refills an existing object in place. Every field is overwritten, NULL columns become
        // null and the converters rebuild the content fields, so in-memory changes not yet saved
        // are lost.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConversationId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConversationName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatarUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Uses the same isNull guard as the constructor path, so directionConverter never receives
        // null from the cursor.
        entity.setDirection(cursor.isNull(offset + 8) ? null : directionConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setMsgType(cursor.isNull(offset + 9) ? null : msgTypeConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setMsgContentType(cursor.isNull(offset + 10) ? null : msgContentTypeConverter.convertToEntityProperty(cursor.getInt(offset + 10)));
        entity.setMsgStatus(cursor.isNull(offset + 11) ? null : msgStatusConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setReadStatus(cursor.isNull(offset + 12) ? null : readStatusConverter.convertToEntityProperty(cursor.getInt(offset + 12)));
        entity.setMsgServerTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setDomain(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setEvent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRemark(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDraftText(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setVersion(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setMentionedType(cursor.isNull(offset + 19) ? null : mentionedTypeConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        // The mention list and the content fields below are replaced by whatever their converters
        // return for the stored strings.
        entity.setMentionedList(cursor.isNull(offset + 20) ? null : mentionedListConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setTextMsgContent(cursor.isNull(offset + 21) ? null : textMsgContentConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setFileMsgContent(cursor.isNull(offset + 22) ? null : fileMsgContentConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setShareMsgContent(cursor.isNull(offset + 23) ? null : shareMsgContentConverter.convertToEntityProperty(cursor.getString(offset + 23)));
        entity.setVCardMsgContent(cursor.isNull(offset + 24) ? null : vCardMsgContentConverter.convertToEntityProperty(cursor.getString(offset + 24)));
        entity.setRuiXinCallContent(cursor.isNull(offset + 25) ? null : ruiXinCallContentConverter.convertToEntityProperty(cursor.getString(offset + 25)));
        // This is the last column, at offset + 26. A new column would be read at offset + 27 here
        // and in the constructor path.
        entity.setPubsubMsgContents(cursor.isNull(offset + 26) ? null : pubsubMsgContentsConverter.convertToEntityProperty(cursor.getString(offset + 26)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BaseChatMessage entity, long rowId) {
        // TABLE_ID is the SQLite row id, so the id returned by the insert is the message's key.
        // Writing it back lets later update and delete calls find the row.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BaseChatMessage entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BaseChatMessage entity) {
        // Calls a method on entity, so it needs a non-null object. It returns true only when
        // tableId is set.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks entities as mutable, which matches updateKeyAfterInsert and the in-place
        // readEntity, since both call setters.
        return true;
    }
    
}
