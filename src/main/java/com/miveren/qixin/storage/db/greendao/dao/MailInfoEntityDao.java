/*
 * Maps MailInfoEntity objects to and from rows of the ten-column MAIL_INFO_ENTITY table for
 * greenDAO's AbstractDao, which executes the SQL and calls back here for the per-column work. The
 * same layout is written out in Properties, createTable, both bindValues overloads and both
 * readEntity methods, and every copy must list the columns in the same order. Inserting binds the
 * entity through bindValues and then passes SQLite's row id to updateKeyAfterInsert; loading reads
 * the key with readKey and the whole row with readEntity. MAIL_ID and CATALOG_ID are plain TEXT
 * columns with no constraint, so nothing at the table level stops two rows from holding the same
 * pair.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.MailInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MAIL_INFO_ENTITY".
*/
public class MailInfoEntityDao extends AbstractDao<MailInfoEntity, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "MAIL_INFO_ENTITY";

    /**
     * Properties of entity MailInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes TABLE_ID the primary key; ordinal n is bind index n+1 and cursor
         * column offset+n throughout this class.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property MailId = new Property(2, String.class, "mailId", false, "MAIL_ID");
        public final static Property CatalogId = new Property(3, String.class, "catalogId", false, "CATALOG_ID");
        public final static Property Subject = new Property(4, String.class, "subject", false, "SUBJECT");
        public final static Property Sender = new Property(5, String.class, "sender", false, "SENDER");
        public final static Property Receivers = new Property(6, String.class, "receivers", false, "RECEIVERS");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        /**
         * Long in the entity and INTEGER in SQLite; bound with bindLong and read with getLong.
         */
        public final static Property SendTime = new Property(8, Long.class, "sendTime", false, "SEND_TIME");
        /**
         * Integer in the entity; bound by widening to long and read back with getInt.
         */
        public final static Property ReadStatus = new Property(9, Integer.class, "readStatus", false, "READ_STATUS");
    }

    public MailInfoEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This form attaches the DAO to a session in addition to its DaoConfig.
     */
    public MailInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True yields CREATE TABLE IF NOT EXISTS, so the call succeeds when the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The AUTOINCREMENT key makes SQLite give each new row an id above every id used before in
        // this table, so ids of deleted rows are not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIL_INFO_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"MAIL_ID\" TEXT," + // 2: mailId
                "\"CATALOG_ID\" TEXT," + // 3: catalogId
                "\"SUBJECT\" TEXT," + // 4: subject
                "\"SENDER\" TEXT," + // 5: sender
                "\"RECEIVERS\" TEXT," + // 6: receivers
                "\"CONTENT\" TEXT," + // 7: content
                "\"SEND_TIME\" INTEGER," + // 8: sendTime
                "\"READ_STATUS\" INTEGER);"); // 9: readStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With false, SQLite reports an error if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIL_INFO_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MailInfoEntity entity) {
        // Insert statements are cached and reused, so bindings are cleared first; any field
        // skipped below because it is null then goes in as SQL NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // Leaving index 1 NULL when tableId is null lets SQLite assign the next key on insert.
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
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(4, catalogId);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(5, subject);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(6, sender);
        }
 
        String receivers = entity.getReceivers();
        if (receivers != null) {
            stmt.bindString(7, receivers);
        }
 
        String content = entity.getContent();
        // Content is bound as one TEXT value of whatever length the entity holds; no size check is
        // made here.
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(9, sendTime);
        }
 
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            // Highest index in this table, 10, matching the READ_STATUS column at ordinal 9.
            stmt.bindLong(10, readStatus);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MailInfoEntity entity) {
        // Same binding as the DatabaseStatement overload for Android's SQLiteStatement; all ten
        // indexes and null checks must stay identical in both.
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
 
        String catalogId = entity.getCatalogId();
        if (catalogId != null) {
            stmt.bindString(4, catalogId);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(5, subject);
        }
 
        String sender = entity.getSender();
        if (sender != null) {
            stmt.bindString(6, sender);
        }
 
        String receivers = entity.getReceivers();
        if (receivers != null) {
            stmt.bindString(7, receivers);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(9, sendTime);
        }
 
        Integer readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindLong(10, readStatus);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, which is 0 for a plain query of this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MailInfoEntity readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps a NULL column as a null field rather than 0 or an empty value;
        // with offset 10, for example, readStatus is read from cursor column 19.
        MailInfoEntity entity = new MailInfoEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mailId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // catalogId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subject
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sender
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // receivers
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // sendTime
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // readStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MailInfoEntity entity, int offset) {
        // Refills an existing instance from the row in the same order as the constructor call
        // above, overwriting all ten fields, nulls included.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMailId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCatalogId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubject(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSender(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReceivers(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSendTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setReadStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MailInfoEntity entity, long rowId) {
        // Writes the row id of the insert into the entity so a later update or delete of the same
        // object targets its row.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MailInfoEntity entity) {
        // A null entity returns a null key rather than throwing.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MailInfoEntity entity) {
        // Needs a non-null entity; a null tableId means the entity has not been inserted yet.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class put the inserted row id back into the entity through
        // updateKeyAfterInsert.
        return true;
    }
    
}
