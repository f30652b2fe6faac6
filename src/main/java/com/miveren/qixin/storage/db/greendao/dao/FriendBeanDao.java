/*
 * Stores FriendBean objects as rows of the FRIEND_BEAN table under greenDAO's AbstractDao. The key
 * is the auto-increment TABLE_ID, and seven nullable text columns follow it. Writes go through
 * bindValues, which fills parameters 1 to 8 in column order. Reads go through readKey and the two
 * readEntity methods, which take columns offset to offset+7 in that same order. The Properties
 * ordinals, the CREATE TABLE list and these methods must stay aligned. After each insert,
 * updateKeyAfterInsert sets tableId from the row id, which getKey and hasKey then report.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.module.model.FriendBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FRIEND_BEAN".
*/
public class FriendBeanDao extends AbstractDao<FriendBean, Long> {

    /**
     * createTable and dropTable embed the same name as separate literals, so this constant and
     * those strings must be changed together.
     */
    public static final String TABLENAME = "FRIEND_BEAN";

    /**
     * Properties of entity FriendBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * tableId is the only property flagged as primary key. ID at ordinal 2 is an ordinary text
         * column and is separate from it.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        /**
         * This text column can repeat or be null, since the schema gives it neither UNIQUE nor NOT
         * NULL, so lookups by it may return several rows.
         */
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property Login_id = new Property(3, String.class, "login_id", false, "LOGIN_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Ju_name = new Property(5, String.class, "ju_name", false, "JU_NAME");
        public final static Property Reason = new Property(6, String.class, "reason", false, "REASON");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
    }

    public FriendBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FriendBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true produces CREATE TABLE IF NOT EXISTS, which makes repeated setup calls
        // harmless.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The comment after each column gives its Properties ordinal, which is also its position
        // after offset when reading. Only TABLE_ID carries a constraint, and it becomes the rowid
        // with AUTOINCREMENT, so ids freed by deletes are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_BEAN\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"ID\" TEXT," + // 2: id
                "\"LOGIN_ID\" TEXT," + // 3: login_id
                "\"NAME\" TEXT," + // 4: name
                "\"JU_NAME\" TEXT," + // 5: ju_name
                "\"REASON\" TEXT," + // 6: reason
                "\"STATUS\" TEXT);"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, this statement fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendBean entity) {
        // Parameters are cleared before binding so that any field skipped for being null is
        // written as NULL and no value is left over from an earlier row.
        stmt.clearBindings();
 
        // A null tableId leaves parameter 1 NULL, so an insert receives a fresh key from SQLite. A
        // set tableId is written as given.
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        // id goes to parameter 3, one past its ordinal 2. This off-by-one holds for every field,
        // because statement parameters start at 1 while ordinals start at 0.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String login_id = entity.getLogin_id();
        if (login_id != null) {
            stmt.bindString(4, login_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String ju_name = entity.getJu_name();
        if (ju_name != null) {
            stmt.bindString(6, ju_name);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(7, reason);
        }
 
        // status, the last column, takes parameter 8, so with all fields set the statement carries
        // eight values.
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendBean entity) {
        // This path mirrors the DatabaseStatement version for Android's SQLiteStatement. A change
        // to one must be copied to the other, or rows will differ depending on which path wrote
        // them.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String login_id = entity.getLogin_id();
        if (login_id != null) {
            stmt.bindString(4, login_id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String ju_name = entity.getJu_name();
        if (ju_name != null) {
            stmt.bindString(6, ju_name);
        }
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(7, reason);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the first column of this entity's block is read. The rest of the row is ignored,
        // which keeps key lookups cheap.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FriendBean readEntity(Cursor cursor, int offset) {
        // Columns are taken relative to offset, so a join that places this table's columns after
        // four others passes offset 4 and reads status from column 11.
        FriendBean entity = new FriendBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // login_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ju_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // reason
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FriendBean entity, int offset) {
        // Refreshes a cached instance in place, so existing references see the row's current
        // values.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogin_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJu_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReason(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FriendBean entity, long rowId) {
        // rowId equals TABLE_ID because the column aliases the rowid, and it is copied into the
        // entity and returned as its key.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FriendBean entity) {
        // Returns null for a null entity, and also for an entity whose tableId is still unset.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendBean entity) {
        // The presence of tableId decides whether the entity counts as persisted. Passing a null
        // entity fails here, unlike getKey.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows the base class to assign keys and column values into FriendBean instances
        // through its setters.
        return true;
    }
    
}
