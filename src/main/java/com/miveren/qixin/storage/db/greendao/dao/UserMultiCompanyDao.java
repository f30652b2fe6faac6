/*
 * Maps UserMultiCompany objects to rows of the USER_MULTI_COMPANY table for greenDAO. The static
 * createTable and dropTable manage the schema. The two bindValues overloads write an entity's
 * fields into a prepared insert or update statement, while readKey and the two readEntity
 * overloads turn a cursor row back into fields. Column order is shared by the Properties ordinals,
 * the CREATE TABLE text, the 1-based bind slots and the cursor offsets, so adding or moving a
 * column means changing all four together. After an insert, the row id SQLite assigned is copied
 * into tableId, which getKey and hasKey then use as the key.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.UserMultiCompany;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_MULTI_COMPANY".
*/
public class UserMultiCompanyDao extends AbstractDao<UserMultiCompany, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_MULTI_COMPANY";

    /**
     * Properties of entity UserMultiCompany.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks TableId as the primary key; each ordinal is the
         * cursor offset step in readEntity, and ordinal plus one is the bind slot in bindValues.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
        public final static Property CompanyName = new Property(3, String.class, "companyName", false, "COMPANY_NAME");
        /**
         * Major lives in an INTEGER column holding 1, 0 or NULL, since SQLite has no boolean type.
         */
        public final static Property Major = new Property(4, Boolean.class, "major", false, "MAJOR");
    }

    public UserMultiCompanyDao(DaoConfig config) {
        super(config);
    }
    
    public UserMultiCompanyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists true this runs CREATE TABLE IF NOT EXISTS, so calling it on an existing
        // schema does nothing instead of failing; no column is UNIQUE, so repeated account and
        // company pairs are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_MULTI_COMPANY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"COMPANY_ID\" TEXT," + // 2: companyId
                "\"COMPANY_NAME\" TEXT," + // 3: companyName
                "\"MAJOR\" INTEGER);"); // 4: major
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_MULTI_COMPANY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserMultiCompany entity) {
        // Statements are reused across entities, so clearing first makes every skipped null field
        // bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // Leaving slot 1 unbound for a new entity lets SQLite pick the next AUTOINCREMENT id on
        // insert.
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
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(4, companyName);
        }
 
        Boolean major = entity.getMajor();
        if (major != null) {
            // true is stored as 1 and false as 0; a null Boolean leaves the slot NULL, so the
            // column has three states.
            stmt.bindLong(5, major ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserMultiCompany entity) {
        // Same binding as the DatabaseStatement overload but for the plain Android statement; both
        // must stay identical column for column.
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
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(4, companyName);
        }
 
        Boolean major = entity.getMajor();
        if (major != null) {
            stmt.bindLong(5, major ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so a row may carry other
        // columns before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserMultiCompany readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps SQL NULL as Java null rather than 0 or false; for major any
        // non-zero value reads as true, e.g. a stored 2 yields true and only 0 yields false.
        UserMultiCompany entity = new UserMultiCompany( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // companyName
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // major
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserMultiCompany entity, int offset) {
        // Refills an existing object in place, using the same offsets and null handling as the
        // constructor form.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCompanyName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMajor(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserMultiCompany entity, long rowId) {
        // TABLE_ID is an INTEGER PRIMARY KEY, so it aliases the rowid and the new rowId is the
        // entity's key.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserMultiCompany entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserMultiCompany entity) {
        // Expects a non-null entity, unlike getKey; false means it has not been inserted or its id
        // was cleared.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows the base class to run update statements for this entity.
        return true;
    }
    
}
