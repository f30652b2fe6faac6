/*
 * Maps MailCatalogEntity objects to and from rows of the five-column MAIL_CATALOG_ENTITY table for
 * greenDAO's AbstractDao. The column layout is spelled out four times, in Properties, createTable,
 * bindValues and readEntity, and those must agree position by position. The base class drives
 * insert and load: it binds through bindValues, hands the new row id to updateKeyAfterInsert, and
 * turns cursor rows into entities with readKey and readEntity.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.MailCatalogEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MAIL_CATALOG_ENTITY".
*/
public class MailCatalogEntityDao extends AbstractDao<MailCatalogEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "MAIL_CATALOG_ENTITY";

    /**
     * Properties of entity MailCatalogEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n here is bind index n+1 and cursor column offset+n; the true flag marks the
         * primary key.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property CatalogId = new Property(2, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property CatalogName = new Property(3, String.class, "catalogName", false, "CATALOG_NAME");
        /**
         * Declared as Integer, so the entity field can be null and the column stores NULL in that
         * case.
         */
        public final static Property UnreadCount = new Property(4, Integer.class, "unreadCount", false, "UNREAD_COUNT");
    }

    public MailCatalogEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form attaches the DAO to a session as well as to its DaoConfig.
     */
    public MailCatalogEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True adds IF NOT EXISTS, so the call does not fail when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The AUTOINCREMENT key means SQLite never hands a deleted id back out for a new row in
        // this table.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIL_CATALOG_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"CATALOG_ID\" TEXT," + // 2: catalogId
                "\"CATALOG_NAME\" TEXT," + // 3: catalogName
                "\"UNREAD_COUNT\" INTEGER);"); // 4: unreadCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing false makes SQLite report an error if the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIL_CATALOG_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MailCatalogEntity entity) {
        // Cached statements keep old bindings, so they are cleared first; skipped null fields then
        // stay SQL NULL.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // Leaving index 1 NULL when tableId is null lets SQLite choose the id on insert.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(3, catalogId);
        }
 
        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(4, catalogName);
        }
 
        Integer unreadCount = entity.getUnreadCount();
        if (unreadCount != null) {
            // The Integer is widened to long for binding; SQLite keeps it as an INTEGER column
            // value, and readEntity reads it back with getInt.
            stmt.bindLong(5, unreadCount);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MailCatalogEntity entity) {
        // Same binding as the DatabaseStatement overload for Android's SQLiteStatement; indexes
        // and null checks must match it exactly.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(3, catalogId);
        }
 
        String catalogName = entity.getCatalogName();
        if (catalogName != null) {
            stmt.bindString(4, catalogName);
        }
 
        Integer unreadCount = entity.getUnreadCount();
        if (unreadCount != null) {
            stmt.bindLong(5, unreadCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column at offset is read; offset is 0 unless these columns follow other
        // columns in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MailCatalogEntity readEntity(Cursor cursor, int offset) {
        // isNull guards keep NULL columns as null fields; with offset 2, unreadCount is read from
        // column 6.
        MailCatalogEntity entity = new MailCatalogEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // catalogId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // catalogName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // unreadCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MailCatalogEntity entity, int offset) {
        // Overwrites every field of the given instance from the row, nulls included, so no value
        // from its old state survives.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCatalogId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCatalogName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnreadCount(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MailCatalogEntity entity, long rowId) {
        // Puts the row id of the insert into the entity so it can later be updated or deleted by
        // key.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MailCatalogEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MailCatalogEntity entity) {
        // Requires a non-null entity; a null tableId means the row has not been inserted.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True allows the base class to set the key on the entity after insert.
        return true;
    }
    
}
