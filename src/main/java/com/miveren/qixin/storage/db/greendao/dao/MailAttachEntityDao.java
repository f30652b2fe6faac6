/*
 * Maps MailAttachEntity objects to and from rows of the six-column MAIL_ATTACH_ENTITY SQLite table
 * for greenDAO's AbstractDao, which runs the actual queries and calls back into this class. The
 * Properties ordinals, the column order in createTable, the 1-based bind indexes in bindValues and
 * the cursor offsets in readEntity all describe one layout, so a column change has to be made in
 * every one of them. On insert the base class binds the entity, runs the statement and passes the
 * new row id to updateKeyAfterInsert; on load it reads rows through readKey and readEntity.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.MailAttachEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MAIL_ATTACH_ENTITY".
*/
public class MailAttachEntityDao extends AbstractDao<MailAttachEntity, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MAIL_ATTACH_ENTITY";

    /**
     * Properties of entity MailAttachEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks TABLE_ID as the primary key; each ordinal equals the column
         * position, so ordinal n is bind index n+1 and cursor column offset+n.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property MailId = new Property(2, String.class, "mailId", false, "MAIL_ID");
        public final static Property FileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
        public final static Property FilePath = new Property(4, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileSize = new Property(5, Long.class, "fileSize", false, "FILE_SIZE");
    }

    /**
     * DaoConfig supplies the database, table metadata and statements; this form has no session
     * attached.
     */
    public MailAttachEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MailAttachEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS ..., so it can run on a
        // database that already has the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite pick ids above any used before in
        // this table, so after deleting row 7 of 7 the next insert still gets 8.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIL_ATTACH_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"MAIL_ID\" TEXT," + // 2: mailId
                "\"FILE_NAME\" TEXT," + // 3: fileName
                "\"FILE_PATH\" TEXT," + // 4: filePath
                "\"FILE_SIZE\" INTEGER);"); // 5: fileSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS SQLite reports an error when the table is absent, so pass true when it
        // may never have been created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIL_ATTACH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MailAttachEntity entity) {
        // Insert statements are cached and reused, so old bindings are cleared first; a field
        // skipped below because it is null then goes in as SQL NULL rather than a value left from
        // the previous entity.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // A null tableId leaves parameter 1 as NULL, and SQLite then assigns the next
        // AUTOINCREMENT id on insert.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String mailId = entity.getMailId();
        if (mailId != null) {
            stmt.bindString(3, mailId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(6, fileSize);
        }
    }

    /**
     * Same binding on Android's SQLiteStatement; both overloads must keep identical indexes and
     * null checks or inserts will differ by path.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MailAttachEntity entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String mailId = entity.getMailId();
        if (mailId != null) {
            stmt.bindString(3, mailId);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(5, filePath);
        }
 
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(6, fileSize);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this entity's columns start in the cursor, 0
        // for a plain query of this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MailAttachEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull so SQL NULL becomes a null field rather than 0; with
        // offset 3, for example, fileSize comes from cursor column 8.
        MailAttachEntity entity = new MailAttachEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mailId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // filePath
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // fileSize
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MailAttachEntity entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructor call
        // above, overwriting every field including with nulls.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMailId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFilePath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileSize(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MailAttachEntity entity, long rowId) {
        // Stores the row id SQLite produced for the insert in the entity, so later updates or
        // deletes of this object find its row.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MailAttachEntity entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MailAttachEntity entity) {
        // Reads the entity without a null check, so callers must pass a non-null entity; false
        // means it has no row id yet.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the inserted row id back into the entity
        // through updateKeyAfterInsert.
        return true;
    }
    
}
