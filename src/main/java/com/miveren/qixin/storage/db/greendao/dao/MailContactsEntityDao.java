/*
 * Maps MailContactsEntity objects to and from rows of the four-column MAIL_CONTACTS_ENTITY table
 * for greenDAO's AbstractDao. Properties, createTable, bindValues and readEntity each repeat the
 * same column order, which must stay identical across them. The base class calls bindValues to
 * insert, updateKeyAfterInsert to store the new row id, and readKey and readEntity to build
 * entities from query cursors.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.MailContactsEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MAIL_CONTACTS_ENTITY".
*/
public class MailContactsEntityDao extends AbstractDao<MailContactsEntity, Long> {

    /**
     * Must match the quoted name in the create and drop SQL.
     */
    public static final String TABLENAME = "MAIL_CONTACTS_ENTITY";

    /**
     * Properties of entity MailContactsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * TABLE_ID is the primary key at ordinal 0; ordinal n maps to bind index n+1 and cursor
         * column offset+n.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Last column, so it is bind index 4 and cursor column offset+3.
         */
        public final static Property MailAddress = new Property(3, String.class, "mailAddress", false, "MAIL_ADDRESS");
    }

    public MailContactsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MailContactsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the SQL becomes CREATE TABLE IF NOT EXISTS, so repeating the call does not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The AUTOINCREMENT key makes SQLite allocate ids higher than any used before, never
        // reusing a deleted one.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIL_CONTACTS_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"NAME\" TEXT," + // 2: name
                "\"MAIL_ADDRESS\" TEXT);"); // 3: mailAddress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false SQLite reports an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIL_CONTACTS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MailContactsEntity entity) {
        // Clearing first keeps a null field from carrying over a value bound for the previously
        // inserted entity.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // A null tableId stays NULL so SQLite assigns the key on insert.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String mailAddress = entity.getMailAddress();
        if (mailAddress != null) {
            stmt.bindString(4, mailAddress);
        }
    }

    /**
     * Must mirror the DatabaseStatement overload above, index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MailContactsEntity entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String mailAddress = entity.getMailAddress();
        if (mailAddress != null) {
            stmt.bindString(4, mailAddress);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset, 0 for a plain query of this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MailContactsEntity readEntity(Cursor cursor, int offset) {
        // Null columns become null fields through the isNull checks; with offset 4, mailAddress
        // comes from column 7.
        MailContactsEntity entity = new MailContactsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // mailAddress
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MailContactsEntity entity, int offset) {
        // Overwrites every field of the given instance, nulls included, from the current cursor
        // row.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMailAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MailContactsEntity entity, long rowId) {
        // Records the insert's row id on the entity so later updates and deletes can find the row.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MailContactsEntity entity) {
        // Null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MailContactsEntity entity) {
        // The entity must not be null; a null tableId means it has not been inserted.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class store the inserted key on the entity.
        return true;
    }
    
}
