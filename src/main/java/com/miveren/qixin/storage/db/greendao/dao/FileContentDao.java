/*
 * Persists FileContent objects in the FILE_CONTENT table for greenDAO's AbstractDao. It binds
 * twelve fields into statements and rebuilds entities from cursor rows, with each column at the
 * same position in Properties, CREATE TABLE, bind indexes (position + 1) and cursor reads (offset
 * + position). The isSend flag is stored as an integer 1 or 0. Unlike a DAO without a session,
 * this one keeps the DaoSession it is given and attaches it to every entity the base class
 * attaches, so those entities can reach the session.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.FileContent;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FILE_CONTENT".
*/
public class FileContentDao extends AbstractDao<FileContent, Long> {

    /**
     * Matches the quoted name in createTable and dropTable, which do not read this constant.
     */
    public static final String TABLENAME = "FILE_CONTENT";

    /**
     * Properties of entity FileContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is the TABLE_ID key, and the remaining eleven properties follow the column
         * order of createTable.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property MessageId = new Property(1, String.class, "messageId", false, "MESSAGE_ID");
        /**
         * A Boolean property backed by an INTEGER column; the conversion is done by hand in
         * bindValues and readEntity.
         */
        public final static Property IsSend = new Property(2, Boolean.class, "isSend", false, "IS_SEND");
        public final static Property FileType = new Property(3, Integer.class, "fileType", false, "FILE_TYPE");
        public final static Property FileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileUri = new Property(5, String.class, "fileUri", false, "FILE_URI");
        public final static Property FilePath = new Property(6, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileThumbnails = new Property(7, String.class, "fileThumbnails", false, "FILE_THUMBNAILS");
        public final static Property FileProgress = new Property(8, Integer.class, "fileProgress", false, "FILE_PROGRESS");
        public final static Property FileInfo = new Property(9, String.class, "fileInfo", false, "FILE_INFO");
        /**
         * FILE_SIZE is TEXT, so sizes sort and compare as strings in queries, and "10" comes
         * before "9".
         */
        public final static Property FileSize = new Property(10, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileId = new Property(11, String.class, "fileId", false, "FILE_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null on.
     */
    private DaoSession daoSession;

    public FileContentDao(DaoConfig config) {
        super(config);
    }
    
    public FileContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept for attachEntity, because the base class is given the session but this class needs
        // its own reference to hand to entities.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the quoted table name in the built SQL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_SEND, FILE_TYPE and FILE_PROGRESS are INTEGER, and every other column except the key
        // is TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"FILE_CONTENT\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"MESSAGE_ID\" TEXT," + // 1: messageId
                "\"IS_SEND\" INTEGER," + // 2: isSend
                "\"FILE_TYPE\" INTEGER," + // 3: fileType
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"FILE_URI\" TEXT," + // 5: fileUri
                "\"FILE_PATH\" TEXT," + // 6: filePath
                "\"FILE_THUMBNAILS\" TEXT," + // 7: fileThumbnails
                "\"FILE_PROGRESS\" INTEGER," + // 8: fileProgress
                "\"FILE_INFO\" TEXT," + // 9: fileInfo
                "\"FILE_SIZE\" TEXT," + // 10: fileSize
                "\"FILE_ID\" TEXT);"); // 11: fileId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FILE_CONTENT\"";
        db.execSQL(sql);
    }

    /**
     * Writes all twelve fields into a reused statement at indexes 1 to 12. Clearing first means
     * skipped null fields end up NULL and do not keep old values.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FileContent entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            // Left unbound when null, so an insert lets SQLite assign the id.
            stmt.bindLong(1, tableId);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
 
        Boolean isSend = entity.getIsSend();
        if (isSend != null) {
            // true is stored as 1 and false as 0. A null Boolean is skipped and stored as NULL,
            // keeping three states.
            stmt.bindLong(3, isSend ? 1L: 0L);
        }
 
        Integer fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindLong(4, fileType);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        String fileUri = entity.getFileUri();
        if (fileUri != null) {
            stmt.bindString(6, fileUri);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
 
        String fileThumbnails = entity.getFileThumbnails();
        if (fileThumbnails != null) {
            stmt.bindString(8, fileThumbnails);
        }
 
        Integer fileProgress = entity.getFileProgress();
        if (fileProgress != null) {
            // fileProgress is widened from Integer to long for binding and read back with getInt
            // from offset + 8.
            stmt.bindLong(9, fileProgress);
        }
 
        String fileInfo = entity.getFileInfo();
        if (fileInfo != null) {
            stmt.bindString(10, fileInfo);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(11, fileSize);
        }
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(12, fileId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same indexes and the same 1/0 flag.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FileContent entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
 
        Boolean isSend = entity.getIsSend();
        if (isSend != null) {
            stmt.bindLong(3, isSend ? 1L: 0L);
        }
 
        Integer fileType = entity.getFileType();
        if (fileType != null) {
            stmt.bindLong(4, fileType);
        }
 
        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }
 
        String fileUri = entity.getFileUri();
        if (fileUri != null) {
            stmt.bindString(6, fileUri);
        }
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
 
        String fileThumbnails = entity.getFileThumbnails();
        if (fileThumbnails != null) {
            stmt.bindString(8, fileThumbnails);
        }
 
        Integer fileProgress = entity.getFileProgress();
        if (fileProgress != null) {
            stmt.bindLong(9, fileProgress);
        }
 
        String fileInfo = entity.getFileInfo();
        if (fileInfo != null) {
            stmt.bindString(10, fileInfo);
        }
 
        String fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindString(11, fileSize);
        }
 
        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(12, fileId);
        }
    }

    /**
     * The base class does its own attaching first, then the entity receives this DAO's session.
     */
    @Override
    protected final void attachEntity(FileContent entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads just the key at cursor column offset + 0, or null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates a new entity from twelve columns starting at offset. For example, with offset 0,
     * fileName is column 4 and fileId is column 11.
     */
    @Override
    public FileContent readEntity(Cursor cursor, int offset) {
        FileContent entity = new FileContent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isSend
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // fileType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fileName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fileUri
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // filePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // fileThumbnails
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // fileProgress
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // fileInfo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fileSize
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // fileId
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance with the same column positions and the same null and boolean
     * handling as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, FileContent entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsSend(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setFileType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFileUri(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFileThumbnails(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFileProgress(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setFileInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFileSize(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFileId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * Copies the row id SQLite assigned into tableId so the entity can be updated or deleted by
     * key later.
     */
    @Override
    protected final Long updateKeyAfterInsert(FileContent entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    /**
     * Gives null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(FileContent entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, because it reads the key without the null check getKey has.
     */
    @Override
    public boolean hasKey(FileContent entity) {
        return entity.getTableId() != null;
    }

    /**
     * True lets the base class set tableId on the entity once an insert returns a row id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
