/*
 * Maps ScheduleEntity objects to rows of the SCHEDULE_ENTITY SQLite table and back, as a greenDAO
 * AbstractDao keyed by a Long row id. createTable and dropTable manage the schema. The two
 * bindValues overloads copy entity fields into a statement, and the two readEntity methods rebuild
 * fields from a cursor row. All of these share one twelve-column order, so the Property ordinals,
 * the CREATE TABLE column list, the 1-based bind positions and the cursor offsets must change
 * together. After an insert, updateKeyAfterInsert writes the generated row id back onto the
 * entity.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.ScheduleEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SCHEDULE_ENTITY".
*/
public class ScheduleEntityDao extends AbstractDao<ScheduleEntity, Long> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "SCHEDULE_ENTITY";

    /**
     * Properties of entity ScheduleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its 0-based ordinal, Java type, field name, primary-key flag and
         * column name. The ordinal equals the cursor offset read in readEntity and is one less
         * than the bind position in bindValues, so TableId is bind position 1. TableId is the only
         * property flagged as key.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Jid = new Property(1, String.class, "jid", false, "JID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
        /**
         * A primitive type here (long, int) goes with a NOT NULL column, so these fields are bound
         * and read without any null check.
         */
        public final static Property CalendarID = new Property(4, long.class, "calendarID", false, "CALENDAR_ID");
        public final static Property NotificationArray = new Property(5, String.class, "notificationArray", false, "NOTIFICATION_ARRAY");
        public final static Property EventIDArray = new Property(6, String.class, "eventIDArray", false, "EVENT_IDARRAY");
        public final static Property FirstAlertTime = new Property(7, long.class, "firstAlertTime", false, "FIRST_ALERT_TIME");
        public final static Property LastAlertTime = new Property(8, long.class, "lastAlertTime", false, "LAST_ALERT_TIME");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property ContentID = new Property(10, int.class, "contentID", false, "CONTENT_ID");
        public final static Property Remark = new Property(11, String.class, "remark", false, "REMARK");
    }

    public ScheduleEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ScheduleEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it against
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCHEDULE_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"JID\" TEXT," + // 1: jid
                "\"TITLE\" TEXT," + // 2: title
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"CALENDAR_ID\" INTEGER NOT NULL," + // 4: calendarID
                "\"NOTIFICATION_ARRAY\" TEXT," + // 5: notificationArray
                "\"EVENT_IDARRAY\" TEXT," + // 6: eventIDArray
                "\"FIRST_ALERT_TIME\" INTEGER NOT NULL," + // 7: firstAlertTime
                "\"LAST_ALERT_TIME\" INTEGER NOT NULL," + // 8: lastAlertTime
                "\"TYPE\" INTEGER NOT NULL," + // 9: type
                "\"CONTENT_ID\" INTEGER NOT NULL," + // 10: contentID
                "\"REMARK\" TEXT);"); // 11: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCHEDULE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ScheduleEntity entity) {
        // The statement can be reused across entities. Clearing first turns every parameter back
        // to NULL, so a field that is null now does not inherit the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // A null tableId stays unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column receives a
        // fresh row id from SQLite on insert. A non-null id is written as given.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(2, jid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        // calendarID is a primitive long, so it is bound unconditionally; an unset field writes 0,
        // which satisfies the column's NOT NULL rule.
        stmt.bindLong(5, entity.getCalendarID());
 
        String notificationArray = entity.getNotificationArray();
        if (notificationArray != null) {
            stmt.bindString(6, notificationArray);
        }
 
        String eventIDArray = entity.getEventIDArray();
        if (eventIDArray != null) {
            stmt.bindString(7, eventIDArray);
        }
 
        // Positions 8 to 11 are primitive fields bound without null checks; the int values of type
        // and contentID widen to long for bindLong.
        stmt.bindLong(8, entity.getFirstAlertTime());
 
        stmt.bindLong(9, entity.getLastAlertTime());
 
        stmt.bindLong(10, entity.getType());
 
        stmt.bindLong(11, entity.getContentID());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ScheduleEntity entity) {
        // Same binding as the DatabaseStatement overload but on a raw Android SQLiteStatement. A
        // change to one must be mirrored in the other, or the two paths write different rows.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(2, jid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        stmt.bindLong(5, entity.getCalendarID());
 
        String notificationArray = entity.getNotificationArray();
        if (notificationArray != null) {
            stmt.bindString(6, notificationArray);
        }
 
        String eventIDArray = entity.getEventIDArray();
        if (eventIDArray != null) {
            stmt.bindString(7, eventIDArray);
        }
 
        stmt.bindLong(8, entity.getFirstAlertTime());
 
        stmt.bindLong(9, entity.getLastAlertTime());
 
        stmt.bindLong(10, entity.getType());
 
        stmt.bindLong(11, entity.getContentID());
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and gives null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ScheduleEntity readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. With offset 0, tableId comes
        // from column 0 and remark from column 11; with offset 5, remark comes from column 16.
        // Nullable columns are checked with isNull, while the NOT NULL numeric columns are read
        // directly.
        ScheduleEntity entity = new ScheduleEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTime
            cursor.getLong(offset + 4), // calendarID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // notificationArray
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // eventIDArray
            cursor.getLong(offset + 7), // firstAlertTime
            cursor.getLong(offset + 8), // lastAlertTime
            cursor.getInt(offset + 9), // type
            cursor.getInt(offset + 10), // contentID
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // remark
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ScheduleEntity entity, int offset) {
        // Overwrites all twelve fields of an existing instance, the key included, so no value from
        // before the read survives.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCalendarID(cursor.getLong(offset + 4));
        entity.setNotificationArray(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEventIDArray(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFirstAlertTime(cursor.getLong(offset + 7));
        entity.setLastAlertTime(cursor.getLong(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setContentID(cursor.getInt(offset + 10));
        entity.setRemark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * rowId is the id SQLite assigned during the insert. Storing it in tableId lets later getKey,
     * update and delete calls locate the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(ScheduleEntity entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ScheduleEntity entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ScheduleEntity entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be modified and written
        // back with update.
        return true;
    }
    
}
