/*
 * Maps BleHeartRateEntity objects to rows of the BLE_HEART_RATE_ENTITY SQLite table through
 * greenDAO's AbstractDao, keyed by a nullable Long id. The same eight columns appear in one order
 * in five places: the Properties ordinals, the createTable column order, the bind indexes in both
 * bindValues overloads, and the cursor offsets in readKey and readEntity. A column change must
 * therefore touch all of them. After an insert, updateKeyAfterInsert copies the new row id into
 * the entity.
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
 * GreenDao表格 BLE_HEART_RATE_ENTITY: 手表心率记录
 */
public class BleHeartRateEntityDao extends AbstractDao<BleHeartRateEntity, Long> {

    public static final String TABLENAME = "BLE_HEART_RATE_ENTITY";

    /**
     * Each ordinal is the column's position in the table and also its position after the cursor
     * offset; only Id is marked as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Bpm = new Property(3, int.class, "bpm", false, "BPM");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property DeviceName = new Property(5, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceMac = new Property(6, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property IsUpload = new Property(7, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public BleHeartRateEntityDao(DaoConfig config) {
        super(config);
    }

    public BleHeartRateEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a new
        // row id from SQLite; only the three String columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_HEART_RATE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" TEXT ," + // 1: userid
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"BPM\" INTEGER NOT NULL ," + // 3: bpm
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"DEVICE_NAME\" TEXT ," + // 5: deviceName
                "\"DEVICE_MAC\" TEXT ," + // 6: deviceMac
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 7: isUpload
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_HEART_RATE_ENTITY\"");
    }

    /**
     * SQL parameters are 1-based, so each index is the property ordinal plus one, e.g. Bpm
     * (ordinal 3) binds at 4.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BleHeartRateEntity entity) {
        // Clears values left on this statement by the previous entity, so a null userid, device
        // name or MAC becomes NULL instead of reusing the last bound value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getBpm());
        stmt.bindLong(5, entity.getUpdateTime());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(6, deviceName);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(7, deviceMac);
        }
        stmt.bindLong(8, entity.getIsUpload());
    }

    /**
     * Must bind exactly the same indexes as the SQLiteStatement overload above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BleHeartRateEntity entity) {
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
        stmt.bindLong(4, entity.getBpm());
        stmt.bindLong(5, entity.getUpdateTime());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(6, deviceName);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(7, deviceMac);
        }
        stmt.bindLong(8, entity.getIsUpload());
    }

    /**
     * offset is where this table's columns start in the cursor row, 0 for a plain query on this
     * table; a NULL _id reads as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * With offset 3, userid comes from column 4 and isUpload from column 10; only the nullable
     * columns are checked with isNull.
     */
    @Override
    public BleHeartRateEntity readEntity(Cursor cursor, int offset) {
        return new BleHeartRateEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
                cursor.getLong(offset + 2), // time
                cursor.getInt(offset + 3), // bpm
                cursor.getLong(offset + 4), // updateTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceMac
                cursor.getInt(offset + 7) // isUpload
        );
    }

    /**
     * Overwrites every field of an existing entity, id included, from the same columns.
     */
    @Override
    public void readEntity(Cursor cursor, BleHeartRateEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setBpm(cursor.getInt(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setDeviceName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsUpload(cursor.getInt(offset + 7));
    }

    /**
     * Writes the row id SQLite assigned into the entity, e.g. an entity inserted with a null id
     * that became row 42 now returns 42 from getId.
     */
    @Override
    protected final Long updateKeyAfterInsert(BleHeartRateEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BleHeartRateEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * Unlike getKey, this needs a non-null entity.
     */
    @Override
    public boolean hasKey(BleHeartRateEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
