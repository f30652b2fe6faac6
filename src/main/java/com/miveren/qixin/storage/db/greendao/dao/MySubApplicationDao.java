/*
 * Persists MySubApplication objects in MY_SUB_APPLICATION with greenDAO, translating between the
 * five entity fields and the five columns. Writes go through bindValues, which uses 1-based
 * statement parameters, and reads go through readEntity, which uses cursor offsets counted from a
 * starting column. TABLE_ID is the key: SQLite assigns it on insert when it is left null, and
 * updateKeyAfterInsert then records it in the entity.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.MySubApplication;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MY_SUB_APPLICATION".
*/
public class MySubApplicationDao extends AbstractDao<MySubApplication, Long> {

    /**
     * The SQL in createTable and dropTable repeats this name literally, so both need editing if it
     * changes.
     */
    public static final String TABLENAME = "MY_SUB_APPLICATION";

    /**
     * Properties of entity MySubApplication.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property's ordinal is also its CREATE TABLE position and cursor offset, and one less
         * than its bind index in bindValues. For example, SubAppIndex has ordinal 4, offset 4 and
         * parameter 5.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
        public final static Property SubAppId = new Property(3, String.class, "subAppId", false, "SUB_APP_ID");
        /**
         * subAppIndex is a boxed Integer, so an unset index is kept as NULL in the column and
         * reads back as null rather than 0.
         */
        public final static Property SubAppIndex = new Property(4, Integer.class, "subAppIndex", false, "SUB_APP_INDEX");
    }

    public MySubApplicationDao(DaoConfig config) {
        super(config);
    }
    
    public MySubApplicationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true. Without it, creating a table that
        // is already present makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MY_SUB_APPLICATION\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"COMPANY_ID\" TEXT," + // 2: companyId
                "\"SUB_APP_ID\" TEXT," + // 3: subAppId
                "\"SUB_APP_INDEX\" INTEGER);"); // 4: subAppIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_SUB_APPLICATION\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity's fields into a greenDAO DatabaseStatement. It must stay identical in
     * indexes and null handling to the SQLiteStatement version below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MySubApplication entity) {
        // Null fields are left unbound, so clearing first guarantees they end up NULL instead of
        // keeping a previous entity's values.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(3, companyId);
        }
 
        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(4, subAppId);
        }
 
        // An Integer such as 3 is bound as the long 3; a null leaves parameter 5 NULL.
        Integer subAppIndex = entity.getSubAppIndex();
        if (subAppIndex != null) {
            stmt.bindLong(5, subAppIndex);
        }
    }

    /**
     * Same bindings as above, for a plain Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MySubApplication entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(3, companyId);
        }
 
        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(4, subAppId);
        }
 
        Integer subAppIndex = entity.getSubAppIndex();
        if (subAppIndex != null) {
            stmt.bindLong(5, subAppIndex);
        }
    }

    /**
     * Reads the key from the cursor column at offset, which marks where this entity's columns
     * begin; a NULL key gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from five consecutive cursor columns starting at offset. Each column is
     * null-checked, because none of them is declared NOT NULL.
     */
    @Override
    public MySubApplication readEntity(Cursor cursor, int offset) {
        MySubApplication entity = new MySubApplication( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subAppId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // subAppIndex
        );
        return entity;
    }
     
    /**
     * Overwrites the fields of an existing entity from the cursor. Its offsets and null checks
     * must match the readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, MySubApplication entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubAppId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubAppIndex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    /**
     * Copies the row id SQLite assigned into tableId, so the entity can afterwards be found,
     * updated or deleted by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(MySubApplication entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    /**
     * Handles a null entity by returning null, the same result as an entity that was never
     * inserted.
     */
    @Override
    public Long getKey(MySubApplication entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, since getTableId is called without a check.
     */
    @Override
    public boolean hasKey(MySubApplication entity) {
        return entity.getTableId() != null;
    }

    /**
     * Always true. updateKeyAfterInsert and the in-place readEntity both write into entities of
     * this type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
