/*
 * Persists FileEntity objects in the FILE_ENTITY table on behalf of greenDAO's AbstractDao, which
 * calls bindValues for inserts and updates and readKey or readEntity when loading rows. Seventeen
 * columns each keep one position, shared by Properties, the CREATE TABLE statement, bind indexes
 * (position + 1) and cursor reads (offset + position), so adding, removing or reordering a field
 * must be done in all of these places together. Only TABLE_ID and FILE_STATUS are integers; every
 * other value, including sizes, counts, progress and times, is stored and read as text. The row id
 * returned by an insert is written back into tableId.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.FileEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FILE_ENTITY".
*/
public class FileEntityDao extends AbstractDao<FileEntity, Long> {

    /**
     * Must stay equal to the literal name used by createTable and dropTable.
     */
    public static final String TABLENAME = "FILE_ENTITY";

    /**
     * Properties of entity FileEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is the TABLE_ID primary key used by getKey and hasKey, and positions 1 to 16
         * follow the column order of createTable.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Group_id = new Property(2, String.class, "group_id", false, "GROUP_ID");
        public final static Property File_id = new Property(3, String.class, "file_id", false, "FILE_ID");
        public final static Property File_name = new Property(4, String.class, "file_name", false, "FILE_NAME");
        /**
         * Sizes are kept as strings, so queries compare and sort them as text: "100" orders before
         * "99".
         */
        public final static Property File_size = new Property(5, String.class, "file_size", false, "FILE_SIZE");
        public final static Property File_type = new Property(6, String.class, "file_type", false, "FILE_TYPE");
        public final static Property File_path = new Property(7, String.class, "file_path", false, "FILE_PATH");
        /**
         * Progress is a String here, unlike the integer progress field of FileContent; it is bound
         * with bindString and read with getString.
         */
        public final static Property File_progress = new Property(8, String.class, "file_progress", false, "FILE_PROGRESS");
        /**
         * FILE_STATUS is the only non-key integer column: bound with bindLong at index 10 and read
         * with getInt from offset + 9.
         */
        public final static Property File_status = new Property(9, Integer.class, "file_status", false, "FILE_STATUS");
        public final static Property Thumbnail_url = new Property(10, String.class, "thumbnail_url", false, "THUMBNAIL_URL");
        public final static Property Download_url = new Property(11, String.class, "download_url", false, "DOWNLOAD_URL");
        /**
         * The download count is text as well, so counting or summing in SQL would need a cast.
         */
        public final static Property Download_count = new Property(12, String.class, "download_count", false, "DOWNLOAD_COUNT");
        public final static Property Sender = new Property(13, String.class, "sender", false, "SENDER");
        public final static Property Upload_time = new Property(14, String.class, "upload_time", false, "UPLOAD_TIME");
        public final static Property Expiration = new Property(15, String.class, "expiration", false, "EXPIRATION");
        /**
         * Position 16 is the last column, bound at index 17 and read from offset + 16, which gives
         * the entity 17 fields in all.
         */
        public final static Property Tag = new Property(16, String.class, "tag", false, "TAG");
    }

    /**
     * Used when no DaoSession is present; the entity type here is not attached to one.
     */
    public FileEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes to the base class only; no field keeps it here.
     */
    public FileEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, calling this against an existing table leaves that table and its
        // rows as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Inserting with a NULL TABLE_ID makes SQLite pick the next id, and AUTOINCREMENT keeps
        // ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"GROUP_ID\" TEXT," + // 2: group_id
                "\"FILE_ID\" TEXT," + // 3: file_id
                "\"FILE_NAME\" TEXT," + // 4: file_name
                "\"FILE_SIZE\" TEXT," + // 5: file_size
                "\"FILE_TYPE\" TEXT," + // 6: file_type
                "\"FILE_PATH\" TEXT," + // 7: file_path
                "\"FILE_PROGRESS\" TEXT," + // 8: file_progress
                "\"FILE_STATUS\" INTEGER," + // 9: file_status
                "\"THUMBNAIL_URL\" TEXT," + // 10: thumbnail_url
                "\"DOWNLOAD_URL\" TEXT," + // 11: download_url
                "\"DOWNLOAD_COUNT\" TEXT," + // 12: download_count
                "\"SENDER\" TEXT," + // 13: sender
                "\"UPLOAD_TIME\" TEXT," + // 14: upload_time
                "\"EXPIRATION\" TEXT," + // 15: expiration
                "\"TAG\" TEXT);"); // 16: tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping discards every stored file row; without IF EXISTS, a missing table makes
        // execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the seventeen fields at indexes 1 to 17, always one more than the column position. For
     * example, tag at position 16 is bound at index 17.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FileEntity entity) {
        // The statement is reused between entities, so bindings are cleared first; each null field
        // below is then skipped and stored as NULL.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            // A null tableId is left unbound, so an insert gets a new id from SQLite.
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(3, group_id);
        }
 
        String file_id = entity.getFile_id();
        if (file_id != null) {
            stmt.bindString(4, file_id);
        }
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(5, file_name);
        }
 
        String file_size = entity.getFile_size();
        if (file_size != null) {
            stmt.bindString(6, file_size);
        }
 
        String file_type = entity.getFile_type();
        if (file_type != null) {
            stmt.bindString(7, file_type);
        }
 
        String file_path = entity.getFile_path();
        if (file_path != null) {
            stmt.bindString(8, file_path);
        }
 
        String file_progress = entity.getFile_progress();
        if (file_progress != null) {
            // Bound as a string, matching the TEXT column and the String getter.
            stmt.bindString(9, file_progress);
        }
 
        Integer file_status = entity.getFile_status();
        if (file_status != null) {
            // The Integer is unboxed and widened to long for SQLite's 64-bit integer binding.
            stmt.bindLong(10, file_status);
        }
 
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(11, thumbnail_url);
        }
 
        String download_url = entity.getDownload_url();
        if (download_url != null) {
            stmt.bindString(12, download_url);
        }
 
        String download_count = entity.getDownload_count();
        if (download_count != null) {
            stmt.bindString(13, download_count);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(14, sender);
        }
 
        String upload_time = entity.getUpload_time();
        if (upload_time != null) {
            stmt.bindString(15, upload_time);
        }
 
        String expiration = entity.getExpiration();
        if (expiration != null) {
            stmt.bindString(16, expiration);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            // Index 17 must stay the last bind, matching the 17 column names of the statement the
            // base class prepares.
            stmt.bindString(17, tag);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement. Keep the
     * two overloads identical, or one write path would store different columns than the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileEntity entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(3, group_id);
        }
 
        String file_id = entity.getFile_id();
        if (file_id != null) {
            stmt.bindString(4, file_id);
        }
 
        String file_name = entity.getFile_name();
        if (file_name != null) {
            stmt.bindString(5, file_name);
        }
 
        String file_size = entity.getFile_size();
        if (file_size != null) {
            stmt.bindString(6, file_size);
        }
 
        String file_type = entity.getFile_type();
        if (file_type != null) {
            stmt.bindString(7, file_type);
        }
 
        String file_path = entity.getFile_path();
        if (file_path != null) {
            stmt.bindString(8, file_path);
        }
 
        String file_progress = entity.getFile_progress();
        if (file_progress != null) {
            stmt.bindString(9, file_progress);
        }
 
        Integer file_status = entity.getFile_status();
        if (file_status != null) {
            stmt.bindLong(10, file_status);
        }
 
        String thumbnail_url = entity.getThumbnail_url();
        if (thumbnail_url != null) {
            stmt.bindString(11, thumbnail_url);
        }
 
        String download_url = entity.getDownload_url();
        if (download_url != null) {
            stmt.bindString(12, download_url);
        }
 
        String download_count = entity.getDownload_count();
        if (download_count != null) {
            stmt.bindString(13, download_count);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(14, sender);
        }
 
        String upload_time = entity.getUpload_time();
        if (upload_time != null) {
            stmt.bindString(15, upload_time);
        }
 
        String expiration = entity.getExpiration();
        if (expiration != null) {
            stmt.bindString(16, expiration);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(17, tag);
        }
    }

    /**
     * Returns only the key, from cursor column offset, or null when that cell is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new entity from seventeen consecutive cursor columns, with NULL cells giving null
     * fields. For example, with offset 0, file_status comes from column 9 through getInt, and tag
     * from column 16.
     */
    @Override
    public FileEntity readEntity(Cursor cursor, int offset) {
        FileEntity entity = new FileEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // group_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // file_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // file_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // file_size
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // file_type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // file_path
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // file_progress
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // file_status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // thumbnail_url
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // download_url
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // download_count
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // sender
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // upload_time
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // expiration
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // tag
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the current row, using the same
     * positions and null handling as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, FileEntity entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroup_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFile_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFile_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFile_size(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFile_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFile_path(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFile_progress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFile_status(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setThumbnail_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDownload_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDownload_count(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSender(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpload_time(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExpiration(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTag(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /**
     * Called after an insert to put SQLite's assigned row id into the entity and return it as the
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(FileEntity entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity and for one whose tableId has not been set by an insert.
     */
    @Override
    public Long getKey(FileEntity entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    /**
     * Reads the entity without a null check, so it throws on a null argument, while getKey does
     * not.
     */
    @Override
    public boolean hasKey(FileEntity entity) {
        return entity.getTableId() != null;
    }

    /**
     * True lets the base class write tableId into the entity after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
