/*
 * Maps FileTransferConfig objects to rows of the FILE_TRANSFER_CONFIG SQLite table for greenDAO's
 * AbstractDao, keyed by an auto-increment TABLE_ID. createTable and dropTable manage the schema.
 * bindValues writes an entity's five fields into statement parameters 1 to 5, and readKey and both
 * readEntity methods read them back from cursor columns offset to offset+4. Properties, the CREATE
 * TABLE column list, binding and reading all share one column order, so a field must sit in the
 * same position in each. After an insert, updateKeyAfterInsert puts the new row id into the
 * entity, and from then on getKey and hasKey treat it as stored.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.FileTransferConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FILE_TRANSFER_CONFIG".
*/
public class FileTransferConfigDao extends AbstractDao<FileTransferConfig, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name as its own quoted literal, so
     * changing this constant alone does not rename the table.
     */
    public static final String TABLENAME = "FILE_TRANSFER_CONFIG";

    /**
     * Properties of entity FileTransferConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks tableId as the primary key. Each ordinal is the
         * cursor column after offset and one less than the bind index; for example, maxSize has
         * ordinal 4, is read at offset+4 and is bound at index 5.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property UploadUrl = new Property(2, String.class, "uploadUrl", false, "UPLOAD_URL");
        public final static Property DownloadUrl = new Property(3, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property MaxSize = new Property(4, Long.class, "maxSize", false, "MAX_SIZE");
    }

    public FileTransferConfigDao(DaoConfig config) {
        super(config);
    }
    
    public FileTransferConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TABLE_ID as INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert that leaves it
        // NULL gets an id assigned. With AUTOINCREMENT, ids of deleted rows are not reused: after
        // ids 1 to 3 with 3 deleted, the next id is 4, not 3.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_TRANSFER_CONFIG\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"UPLOAD_URL\" TEXT," + // 2: uploadUrl
                "\"DOWNLOAD_URL\" TEXT," + // 3: downloadUrl
                "\"MAX_SIZE\" INTEGER);"); // 4: maxSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is not there makes the statement fail
        // rather than being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_TRANSFER_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileTransferConfig entity) {
        // Clearing first turns every parameter skipped below into NULL. If the statement is
        // reused, a null field would otherwise keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // When tableId is null, parameter 1 stays NULL, so on insert SQLite chooses the key.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String uploadUrl = entity.getUploadUrl();
        if (uploadUrl != null) {
            stmt.bindString(3, uploadUrl);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(4, downloadUrl);
        }
 
        Long maxSize = entity.getMaxSize();
        // A null maxSize is stored as NULL in MAX_SIZE, not as 0, and reads back as null.
        if (maxSize != null) {
            stmt.bindLong(5, maxSize);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileTransferConfig entity) {
        // Does the same binding as the DatabaseStatement overload, but on a plain Android
        // SQLiteStatement. The indexes and null checks of the two must stay identical.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String uploadUrl = entity.getUploadUrl();
        if (uploadUrl != null) {
            stmt.bindString(3, uploadUrl);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(4, downloadUrl);
        }
 
        Long maxSize = entity.getMaxSize();
        if (maxSize != null) {
            stmt.bindLong(5, maxSize);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because getLong cannot report a missing value as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FileTransferConfig readEntity(Cursor cursor, int offset) {
        // offset lets the entity be read from a wider cursor: with offset 3, tableId comes from
        // column 3 and maxSize from column 7.
        FileTransferConfig entity = new FileTransferConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uploadUrl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadUrl
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // maxSize
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FileTransferConfig entity, int offset) {
        // Every field of the existing instance is overwritten, and it is set to null wherever the
        // row holds NULL.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUploadUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaxSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FileTransferConfig entity, long rowId) {
        // Because TABLE_ID aliases the rowid, the rowId returned by the insert is the row's key,
        // and storing it here marks the entity as persisted.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FileTransferConfig entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FileTransferConfig entity) {
        // A null tableId means the entity was never inserted or loaded. Unlike getKey, this method
        // needs a non-null entity.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that it may write values back into existing
        // entities, as updateKeyAfterInsert and the three-argument readEntity do through setters.
        return true;
    }
    
}
