/*
 * Persists StatisticReport objects in the STATISTIC_REPORT table under an autoincremented Long
 * key. All columns other than the key are nullable. The one non-string field, a java.util.Date, is
 * stored as an INTEGER of epoch milliseconds: it is converted with getTime when bound and rebuilt
 * with new Date(long) when read. Properties, createTable, both bindValues overloads and both
 * readEntity methods share one seven-column order that must stay aligned.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.StatisticReport;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STATISTIC_REPORT".
*/
public class StatisticReportDao extends AbstractDao<StatisticReport, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "STATISTIC_REPORT";

    /**
     * Properties of entity StatisticReport.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match cursor offsets in readEntity and are one less than bind positions in
         * bindValues.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Action = new Property(2, String.class, "action", false, "ACTION");
        /**
         * Typed as java.util.Date on the Java side but INTEGER in SQL. The conversion lives in
         * bindValues and readEntity, so queries on this column compare millisecond numbers.
         */
        public final static Property Date = new Property(3, java.util.Date.class, "date", false, "DATE");
        public final static Property Device_sn = new Property(4, String.class, "device_sn", false, "DEVICE_SN");
        public final static Property Version = new Property(5, String.class, "version", false, "VERSION");
        public final static Property Json_string = new Property(6, String.class, "json_string", false, "JSON_STRING");
    }

    public StatisticReportDao(DaoConfig config) {
        super(config);
    }
    
    public StatisticReportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes the call harmless when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STATISTIC_REPORT\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"ACTION\" TEXT," + // 2: action
                "\"DATE\" INTEGER," + // 3: date
                "\"DEVICE_SN\" TEXT," + // 4: device_sn
                "\"VERSION\" TEXT," + // 5: version
                "\"JSON_STRING\" TEXT);"); // 6: json_string
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATISTIC_REPORT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatisticReport entity) {
        // Resets parameters to NULL so a null field never reuses a value bound for an earlier
        // entity.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // A null key is left unbound so AUTOINCREMENT picks the new row id.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }
 
        // A Date is bound as its epoch milliseconds; a Date 1500 ms after the epoch is stored as
        // 1500 and is read back as new Date(1500).
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date.getTime());
        }
 
        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(5, device_sn);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }
 
        String json_string = entity.getJson_string();
        if (json_string != null) {
            stmt.bindString(7, json_string);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatisticReport entity) {
        // Same steps as the DatabaseStatement overload for Android's SQLiteStatement, so both must
        // stay in step.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(4, date.getTime());
        }
 
        String device_sn = entity.getDevice_sn();
        if (device_sn != null) {
            stmt.bindString(5, device_sn);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(6, version);
        }
 
        String json_string = entity.getJson_string();
        if (json_string != null) {
            stmt.bindString(7, json_string);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key at offset, or null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StatisticReport readEntity(Cursor cursor, int offset) {
        // Reads seven columns starting at offset. The isNull check on DATE yields a null Date for
        // a NULL column instead of building one from getLong.
        StatisticReport entity = new StatisticReport( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // action
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // device_sn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // version
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // json_string
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StatisticReport entity, int offset) {
        // Replaces all seven fields of an existing object, converting DATE the same way as the
        // constructor path.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAction(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setDevice_sn(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setJson_string(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StatisticReport entity, long rowId) {
        // Writes the inserted row id into tableId so later key lookups find the row.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StatisticReport entity) {
        // Null entity in, null key out.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatisticReport entity) {
        // Dereferences entity, so callers must pass a non-null one.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks StatisticReport as updatable through AbstractDao.
        return true;
    }
    
}
