/*
 * Stores RuiXinCallContent objects as rows of the RUI_XIN_CALL_CONTENT SQLite table through
 * greenDAO's AbstractDao, keyed by a Long tableId. Columns keep one order (tableId, messageId,
 * voipSessionId, mediaType, text) across Properties, createTable, the bind positions and the
 * cursor offsets, and every change must keep them aligned. The media type is the one field not
 * stored as is: a shared MediaTypeConverter turns the RuiXinEnum.MediaType value into TEXT on
 * write and back on read. The row id that SQLite assigns on insert is written back through
 * updateKeyAfterInsert.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.RuiXinCallContent;
import com.miveren.qixin.utils.global.RuiXinEnum;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RUI_XIN_CALL_CONTENT".
*/
public class RuiXinCallContentDao extends AbstractDao<RuiXinCallContent, Long> {

    public static final String TABLENAME = "RUI_XIN_CALL_CONTENT";

    /**
     * Properties of entity RuiXinCallContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key; each ordinal equals the cursor offset and is one less
         * than the bind position.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property MessageId = new Property(1, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property VoipSessionId = new Property(2, String.class, "voipSessionId", false, "VOIP_SESSION_ID");
        public final static Property MediaType = new Property(3, String.class, "mediaType", false, "MEDIA_TYPE");
        public final static Property Text = new Property(4, String.class, "text", false, "TEXT");
    }

    /**
     * A single converter instance serves every bind and read of this DAO, so any state it holds is
     * shared across rows.
     */
    private final RuiXinCallContent.MediaTypeConverter mediaTypeConverter = new RuiXinCallContent.MediaTypeConverter();

    public RuiXinCallContentDao(DaoConfig config) {
        super(config);
    }
    
    public RuiXinCallContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TABLE_ID is an AUTOINCREMENT INTEGER primary key, and MEDIA_TYPE is plain TEXT holding
        // whatever string the converter produces.
        db.execSQL("CREATE TABLE " + constraint + "\"RUI_XIN_CALL_CONTENT\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"MESSAGE_ID\" TEXT," + // 1: messageId
                "\"VOIP_SESSION_ID\" TEXT," + // 2: voipSessionId
                "\"MEDIA_TYPE\" TEXT," + // 3: mediaType
                "\"TEXT\" TEXT);"); // 4: text
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUI_XIN_CALL_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RuiXinCallContent entity) {
        // Clearing matters because null fields are skipped, not bound; otherwise a reused
        // statement would carry the previous entity's values into those positions.
        stmt.clearBindings();
 
        // A null tableId leaves position 1 NULL, which lets SQLite assign the id on insert.
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
 
        String voipSessionId = entity.getVoipSessionId();
        if (voipSessionId != null) {
            stmt.bindString(3, voipSessionId);
        }
 
        // The converter is called only for a non-null enum; a null media type leaves MEDIA_TYPE as
        // NULL.
        RuiXinEnum.MediaType mediaType = entity.getMediaType();
        if (mediaType != null) {
            stmt.bindString(4, mediaTypeConverter.convertToDatabaseValue(mediaType));
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
    }

    /**
     * This overload must match the DatabaseStatement overload position for position, including the
     * converter call for the media type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RuiXinCallContent entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
 
        String voipSessionId = entity.getVoipSessionId();
        if (voipSessionId != null) {
            stmt.bindString(3, voipSessionId);
        }
 
        RuiXinEnum.MediaType mediaType = entity.getMediaType();
        if (mediaType != null) {
            stmt.bindString(4, mediaTypeConverter.convertToDatabaseValue(mediaType));
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(5, text);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, found at offset, which is where this entity's columns start
        // in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RuiXinCallContent readEntity(Cursor cursor, int offset) {
        // A NULL MEDIA_TYPE becomes null without calling the converter, so convertToEntityProperty
        // only ever receives a non-null string from this code.
        RuiXinCallContent entity = new RuiXinCallContent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // voipSessionId
            cursor.isNull(offset + 3) ? null : mediaTypeConverter.convertToEntityProperty(cursor.getString(offset + 3)), // mediaType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // text
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RuiXinCallContent entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVoipSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Follows the same null rule as the constructor path: the converter is skipped for NULL.
        entity.setMediaType(cursor.isNull(offset + 3) ? null : mediaTypeConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RuiXinCallContent entity, long rowId) {
        // Copies SQLite's row id into tableId so that hasKey returns true from now on.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RuiXinCallContent entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RuiXinCallContent entity) {
        // Needs a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
