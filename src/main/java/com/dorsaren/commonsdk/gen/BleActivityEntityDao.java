/*
 * Maps BleActivityEntity to the SQLite table BLE_ACTIVITY_ENTITY through greenDAO's AbstractDao.
 * It creates and drops the table, binds an entity's fields to insert or update statements, and
 * rebuilds entities from query cursors. Properties, createTable, both bindValues and both
 * readEntity methods share one twelve-column order, id at column 0 through isUpload at column 11,
 * so adding or moving a field means editing all of them together. After an insert, the new row id
 * is stored on the entity by updateKeyAfterInsert, so later updates and deletes can find the row.
 */
package com.dorsaren.commonsdk.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * GreenDao表格 BLE_ACTIVITY_ENTITY: 手表活动记步记录
 */
public class BleActivityEntityDao extends AbstractDao<BleActivityEntity, Long> {

    public static final String TABLENAME = "BLE_ACTIVITY_ENTITY";

    /**
     * Ordinal n is column n in a cursor and parameter n + 1 in a bound statement. Only Id is
     * flagged as primary key, mapped to the "_id" column. Query builders use these constants to
     * name columns in where and order clauses.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Mode = new Property(3, int.class, "mode", false, "MODE");
        public final static Property State = new Property(4, int.class, "state", false, "STATE");
        public final static Property Steps = new Property(5, int.class, "steps", false, "STEPS");
        public final static Property Calories = new Property(6, int.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(7, int.class, "distance", false, "DISTANCE");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property DeviceName = new Property(9, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceMac = new Property(10, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property IsUpload = new Property(11, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public BleActivityEntityDao(DaoConfig config) {
        super(config);
    }

    public BleActivityEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already holds the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields map to NOT NULL columns and String fields to nullable TEXT columns,
        // matching the null checks in bindValues and readEntity. A NULL _id lets SQLite's
        // AUTOINCREMENT choose the next key.
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_ACTIVITY_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" TEXT ," + // 1: userid
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"MODE\" INTEGER NOT NULL ," + // 3: mode
                "\"STATE\" INTEGER NOT NULL ," + // 4: state
                "\"STEPS\" INTEGER NOT NULL ," + // 5: steps
                "\"CALORIES\" INTEGER NOT NULL ," + // 6: calories
                "\"DISTANCE\" INTEGER NOT NULL ," + // 7: distance
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 8: updateTime
                "\"DEVICE_NAME\" TEXT ," + // 9: deviceName
                "\"DEVICE_MAC\" TEXT ," + // 10: deviceMac
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 11: isUpload
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_ACTIVITY_ENTITY\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BleActivityEntity entity) {
        // A compiled statement is reused for many entities, so old values are cleared first. A
        // field skipped below because it is null then binds as NULL rather than keeping the
        // previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based: id with ordinal 0 binds at index 1, and isUpload with
            // ordinal 11 binds at index 12.
            stmt.bindLong(1, id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getMode());
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getSteps());
        stmt.bindLong(7, entity.getCalories());
        stmt.bindLong(8, entity.getDistance());
        stmt.bindLong(9, entity.getUpdateTime());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(10, deviceName);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(11, deviceMac);
        }
        stmt.bindLong(12, entity.getIsUpload());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BleActivityEntity entity) {
        // Binds exactly as the SQLiteStatement overload, for when the database is reached through
        // greenDAO's DatabaseStatement abstraction; change both together.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getMode());
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getSteps());
        stmt.bindLong(7, entity.getCalories());
        stmt.bindLong(8, entity.getDistance());
        stmt.bindLong(9, entity.getUpdateTime());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(10, deviceName);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(11, deviceMac);
        }
        stmt.bindLong(12, entity.getIsUpload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a row whose key column is NULL. The offset is where this table's
        // columns begin in the cursor, which is 0 unless other columns precede them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BleActivityEntity readEntity(Cursor cursor, int offset) {
        // Only nullable columns are tested with isNull; the NOT NULL ones are read directly. For
        // id, the test keeps a NULL key as null instead of reading it as 0.
        return new BleActivityEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
                cursor.getLong(offset + 2), // time
                cursor.getInt(offset + 3), // mode
                cursor.getInt(offset + 4), // state
                cursor.getInt(offset + 5), // steps
                cursor.getInt(offset + 6), // calories
                cursor.getInt(offset + 7), // distance
                cursor.getLong(offset + 8), // updateTime
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceName
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceMac
                cursor.getInt(offset + 11) // isUpload
        );
    }

    @Override
    public void readEntity(Cursor cursor, BleActivityEntity entity, int offset) {
        // Refills an existing instance in place, reading columns exactly as the constructor form
        // does, so both readEntity methods must stay identical in order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setMode(cursor.getInt(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
        entity.setSteps(cursor.getInt(offset + 5));
        entity.setCalories(cursor.getInt(offset + 6));
        entity.setDistance(cursor.getInt(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setDeviceName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceMac(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsUpload(cursor.getInt(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(BleActivityEntity entity, long rowId) {
        // Copies SQLite's new row id into the entity, so one inserted with a null id can later be
        // updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BleActivityEntity entity) {
        // A null entity yields a null key here.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BleActivityEntity entity) {
        // True once the entity carries an id, whether set by hand or copied back after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
