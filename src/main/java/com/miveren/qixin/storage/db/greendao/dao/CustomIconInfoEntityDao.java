/*
 * Maps CustomIconInfoEntity objects to and from the CUSTOM_ICON_INFO_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by a Long tableId. The static createTable and dropTable manage the
 * schema. The bindValues overloads copy entity fields into an insert or update statement, and the
 * readEntity overloads build or refresh an entity from a cursor row. All of them depend on one
 * fixed column order: tableId, account, companyId, orgAlias, selectedIconUrl, unSelectedIconUrl.
 * That order gives the Property ordinal, the cursor offset step and, plus one, the statement bind
 * index. After an insert, updateKeyAfterInsert writes the new row id back so getKey and hasKey see
 * the stored key.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.CustomIconInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CUSTOM_ICON_INFO_ENTITY".
*/
public class CustomIconInfoEntityDao extends AbstractDao<CustomIconInfoEntity, Long> {

    public static final String TABLENAME = "CUSTOM_ICON_INFO_ENTITY";

    /**
     * Properties of entity CustomIconInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes this the key column; every Property
         * ordinal must equal its column position in createTable, because readEntity reads offset
         * plus ordinal and bindValues binds ordinal plus one.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
        public final static Property OrgAlias = new Property(3, String.class, "orgAlias", false, "ORG_ALIAS");
        public final static Property SelectedIconUrl = new Property(4, String.class, "selectedIconUrl", false, "SELECTED_ICON_URL");
        public final static Property UnSelectedIconUrl = new Property(5, String.class, "unSelectedIconUrl", false, "UN_SELECTED_ICON_URL");
    }

    public CustomIconInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This constructor hands the DaoSession to AbstractDao; the one-argument constructor leaves it
     * unset.
     */
    public CustomIconInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY AUTOINCREMENT makes TABLE_ID the SQLite row id, so an insert without
        // a bound key gets a fresh id larger than any used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_ICON_INFO_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"COMPANY_ID\" TEXT," + // 2: companyId
                "\"ORG_ALIAS\" TEXT," + // 3: orgAlias
                "\"SELECTED_ICON_URL\" TEXT," + // 4: selectedIconUrl
                "\"UN_SELECTED_ICON_URL\" TEXT);"); // 5: unSelectedIconUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_ICON_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomIconInfoEntity entity) {
        // Clearing comes first because a statement can be reused for several entities; a field
        // that is null now would otherwise keep the previous entity's bound value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // A null tableId stays unbound, so on insert SQLite picks the key, which
        // updateKeyAfterInsert then copies back into the entity.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            // Bind indexes are 1-based: account has ordinal 1 and binds at index 2.
            stmt.bindString(2, account);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(3, companyId);
        }
 
        String orgAlias = entity.getOrgAlias();
        if (orgAlias != null) {
            stmt.bindString(4, orgAlias);
        }
 
        String selectedIconUrl = entity.getSelectedIconUrl();
        if (selectedIconUrl != null) {
            stmt.bindString(5, selectedIconUrl);
        }
 
        String unSelectedIconUrl = entity.getUnSelectedIconUrl();
        if (unSelectedIconUrl != null) {
            stmt.bindString(6, unSelectedIconUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomIconInfoEntity entity) {
        // This overload repeats the DatabaseStatement binding for a raw SQLiteStatement; both must
        // put each field at the same index.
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
 
        String orgAlias = entity.getOrgAlias();
        if (orgAlias != null) {
            stmt.bindString(4, orgAlias);
        }
 
        String selectedIconUrl = entity.getSelectedIconUrl();
        if (selectedIconUrl != null) {
            stmt.bindString(5, selectedIconUrl);
        }
 
        String unSelectedIconUrl = entity.getUnSelectedIconUrl();
        if (unSelectedIconUrl != null) {
            stmt.bindString(6, unSelectedIconUrl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0; the isNull check keeps a NULL key as null rather than the 0
        // that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomIconInfoEntity readEntity(Cursor cursor, int offset) {
        // Each value is read from offset plus its ordinal, so with offset 0 orgAlias comes from
        // column 3, and with offset 6 it comes from column 9 of a wider joined row. NULL columns
        // become null fields.
        CustomIconInfoEntity entity = new CustomIconInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orgAlias
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // selectedIconUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // unSelectedIconUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomIconInfoEntity entity, int offset) {
        // Overwrites every field of an existing object, tableId included, so it matches the stored
        // row.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrgAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSelectedIconUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnSelectedIconUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CustomIconInfoEntity entity, long rowId) {
        // rowId is the id SQLite assigned; storing it makes hasKey true and lets later updates and
        // deletes address the row.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomIconInfoEntity entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomIconInfoEntity entity) {
        // The entity must not be null here. True means the entity already carries a key.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks entities as writable after creation, matching updateKeyAfterInsert and the
        // refreshing readEntity, which both change an existing object.
        return true;
    }
    
}
