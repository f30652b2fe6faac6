/*
 * Maps RecentMessage objects to rows of RECENT_MESSAGE for greenDAO's AbstractDao. It covers
 * creating and dropping the table, binding all nineteen fields into insert and update statements,
 * and rebuilding entities from cursor rows. Every field follows the same position scheme:
 * Properties ordinal n, column n in createTable, bind position n + 1 and cursor column offset + n.
 * For example, TopUpdateTime, ordinal 18, is bound at 19 and read at offset + 18. The Long tableId
 * key is assigned by SQLite on insert and copied back by updateKeyAfterInsert. The session is
 * passed only to AbstractDao; no attachEntity override hands it to entities.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.RecentMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RECENT_MESSAGE".
*/
public class RecentMessageDao extends AbstractDao<RecentMessage, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "RECENT_MESSAGE";

    /**
     * Properties of entity RecentMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the ordinal doubles as the column position in
         * createTable and as the cursor offset in readEntity.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property ConversationId = new Property(2, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property ConversationName = new Property(3, String.class, "conversationName", false, "CONVERSATION_NAME");
        public final static Property ChatType = new Property(4, Integer.class, "chatType", false, "CHAT_TYPE");
        public final static Property AvatarUrl = new Property(5, String.class, "avatarUrl", false, "AVATAR_URL");
        /**
         * AvatarBlob is declared String and its column is TEXT, so it is bound with bindString and
         * read with getString, not handled as binary data.
         */
        public final static Property AvatarBlob = new Property(6, String.class, "avatarBlob", false, "AVATAR_BLOB");
        public final static Property LastMsgText = new Property(7, String.class, "lastMsgText", false, "LAST_MSG_TEXT");
        /**
         * LastMsgTime is a Long in an INTEGER column, bound with bindLong and read with getLong,
         * so its full 64-bit range round-trips.
         */
        public final static Property LastMsgTime = new Property(8, Long.class, "lastMsgTime", false, "LAST_MSG_TIME");
        public final static Property SubMsgType = new Property(9, Integer.class, "subMsgType", false, "SUB_MSG_TYPE");
        public final static Property DraftText = new Property(10, String.class, "draftText", false, "DRAFT_TEXT");
        public final static Property Pinyin = new Property(11, String.class, "pinyin", false, "PINYIN");
        /**
         * IsActive is a String in a TEXT column, not a boolean, so queries must compare it against
         * the stored text.
         */
        public final static Property IsActive = new Property(12, String.class, "isActive", false, "IS_ACTIVE");
        /**
         * UnreadCount and the Top fields below are nullable Integers; a null is stored as NULL
         * rather than 0, so filters on these columns must handle NULL separately.
         */
        public final static Property UnreadCount = new Property(13, Integer.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property TopState = new Property(14, Integer.class, "topState", false, "TOP_STATE");
        public final static Property TopMode = new Property(15, Integer.class, "topMode", false, "TOP_MODE");
        public final static Property TopSync = new Property(16, Integer.class, "topSync", false, "TOP_SYNC");
        public final static Property TopSequence = new Property(17, Integer.class, "topSequence", false, "TOP_SEQUENCE");
        /**
         * TopUpdateTime is the last ordinal, 18, so the table has nineteen columns and bind
         * positions run from 1 to 19.
         */
        public final static Property TopUpdateTime = new Property(18, Long.class, "topUpdateTime", false, "TOP_UPDATE_TIME");
    }

    public RecentMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to AbstractDao; this DAO keeps no copy of it and does not override
     * attachEntity.
     */
    public RecentMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns the create into a no-op when RECENT_MESSAGE already exists; false
        // makes SQLite fail in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TABLE_ID aliases the SQLite rowid with AUTOINCREMENT, so a row inserted without a key
        // gets an id larger than any used before; the other eighteen columns are nullable and
        // carry no constraints or indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_MESSAGE\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"CONVERSATION_ID\" TEXT," + // 2: conversationId
                "\"CONVERSATION_NAME\" TEXT," + // 3: conversationName
                "\"CHAT_TYPE\" INTEGER," + // 4: chatType
                "\"AVATAR_URL\" TEXT," + // 5: avatarUrl
                "\"AVATAR_BLOB\" TEXT," + // 6: avatarBlob
                "\"LAST_MSG_TEXT\" TEXT," + // 7: lastMsgText
                "\"LAST_MSG_TIME\" INTEGER," + // 8: lastMsgTime
                "\"SUB_MSG_TYPE\" INTEGER," + // 9: subMsgType
                "\"DRAFT_TEXT\" TEXT," + // 10: draftText
                "\"PINYIN\" TEXT," + // 11: pinyin
                "\"IS_ACTIVE\" TEXT," + // 12: isActive
                "\"UNREAD_COUNT\" INTEGER," + // 13: unreadCount
                "\"TOP_STATE\" INTEGER," + // 14: topState
                "\"TOP_MODE\" INTEGER," + // 15: topMode
                "\"TOP_SYNC\" INTEGER," + // 16: topSync
                "\"TOP_SEQUENCE\" INTEGER," + // 17: topSequence
                "\"TOP_UPDATE_TIME\" INTEGER);"); // 18: topUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentMessage entity) {
        // greenDAO reuses compiled statements, so clearing old bindings is what makes each null
        // field skipped below become NULL rather than inherit the previous entity's value.
        stmt.clearBindings();
 
        // Leaving position 1 unbound for a null tableId lets SQLite assign the key on insert.
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(3, conversationId);
        }
 
        String conversationName = entity.getConversationName();
        if (conversationName != null) {
            stmt.bindString(4, conversationName);
        }
 
        // Integer fields widen to long for bindLong; the bind position is the ordinal plus one,
        // here ordinal 4 to position 5.
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(5, chatType);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(6, avatarUrl);
        }
 
        String avatarBlob = entity.getAvatarBlob();
        if (avatarBlob != null) {
            stmt.bindString(7, avatarBlob);
        }
 
        String lastMsgText = entity.getLastMsgText();
        if (lastMsgText != null) {
            stmt.bindString(8, lastMsgText);
        }
 
        // Position 9 is ordinal 8; the Long is bound as is, without narrowing.
        Long lastMsgTime = entity.getLastMsgTime();
        if (lastMsgTime != null) {
            stmt.bindLong(9, lastMsgTime);
        }
 
        Integer subMsgType = entity.getSubMsgType();
        if (subMsgType != null) {
            stmt.bindLong(10, subMsgType);
        }
 
        String draftText = entity.getDraftText();
        if (draftText != null) {
            stmt.bindString(11, draftText);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(12, pinyin);
        }
 
        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(13, isActive);
        }
 
        // From here, four Integer fields and the final Long fill positions 14 to 19 in ordinal
        // order. Adding a column means extending Properties, createTable, both bindValues
        // overloads and both readEntity methods together.
        Integer unreadCount = entity.getUnreadCount();
        if (unreadCount != null) {
            stmt.bindLong(14, unreadCount);
        }
 
        Integer topState = entity.getTopState();
        if (topState != null) {
            stmt.bindLong(15, topState);
        }
 
        Integer topMode = entity.getTopMode();
        if (topMode != null) {
            stmt.bindLong(16, topMode);
        }
 
        Integer topSync = entity.getTopSync();
        if (topSync != null) {
            stmt.bindLong(17, topSync);
        }
 
        Integer topSequence = entity.getTopSequence();
        if (topSequence != null) {
            stmt.bindLong(18, topSequence);
        }
 
        Long topUpdateTime = entity.getTopUpdateTime();
        if (topUpdateTime != null) {
            stmt.bindLong(19, topUpdateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentMessage entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement; the
        // two must stay identical.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(3, conversationId);
        }
 
        String conversationName = entity.getConversationName();
        if (conversationName != null) {
            stmt.bindString(4, conversationName);
        }
 
        Integer chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(5, chatType);
        }
 
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(6, avatarUrl);
        }
 
        String avatarBlob = entity.getAvatarBlob();
        if (avatarBlob != null) {
            stmt.bindString(7, avatarBlob);
        }
 
        String lastMsgText = entity.getLastMsgText();
        if (lastMsgText != null) {
            stmt.bindString(8, lastMsgText);
        }
 
        Long lastMsgTime = entity.getLastMsgTime();
        if (lastMsgTime != null) {
            stmt.bindLong(9, lastMsgTime);
        }
 
        Integer subMsgType = entity.getSubMsgType();
        if (subMsgType != null) {
            stmt.bindLong(10, subMsgType);
        }
 
        String draftText = entity.getDraftText();
        if (draftText != null) {
            stmt.bindString(11, draftText);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(12, pinyin);
        }
 
        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(13, isActive);
        }
 
        Integer unreadCount = entity.getUnreadCount();
        if (unreadCount != null) {
            stmt.bindLong(14, unreadCount);
        }
 
        Integer topState = entity.getTopState();
        if (topState != null) {
            stmt.bindLong(15, topState);
        }
 
        Integer topMode = entity.getTopMode();
        if (topMode != null) {
            stmt.bindLong(16, topMode);
        }
 
        Integer topSync = entity.getTopSync();
        if (topSync != null) {
            stmt.bindLong(17, topSync);
        }
 
        Integer topSequence = entity.getTopSequence();
        if (topSequence != null) {
            stmt.bindLong(18, topSequence);
        }
 
        Long topUpdateTime = entity.getTopUpdateTime();
        if (topUpdateTime != null) {
            stmt.bindLong(19, topUpdateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key from the column at offset; when this entity's columns follow others
        // in a joined cursor, offset is the index of TABLE_ID.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecentMessage readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinals 0 to 18, and an SQL NULL becomes null for every
        // field; for example, an unread count stored as NULL reads back as null, not 0.
        RecentMessage entity = new RecentMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // conversationId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // conversationName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // chatType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatarUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatarBlob
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastMsgText
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // lastMsgTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // subMsgType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // draftText
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pinyin
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // isActive
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // unreadCount
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // topState
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // topMode
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // topSync
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // topSequence
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18) // topUpdateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecentMessage entity, int offset) {
        // Refreshes an existing object field by field from the row, so references held elsewhere
        // see the reloaded values.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConversationName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChatType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setAvatarUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatarBlob(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLastMsgText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastMsgTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setSubMsgType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setDraftText(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPinyin(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsActive(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUnreadCount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setTopState(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setTopMode(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setTopSync(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setTopSequence(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setTopUpdateTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RecentMessage entity, long rowId) {
        // Example: inserting an entity with a null tableId, when the largest id ever used was 7,
        // normally yields rowId 8. That value becomes the entity's tableId and is returned for
        // greenDAO to use as the key.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecentMessage entity) {
        // A null entity gives a null key without throwing.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecentMessage entity) {
        // Expects a non-null entity; a null tableId marks it as not yet keyed, which greenDAO's
        // save treats as an insert.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because entities here are mutable: updateKeyAfterInsert and the in-place readEntity
        // both write into them.
        return true;
    }
    
}
