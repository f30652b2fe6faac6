/*
 * Maps PubSubAttention objects to the PUB_SUB_ATTENTION table through greenDAO's AbstractDao
 * callbacks. Each of the seven fields has one fixed position, shared by the Properties ordinal,
 * the CREATE TABLE column, the bindValues parameter (position plus one) and the readEntity cursor
 * offset. Every column except the key is nullable, and nulls pass through unchanged in both
 * directions. The TABLE_ID key is filled by SQLite on insert and written back to the entity by
 * updateKeyAfterInsert.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.PubSubAttention;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PUB_SUB_ATTENTION".
*/
public class PubSubAttentionDao extends AbstractDao<PubSubAttention, Long> {

    /**
     * createTable and dropTable do not use this constant; they hard-code the same quoted name.
     */
    public static final String TABLENAME = "PUB_SUB_ATTENTION";

    /**
     * Properties of entity PubSubAttention.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 6 match the column order in createTable and the cursor offsets in
         * readEntity. Only TableId is flagged as the primary key.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        /**
         * pubSubEntityID is stored in a plain INTEGER column with no REFERENCES clause, so the
         * database does not check its value against any other table.
         */
        public final static Property PubSubEntityID = new Property(2, Long.class, "pubSubEntityID", false, "PUB_SUB_ENTITY_ID");
        public final static Property AttentionNodeId = new Property(3, String.class, "attentionNodeId", false, "ATTENTION_NODE_ID");
        public final static Property AttentionNodeName = new Property(4, String.class, "attentionNodeName", false, "ATTENTION_NODE_NAME");
        public final static Property Pinyin = new Property(5, String.class, "pinyin", false, "PINYIN");
        public final static Property Alpha = new Property(6, String.class, "alpha", false, "ALPHA");
    }

    public PubSubAttentionDao(DaoConfig config) {
        super(config);
    }
    
    public PubSubAttentionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row in this table; new ids
        // keep growing.
        db.execSQL("CREATE TABLE " + constraint + "\"PUB_SUB_ATTENTION\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"PUB_SUB_ENTITY_ID\" INTEGER," + // 2: pubSubEntityID
                "\"ATTENTION_NODE_ID\" TEXT," + // 3: attentionNodeId
                "\"ATTENTION_NODE_NAME\" TEXT," + // 4: attentionNodeName
                "\"PINYIN\" TEXT," + // 5: pinyin
                "\"ALPHA\" TEXT);"); // 6: alpha
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists chooses between DROP TABLE IF EXISTS, which tolerates a missing table, and a
        // plain DROP TABLE, which makes execSQL fail on one.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUB_SUB_ATTENTION\"";
        db.execSQL(sql);
    }

    /**
     * Binds the seven fields to parameters 1 to 7 of a greenDAO DatabaseStatement. The
     * SQLiteStatement overload below has to bind them identically.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PubSubAttention entity) {
        // Fields that are null are skipped, not bound as NULL. Clearing first makes those slots
        // NULL even when the statement was used before.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        // A null pubSubEntityID leaves parameter 3 NULL; a value such as 12 is bound as the long
        // 12.
        Long pubSubEntityID = entity.getPubSubEntityID();
        if (pubSubEntityID != null) {
            stmt.bindLong(3, pubSubEntityID);
        }
 
        String attentionNodeId = entity.getAttentionNodeId();
        if (attentionNodeId != null) {
            stmt.bindString(4, attentionNodeId);
        }
 
        String attentionNodeName = entity.getAttentionNodeName();
        if (attentionNodeName != null) {
            stmt.bindString(5, attentionNodeName);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        String alpha = entity.getAlpha();
        if (alpha != null) {
            stmt.bindString(7, alpha);
        }
    }

    /**
     * Android SQLiteStatement counterpart of the binding above; the indexes and null checks are
     * the same.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PubSubAttention entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        Long pubSubEntityID = entity.getPubSubEntityID();
        if (pubSubEntityID != null) {
            stmt.bindLong(3, pubSubEntityID);
        }
 
        String attentionNodeId = entity.getAttentionNodeId();
        if (attentionNodeId != null) {
            stmt.bindString(4, attentionNodeId);
        }
 
        String attentionNodeName = entity.getAttentionNodeName();
        if (attentionNodeName != null) {
            stmt.bindString(5, attentionNodeName);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(6, pinyin);
        }
 
        String alpha = entity.getAlpha();
        if (alpha != null) {
            stmt.bindString(7, alpha);
        }
    }

    /**
     * The key is the cursor column at offset, where offset is the index of this entity's first
     * column in the result set.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Passes the seven columns, read from offset to offset + 6, to the constructor in order. Every
     * value is null-checked because every column is nullable.
     */
    @Override
    public PubSubAttention readEntity(Cursor cursor, int offset) {
        PubSubAttention entity = new PubSubAttention( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // pubSubEntityID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // attentionNodeId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // attentionNodeName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pinyin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // alpha
        );
        return entity;
    }
     
    /**
     * Overwrites an existing entity from the cursor, field by field, with the same offsets as the
     * constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, PubSubAttention entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPubSubEntityID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAttentionNodeId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAttentionNodeName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPinyin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlpha(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * Records the row id that SQLite chose for the insert as the entity's tableId and returns it
     * as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(PubSubAttention entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    /**
     * A null entity and an entity that was never inserted both yield a null key.
     */
    @Override
    public Long getKey(PubSubAttention entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    /**
     * The entity is dereferenced without a check, so callers must not pass null here.
     */
    @Override
    public boolean hasKey(PubSubAttention entity) {
        return entity.getTableId() != null;
    }

    /**
     * Always true. The entity's fields are written in place by updateKeyAfterInsert and by the
     * refreshing readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
