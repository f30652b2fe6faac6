/*
 * Maps RosterEntity objects to rows of ROSTER_ENTITY through greenDAO's AbstractDao. createTable
 * and dropTable handle the schema, the two bindValues overloads fill insert and update statements,
 * and readKey and the two readEntity methods read rows back. All eight fields are nullable and
 * follow one position scheme: ordinal n in Properties, column n in the table, bind position n + 1
 * and cursor column offset + n. The seven non-key fields are all text. The tableId key comes from
 * SQLite on insert and is written back by updateKeyAfterInsert.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.RosterEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ROSTER_ENTITY".
*/
public class RosterEntityDao extends AbstractDao<RosterEntity, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "ROSTER_ENTITY";

    /**
     * Properties of entity RosterEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key property; its ordinal 0 is also the first table column and the cursor
         * offset of the key.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Realname = new Property(2, String.class, "realname", false, "REALNAME");
        public final static Property SortKey = new Property(3, String.class, "sortKey", false, "SORT_KEY");
        public final static Property Pinyin = new Property(4, String.class, "pinyin", false, "PINYIN");
        public final static Property Username = new Property(5, String.class, "username", false, "USERNAME");
        /**
         * Alpha and IsActive are plain Strings stored as TEXT; IsActive is not a boolean column.
         */
        public final static Property Alpha = new Property(6, String.class, "alpha", false, "ALPHA");
        public final static Property IsActive = new Property(7, String.class, "isActive", false, "IS_ACTIVE");
    }

    public RosterEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed only to AbstractDao; no attachEntity override gives it to entities.
     */
    public RosterEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes creating an existing table a no-op; false lets SQLite report an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TABLE_ID aliases the rowid with AUTOINCREMENT, so an insert without a key gets an id
        // above any used before. The other columns are nullable TEXT with no uniqueness rule, so
        // the table accepts duplicate accounts.
        db.execSQL("CREATE TABLE " + constraint + "\"ROSTER_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"REALNAME\" TEXT," + // 2: realname
                "\"SORT_KEY\" TEXT," + // 3: sortKey
                "\"PINYIN\" TEXT," + // 4: pinyin
                "\"USERNAME\" TEXT," + // 5: username
                "\"ALPHA\" TEXT," + // 6: alpha
                "\"IS_ACTIVE\" TEXT);"); // 7: isActive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROSTER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RosterEntity entity) {
        // Cleared first because the statement is reused: a null field below is skipped, and only a
        // cleared slot turns that into NULL instead of the last entity's value.
        stmt.clearBindings();
 
        // A null tableId leaves position 1 unbound, so SQLite assigns the key on insert.
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(3, realname);
        }
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(4, sortKey);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(6, username);
        }
 
        String alpha = entity.getAlpha();
        if (alpha != null) {
            stmt.bindString(7, alpha);
        }
 
        // Last field: ordinal 7 binds at position 8, matching the eight columns in createTable.
        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(8, isActive);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RosterEntity entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep the two
        // identical.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String realname = entity.getRealname();
        if (realname != null) {
            stmt.bindString(3, realname);
        }
 
        String sortKey = entity.getSortKey();
        if (sortKey != null) {
            stmt.bindString(4, sortKey);
        }
 
        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(5, pinyin);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(6, username);
        }
 
        String alpha = entity.getAlpha();
        if (alpha != null) {
            stmt.bindString(7, alpha);
        }
 
        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(8, isActive);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at TABLE_ID within the cursor; a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RosterEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinals 0 to 7; NULL columns become null fields.
        RosterEntity entity = new RosterEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // realname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sortKey
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pinyin
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // username
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // alpha
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // isActive
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RosterEntity entity, int offset) {
        // Overwrites every field of an existing entity in place, as greenDAO does when it
        // refreshes one.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRealname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSortKey(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPinyin(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUsername(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlpha(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsActive(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RosterEntity entity, long rowId) {
        // The SQLite row id becomes tableId, so hasKey turns true after the first insert.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RosterEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RosterEntity entity) {
        // Expects a non-null entity; a null tableId means no key has been set yet.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True because this DAO writes keys and refreshed values back into entities.
        return true;
    }
    
}
