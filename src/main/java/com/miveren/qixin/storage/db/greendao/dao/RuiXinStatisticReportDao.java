/*
 * Stores RuiXinStatisticReport objects as rows of the RUI_XIN_STATISTIC_REPORT SQLite table
 * through greenDAO's AbstractDao, keyed by a Long tableId. Apart from the key, all six fields are
 * Strings kept in TEXT columns, so bindValues and readEntity only move strings and nulls. The
 * column order (tableId, userId, event_type, app_version, device_os_version, log_timestamp,
 * other_info) is shared by Properties, createTable, the bind positions 1 to 7 and the cursor
 * offsets 0 to 6, and must stay identical in all of them. After an insert, updateKeyAfterInsert
 * copies SQLite's row id into the entity.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "RUI_XIN_STATISTIC_REPORT".
*/
public class RuiXinStatisticReportDao extends AbstractDao<RuiXinStatisticReport, Long> {

    /**
     * DaoConfig reads this constant when the DAO is set up, while createTable and dropTable repeat
     * the name literally, so all three must agree.
     */
    public static final String TABLENAME = "RUI_XIN_STATISTIC_REPORT";

    /**
     * Properties of entity RuiXinStatisticReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * Property names keep the underscores of the entity's fields, and each column name is that
         * name upper-cased.
         */
        public final static Property Event_type = new Property(2, String.class, "event_type", false, "EVENT_TYPE");
        public final static Property App_version = new Property(3, String.class, "app_version", false, "APP_VERSION");
        public final static Property Device_os_version = new Property(4, String.class, "device_os_version", false, "DEVICE_OS_VERSION");
        /**
         * The timestamp is a String in a TEXT column, so SQL ordering or comparison on it is by
         * text: for instance "9" sorts after "10" unless the strings share a fixed width.
         */
        public final static Property Log_timestamp = new Property(5, String.class, "log_timestamp", false, "LOG_TIMESTAMP");
        public final static Property Other_info = new Property(6, String.class, "other_info", false, "OTHER_INFO");
    }

    public RuiXinStatisticReportDao(DaoConfig config) {
        super(config);
    }
    
    public RuiXinStatisticReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only TABLE_ID has a constraint; the six TEXT columns accept NULL, which readEntity turns
        // back into null fields.
        db.execSQL("CREATE TABLE " + constraint + "\"RUI_XIN_STATISTIC_REPORT\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"EVENT_TYPE\" TEXT," + // 2: event_type
                "\"APP_VERSION\" TEXT," + // 3: app_version
                "\"DEVICE_OS_VERSION\" TEXT," + // 4: device_os_version
                "\"LOG_TIMESTAMP\" TEXT," + // 5: log_timestamp
                "\"OTHER_INFO\" TEXT);"); // 6: other_info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RUI_XIN_STATISTIC_REPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RuiXinStatisticReport entity) {
        // Null fields below are skipped rather than bound, so clearing first keeps a reused
        // statement from writing the previous report's values into them.
        stmt.clearBindings();
 
        // With no tableId, position 1 stays NULL and SQLite gives the row an id greater than any
        // the table has used, so 4 if rows 1 to 3 are the only ones ever inserted.
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String event_type = entity.getEvent_type();
        if (event_type != null) {
            stmt.bindString(3, event_type);
        }
 
        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(4, app_version);
        }
 
        String device_os_version = entity.getDevice_os_version();
        if (device_os_version != null) {
            stmt.bindString(5, device_os_version);
        }
 
        String log_timestamp = entity.getLog_timestamp();
        if (log_timestamp != null) {
            stmt.bindString(6, log_timestamp);
        }
 
        String other_info = entity.getOther_info();
        if (other_info != null) {
            stmt.bindString(7, other_info);
        }
    }

    /**
     * This is the twin of the DatabaseStatement overload for the platform SQLiteStatement; its
     * positions and null checks must match that overload exactly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RuiXinStatisticReport entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String event_type = entity.getEvent_type();
        if (event_type != null) {
            stmt.bindString(3, event_type);
        }
 
        String app_version = entity.getApp_version();
        if (app_version != null) {
            stmt.bindString(4, app_version);
        }
 
        String device_os_version = entity.getDevice_os_version();
        if (device_os_version != null) {
            stmt.bindString(5, device_os_version);
        }
 
        String log_timestamp = entity.getLog_timestamp();
        if (log_timestamp != null) {
            stmt.bindString(6, log_timestamp);
        }
 
        String other_info = entity.getOther_info();
        if (other_info != null) {
            stmt.bindString(7, other_info);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at offset; a NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RuiXinStatisticReport readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 6 are added to offset in CREATE TABLE order, so with offset 3 the userId is
        // read from cursor column 4.
        RuiXinStatisticReport entity = new RuiXinStatisticReport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // event_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // app_version
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // device_os_version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // log_timestamp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // other_info
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RuiXinStatisticReport entity, int offset) {
        // Resets every field from the row, so a reloaded instance matches the row exactly, nulls
        // included.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEvent_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setApp_version(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDevice_os_version(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLog_timestamp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOther_info(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RuiXinStatisticReport entity, long rowId) {
        // Stores the id SQLite returned; the same value goes back to AbstractDao as the entity's
        // key.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RuiXinStatisticReport entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RuiXinStatisticReport entity) {
        // Requires a non-null entity; returns true once tableId is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
