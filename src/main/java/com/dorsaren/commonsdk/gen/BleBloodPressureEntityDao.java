/*
 * Maps BleBloodPressureEntity to the SQLite table BLE_BLOOD_PRESSURE_ENTITY through greenDAO's
 * AbstractDao. It creates and drops the table, binds entity fields into insert and update
 * statements, and reads cursor rows back into entities. Each of these assumes the same nine-column
 * order, id at column 0 through isUpload at column 8, so a field change has to be applied to
 * Properties, createTable, both bindValues and both readEntity methods together. After an insert,
 * updateKeyAfterInsert copies the generated row id onto the entity.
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
 * GreenDao表格 BLE_BLOOD_PRESSURE_ENTITY: 手表血压记录
 */
public class BleBloodPressureEntityDao extends AbstractDao<BleBloodPressureEntity, Long> {

    public static final String TABLENAME = "BLE_BLOOD_PRESSURE_ENTITY";

    /**
     * Ordinal n is cursor column n and statement parameter n + 1. Id alone is the primary key and
     * maps to the "_id" column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Systolic = new Property(3, int.class, "systolic", false, "SYSTOLIC");
        public final static Property Diastolic = new Property(4, int.class, "diastolic", false, "DIASTOLIC");
        public final static Property UpdateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property DeviceName = new Property(6, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceMac = new Property(7, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property IsUpload = new Property(8, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public BleBloodPressureEntityDao(DaoConfig config) {
        super(config);
    }

    public BleBloodPressureEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns and Strings get nullable TEXT columns, matching
        // the null handling in bindValues and readEntity. A NULL _id lets AUTOINCREMENT assign the
        // key.
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_BLOOD_PRESSURE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" TEXT ," + // 1: userid
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"SYSTOLIC\" INTEGER NOT NULL ," + // 3: systolic
                "\"DIASTOLIC\" INTEGER NOT NULL ," + // 4: diastolic
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 5: updateTime
                "\"DEVICE_NAME\" TEXT ," + // 6: deviceName
                "\"DEVICE_MAC\" TEXT ," + // 7: deviceMac
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 8: isUpload
    }

    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false and the table is missing, SQLite raises an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_BLOOD_PRESSURE_ENTITY\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BleBloodPressureEntity entity) {
        // The statement is reused across entities, so previous values are cleared. Any null field
        // skipped below is then bound as NULL instead of the prior entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Indices start at 1: id, ordinal 0, binds at 1, and isUpload, ordinal 8, binds at 9.
            stmt.bindLong(1, id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getSystolic());
        stmt.bindLong(5, entity.getDiastolic());
        stmt.bindLong(6, entity.getUpdateTime());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(7, deviceName);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(8, deviceMac);
        }
        stmt.bindLong(9, entity.getIsUpload());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BleBloodPressureEntity entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's DatabaseStatement
        // abstraction; both must change together.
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
        stmt.bindLong(4, entity.getSystolic());
        stmt.bindLong(5, entity.getDiastolic());
        stmt.bindLong(6, entity.getUpdateTime());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(7, deviceName);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(8, deviceMac);
        }
        stmt.bindLong(9, entity.getIsUpload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Yields null for a NULL key column. The offset marks where this table's columns start in
        // the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BleBloodPressureEntity readEntity(Cursor cursor, int offset) {
        // isNull is checked only for nullable columns. A NULL id stays null instead of becoming 0,
        // while systolic and diastolic are read directly because their columns are NOT NULL.
        return new BleBloodPressureEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
                cursor.getLong(offset + 2), // time
                cursor.getInt(offset + 3), // systolic
                cursor.getInt(offset + 4), // diastolic
                cursor.getLong(offset + 5), // updateTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceMac
                cursor.getInt(offset + 8) // isUpload
        );
    }

    @Override
    public void readEntity(Cursor cursor, BleBloodPressureEntity entity, int offset) {
        // Overwrites all fields of an existing instance, reading columns in the same order as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setSystolic(cursor.getInt(offset + 3));
        entity.setDiastolic(cursor.getInt(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
        entity.setDeviceName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceMac(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsUpload(cursor.getInt(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(BleBloodPressureEntity entity, long rowId) {
        // Stores the generated row id on the entity so it can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BleBloodPressureEntity entity) {
        // Returns null for a null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BleBloodPressureEntity entity) {
        // True once the entity has an id, either set by hand or copied back after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
