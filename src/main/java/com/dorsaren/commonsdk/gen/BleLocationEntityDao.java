/*
 * Maps BleLocationEntity objects to rows of BLE_LOCATION_ENTITY through greenDAO's AbstractDao,
 * keyed by a nullable Long id. Eleven columns appear in the same order in Properties, createTable,
 * both bindValues overloads and readEntity, so every change to the column list has to be made in
 * all of them. Integer fields go through bindLong and getInt or getLong, and longitude and
 * latitude through bindDouble and getDouble. Nullable Strings are bound only when present. After
 * an insert, the row id is written back into the entity.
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
 * GreenDao表格 BLE_LOCATION_ENTITY: 手表运动位置记录
 */
public class BleLocationEntityDao extends AbstractDao<BleLocationEntity, Long> {

    public static final String TABLENAME = "BLE_LOCATION_ENTITY";

    /**
     * Ordinals run 0 to 10; MLongitude (5) and MLatitude (6) are typed double, and the other
     * non-String fields are long or int.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property MActivityMode = new Property(3, int.class, "mActivityMode", false, "M_ACTIVITY_MODE");
        public final static Property MAltitude = new Property(4, int.class, "mAltitude", false, "M_ALTITUDE");
        public final static Property MLongitude = new Property(5, double.class, "mLongitude", false, "M_LONGITUDE");
        public final static Property MLatitude = new Property(6, double.class, "mLatitude", false, "M_LATITUDE");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property DeviceName = new Property(8, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceMac = new Property(9, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property IsUpload = new Property(10, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public BleLocationEntityDao(DaoConfig config) {
        super(config);
    }

    public BleLocationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement is a no-op on an existing table; otherwise it fails
     * there.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Longitude and latitude are REAL NOT NULL, so the doubles are stored as floating point
        // rather than rounded; M_ALTITUDE is INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_LOCATION_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" TEXT ," + // 1: userid
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"M_ACTIVITY_MODE\" INTEGER NOT NULL ," + // 3: mActivityMode
                "\"M_ALTITUDE\" INTEGER NOT NULL ," + // 4: mAltitude
                "\"M_LONGITUDE\" REAL NOT NULL ," + // 5: mLongitude
                "\"M_LATITUDE\" REAL NOT NULL ," + // 6: mLatitude
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 7: updateTime
                "\"DEVICE_NAME\" TEXT ," + // 8: deviceName
                "\"DEVICE_MAC\" TEXT ," + // 9: deviceMac
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 10: isUpload
    }

    /**
     * Deletes the table and every row in it.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_LOCATION_ENTITY\"");
    }

    /**
     * Binding index is ordinal plus one: longitude goes to 6, latitude to 7, isUpload to 11.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BleLocationEntity entity) {
        // Prevents a null userid, device name or MAC from inheriting the previous entity's bound
        // value on a reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // No id means _id is NULL on insert and SQLite picks the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        stmt.bindLong(3, entity.getTime());
        stmt.bindLong(4, entity.getMActivityMode());
        stmt.bindLong(5, entity.getMAltitude());
        // Longitude and latitude are bound as doubles; swapping indexes 6 and 7 here would swap
        // the coordinates of every stored row.
        stmt.bindDouble(6, entity.getMLongitude());
        stmt.bindDouble(7, entity.getMLatitude());
        stmt.bindLong(8, entity.getUpdateTime());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(9, deviceName);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(10, deviceMac);
        }
        stmt.bindLong(11, entity.getIsUpload());
    }

    /**
     * Same bindings for the DatabaseStatement type; it must stay in step with the overload above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BleLocationEntity entity) {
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
        stmt.bindLong(4, entity.getMActivityMode());
        stmt.bindLong(5, entity.getMAltitude());
        stmt.bindDouble(6, entity.getMLongitude());
        stmt.bindDouble(7, entity.getMLatitude());
        stmt.bindLong(8, entity.getUpdateTime());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(9, deviceName);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(10, deviceMac);
        }
        stmt.bindLong(11, entity.getIsUpload());
    }

    /**
     * Reads the key at offset, where this table's columns start in the cursor, giving null for
     * NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Reads columns offset through offset + 10, e.g. with offset 2 longitude comes from column 7
     * and latitude from 8; only the id and String columns are checked for NULL.
     */
    @Override
    public BleLocationEntity readEntity(Cursor cursor, int offset) {
        return new BleLocationEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
                cursor.getLong(offset + 2), // time
                cursor.getInt(offset + 3), // mActivityMode
                cursor.getInt(offset + 4), // mAltitude
                cursor.getDouble(offset + 5), // mLongitude
                cursor.getDouble(offset + 6), // mLatitude
                cursor.getLong(offset + 7), // updateTime
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deviceName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // deviceMac
                cursor.getInt(offset + 10) // isUpload
        );
    }

    /**
     * Same columns as above, written into an existing object with every field, including id,
     * replaced.
     */
    @Override
    public void readEntity(Cursor cursor, BleLocationEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setMActivityMode(cursor.getInt(offset + 3));
        entity.setMAltitude(cursor.getInt(offset + 4));
        entity.setMLongitude(cursor.getDouble(offset + 5));
        entity.setMLatitude(cursor.getDouble(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
        entity.setDeviceName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDeviceMac(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsUpload(cursor.getInt(offset + 10));
    }

    /**
     * Copies the assigned row id into the entity and returns it, e.g. row 7 gives getId() == 7.
     */
    @Override
    protected final Long updateKeyAfterInsert(BleLocationEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Gives null for a null entity and for one with no id yet.
     */
    @Override
    public Long getKey(BleLocationEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(BleLocationEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Allows the base class to set the key on entities after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
