/*
 * Stores MsgNotificationEntity objects in a table named "notification", acting as greenDAO's
 * bridge between entity fields and columns. bindValues writes the four fields into statement
 * parameters 1 to 4, readEntity reads them back from cursor offsets 0 to 3, and the key methods
 * keep TABLE_ID and the entity's tableId in sync after inserts.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.MsgNotificationEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "notification".
*/
public class MsgNotificationEntityDao extends AbstractDao<MsgNotificationEntity, Long> {

    /**
     * Unlike the other tables here, this name is lowercase. It must match the quoted name in
     * createTable and dropTable exactly.
     */
    public static final String TABLENAME = "notification";

    /**
     * Properties of entity MsgNotificationEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 give the cursor offset of each column. The matching bind index in
         * bindValues is the ordinal plus one.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property ConversationId = new Property(2, String.class, "conversationId", false, "CONVERSATION_ID");
        /**
         * notificationEnabled is an Integer, not an int, so its INTEGER column may hold NULL. A
         * NULL reads back as null, which stays distinct from 0.
         */
        public final static Property NotificationEnabled = new Property(3, Integer.class, "notificationEnabled", false, "NOTIFICATION_ENABLED");
    }

    public MsgNotificationEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MsgNotificationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Choosing IF NOT EXISTS lets this run safely on a database that already has the table;
        // without it, execSQL fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"notification\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"CONVERSATION_ID\" TEXT," + // 2: conversationId
                "\"NOTIFICATION_ENABLED\" INTEGER);"); // 3: notificationEnabled
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Builds either DROP TABLE IF EXISTS "notification" or DROP TABLE "notification". The
        // plain form fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"notification\"";
        db.execSQL(sql);
    }

    /**
     * Copies entity fields into parameters 1 to 4 of a greenDAO DatabaseStatement. It must bind
     * the same slots as the SQLiteStatement overload further down.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgNotificationEntity entity) {
        // Because null fields are not bound at all, clearing first is what turns each skipped slot
        // into NULL rather than an earlier entity's value.
        stmt.clearBindings();
 
        // A new entity with a null tableId leaves parameter 1 NULL, and SQLite then assigns the
        // row id itself.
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
 
        // The Integer is widened to long for bindLong. For example, 1 is stored as 1, while null
        // leaves the slot NULL.
        Integer notificationEnabled = entity.getNotificationEnabled();
        if (notificationEnabled != null) {
            stmt.bindLong(4, notificationEnabled);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's own SQLiteStatement, with identical
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgNotificationEntity entity) {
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
 
        Integer notificationEnabled = entity.getNotificationEnabled();
        if (notificationEnabled != null) {
            stmt.bindLong(4, notificationEnabled);
        }
    }

    /**
     * Only column offset + 0 is read. offset lets this entity's columns start at any position in
     * the cursor.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Every column here is nullable, so each value is guarded with isNull before it is passed to
     * the constructor in column order.
     */
    @Override
    public MsgNotificationEntity readEntity(Cursor cursor, int offset) {
        MsgNotificationEntity entity = new MsgNotificationEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // conversationId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // notificationEnabled
        );
        return entity;
    }
     
    /**
     * Refreshes an already existing entity in place with the same offsets and null checks as the
     * readEntity that builds a new one.
     */
    @Override
    public void readEntity(Cursor cursor, MsgNotificationEntity entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConversationId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNotificationEnabled(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    /**
     * Stores the SQLite row id of the freshly inserted row as the entity's key and returns it.
     */
    @Override
    protected final Long updateKeyAfterInsert(MsgNotificationEntity entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity as well as for one that has not yet been inserted.
     */
    @Override
    public Long getKey(MsgNotificationEntity entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity immediately, so null must not be passed here, unlike getKey.
     */
    @Override
    public boolean hasKey(MsgNotificationEntity entity) {
        return entity.getTableId() != null;
    }

    /**
     * Always true. The entity is mutated in place by updateKeyAfterInsert and by the refreshing
     * readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
