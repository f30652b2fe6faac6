/*
 * Translates PubSubEntity objects to and from rows of PUB_SUB_ENTITY for greenDAO. A single column
 * order is shared by the Properties ordinals, the createTable column list, the bindValues
 * parameters (ordinal plus one) and the readEntity cursor offsets, and it must be changed
 * everywhere at once. All columns accept NULL: null fields are written as NULL and read back as
 * null, including the Integer and Long ones. The key TABLE_ID is assigned by SQLite when a new
 * entity has none, and updateKeyAfterInsert copies it back to the entity.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.PubSubEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "PUB_SUB_ENTITY".
*/
public class PubSubEntityDao extends AbstractDao<PubSubEntity, Long> {

    /**
     * The SQL in createTable and dropTable does not read this constant, so any rename has to be
     * made in those strings as well.
     */
    public static final String TABLENAME = "PUB_SUB_ENTITY";

    /**
     * Properties of entity PubSubEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 8 are also the cursor offsets of the columns, and one less than their
         * bind indexes. For example, UpdateTime has ordinal 8 and is bound at parameter 9.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property NodeId = new Property(2, String.class, "nodeId", false, "NODE_ID");
        public final static Property NodeName = new Property(3, String.class, "nodeName", false, "NODE_NAME");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Menu = new Property(6, String.class, "menu", false, "MENU");
        /**
         * subState and updateTime are boxed types, so their INTEGER columns can hold NULL to mean
         * unset, which stays distinct from 0.
         */
        public final static Property SubState = new Property(7, Integer.class, "subState", false, "SUB_STATE");
        public final static Property UpdateTime = new Property(8, Long.class, "updateTime", false, "UPDATE_TIME");
    }

    public PubSubEntityDao(DaoConfig config) {
        super(config);
    }
    
    public PubSubEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is included only when ifNotExists is true. Otherwise creating the table a
        // second time makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only TABLE_ID carries a constraint. The other eight columns have no NOT NULL or UNIQUE
        // clause, so the database accepts duplicate or missing values in them.
        db.execSQL("CREATE TABLE " + constraint + "\"PUB_SUB_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"NODE_ID\" TEXT," + // 2: nodeId
                "\"NODE_NAME\" TEXT," + // 3: nodeName
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"MENU\" TEXT," + // 6: menu
                "\"SUB_STATE\" INTEGER," + // 7: subState
                "\"UPDATE_TIME\" INTEGER);"); // 8: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // A plain DROP TABLE fails if the table is absent; passing ifExists true avoids that.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUB_SUB_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds fields to parameters 1 to 9 of a greenDAO DatabaseStatement. Keep it identical to the
     * SQLiteStatement overload that follows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PubSubEntity entity) {
        // Since null fields are skipped, clearing the bindings first is what makes each skipped
        // parameter NULL rather than a value left from an earlier use of the statement.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(3, nodeId);
        }
 
        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(4, nodeName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String menu = entity.getMenu();
        if (menu != null) {
            stmt.bindString(7, menu);
        }
 
        // The Integer is widened to long for binding. For example, a subState of 2 is stored as 2,
        // and null leaves parameter 8 NULL.
        Integer subState = entity.getSubState();
        if (subState != null) {
            stmt.bindLong(8, subState);
        }
 
        // The Long updateTime is bound as is; a null leaves parameter 9 NULL, and readEntity then
        // returns null for it.
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime);
        }
    }

    /**
     * Raw Android SQLiteStatement version of the binding above, with the same nine slots.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PubSubEntity entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String nodeId = entity.getNodeId();
        if (nodeId != null) {
            stmt.bindString(3, nodeId);
        }
 
        String nodeName = entity.getNodeName();
        if (nodeName != null) {
            stmt.bindString(4, nodeName);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String menu = entity.getMenu();
        if (menu != null) {
            stmt.bindString(7, menu);
        }
 
        Integer subState = entity.getSubState();
        if (subState != null) {
            stmt.bindLong(8, subState);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(9, updateTime);
        }
    }

    /**
     * Reads the key column at offset, the position of this entity's first column in the cursor. A
     * NULL key gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads nine consecutive columns starting at offset and hands them to the constructor in
     * column order. Each value is null-checked, since no column forbids NULL.
     */
    @Override
    public PubSubEntity readEntity(Cursor cursor, int offset) {
        PubSubEntity entity = new PubSubEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nodeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nodeName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // menu
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // subState
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // updateTime
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity from the cursor by calling every setter, with the same offsets
     * and null handling as the readEntity that builds a new entity.
     */
    @Override
    public void readEntity(Cursor cursor, PubSubEntity entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNodeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMenu(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSubState(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUpdateTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /**
     * Puts the row id that SQLite generated into tableId, so that getKey returns it from now on.
     */
    @Override
    protected final Long updateKeyAfterInsert(PubSubEntity entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key, as does an entity whose tableId has not been set.
     */
    @Override
    public Long getKey(PubSubEntity entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    /**
     * getTableId is called without a null check, so the entity must be non-null.
     */
    @Override
    public boolean hasKey(PubSubEntity entity) {
        return entity.getTableId() != null;
    }

    /**
     * Always true. updateKeyAfterInsert and the refreshing readEntity both modify entities of this
     * type in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
