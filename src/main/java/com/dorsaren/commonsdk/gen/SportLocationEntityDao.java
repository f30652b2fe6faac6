/*
 * Maps SportLocationEntity objects to the SPORT_LOCATION_ENTITY table for greenDAO's AbstractDao,
 * which calls bindValues when writing and readKey or readEntity when loading. All of these follow
 * the column order fixed in Properties, ordinals 0 to 12. A statement parameter is the ordinal
 * plus one, and a cursor column is the offset plus the ordinal. Inserts leave id unbound when it
 * is null so SQLite assigns a key, which the base class then hands back through
 * updateKeyAfterInsert. The four reference-typed columns, id, userid, deviceName and deviceMac,
 * are the only ones that can hold NULL.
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
 * GreenDao表格 SPORT_LOCATION_ENTITY: 手机定位的运动轨迹点
 */
public class SportLocationEntityDao extends AbstractDao<SportLocationEntity, Long> {

    public static final String TABLENAME = "SPORT_LOCATION_ENTITY";

    /**
     * Query code can use these constants in where clauses. Adding a column means a new ordinal
     * here plus matching changes in createTable, in both bindValues methods and in both readEntity
     * methods.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property MWorkoutState = new Property(3, int.class, "mWorkoutState", false, "M_WORKOUT_STATE");
        public final static Property MAltitude = new Property(4, double.class, "mAltitude", false, "M_ALTITUDE");
        public final static Property MLongitude = new Property(5, double.class, "mLongitude", false, "M_LONGITUDE");
        public final static Property MLatitude = new Property(6, double.class, "mLatitude", false, "M_LATITUDE");
        public final static Property MTotalDistance = new Property(7, double.class, "mTotalDistance", false, "M_TOTAL_DISTANCE");
        public final static Property MSpeed = new Property(8, double.class, "mSpeed", false, "M_SPEED");
        public final static Property UpdateTime = new Property(9, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property DeviceName = new Property(10, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceMac = new Property(11, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property IsUpload = new Property(12, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public SportLocationEntityDao(DaoConfig config) {
        super(config);
    }

    public SportLocationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Doubles go into REAL columns and the long timestamps and ints go into INTEGER columns, each
     * NOT NULL to match the primitive Java fields, which cannot be null.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SPORT_LOCATION_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" TEXT ," + // 1: userid
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"M_WORKOUT_STATE\" INTEGER NOT NULL ," + // 3: mWorkoutState
                "\"M_ALTITUDE\" REAL NOT NULL ," + // 4: mAltitude
                "\"M_LONGITUDE\" REAL NOT NULL ," + // 5: mLongitude
                "\"M_LATITUDE\" REAL NOT NULL ," + // 6: mLatitude
                "\"M_TOTAL_DISTANCE\" REAL NOT NULL ," + // 7: mTotalDistance
                "\"M_SPEED\" REAL NOT NULL ," + // 8: mSpeed
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 9: updateTime
                "\"DEVICE_NAME\" TEXT ," + // 10: deviceName
                "\"DEVICE_MAC\" TEXT ," + // 11: deviceMac
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 12: isUpload
    }

    /**
     * Removes the table with all its rows; with ifExists false it fails if the table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPORT_LOCATION_ENTITY\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SportLocationEntity entity) {
        // Without this, a null string field would keep whatever the previous entity bound at that
        // position; cleared parameters are NULL.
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
        stmt.bindLong(4, entity.getMWorkoutState());
        stmt.bindDouble(5, entity.getMAltitude());
        stmt.bindDouble(6, entity.getMLongitude());
        stmt.bindDouble(7, entity.getMLatitude());
        stmt.bindDouble(8, entity.getMTotalDistance());
        stmt.bindDouble(9, entity.getMSpeed());
        stmt.bindLong(10, entity.getUpdateTime());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(11, deviceName);
        }
        // Example: deviceMac has ordinal 11, so it binds to parameter 12 and is read back from
        // cursor column offset + 11.
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(12, deviceMac);
        }
        stmt.bindLong(13, entity.getIsUpload());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SportLocationEntity entity) {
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
        stmt.bindLong(4, entity.getMWorkoutState());
        stmt.bindDouble(5, entity.getMAltitude());
        stmt.bindDouble(6, entity.getMLongitude());
        stmt.bindDouble(7, entity.getMLatitude());
        stmt.bindDouble(8, entity.getMTotalDistance());
        stmt.bindDouble(9, entity.getMSpeed());
        stmt.bindLong(10, entity.getUpdateTime());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(11, deviceName);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(12, deviceMac);
        }
        stmt.bindLong(13, entity.getIsUpload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is the first of this entity's columns in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SportLocationEntity readEntity(Cursor cursor, int offset) {
        // Arguments are read in the constructor's parameter order, which is also the column order;
        // id and the three nullable TEXT columns are checked with isNull so a NULL becomes null.
        return new SportLocationEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
                cursor.getLong(offset + 2), // time
                cursor.getInt(offset + 3), // mWorkoutState
                cursor.getDouble(offset + 4), // mAltitude
                cursor.getDouble(offset + 5), // mLongitude
                cursor.getDouble(offset + 6), // mLatitude
                cursor.getDouble(offset + 7), // mTotalDistance
                cursor.getDouble(offset + 8), // mSpeed
                cursor.getLong(offset + 9), // updateTime
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceName
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // deviceMac
                cursor.getInt(offset + 12) // isUpload
        );
    }

    @Override
    public void readEntity(Cursor cursor, SportLocationEntity entity, int offset) {
        // Fills an existing instance instead of creating one, which lets greenDAO refresh an
        // entity it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setMWorkoutState(cursor.getInt(offset + 3));
        entity.setMAltitude(cursor.getDouble(offset + 4));
        entity.setMLongitude(cursor.getDouble(offset + 5));
        entity.setMLatitude(cursor.getDouble(offset + 6));
        entity.setMTotalDistance(cursor.getDouble(offset + 7));
        entity.setMSpeed(cursor.getDouble(offset + 8));
        entity.setUpdateTime(cursor.getLong(offset + 9));
        entity.setDeviceName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDeviceMac(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsUpload(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(SportLocationEntity entity, long rowId) {
        // Writes the generated row id into the entity so that later update or delete calls find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SportLocationEntity entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(SportLocationEntity entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument; false means the
        // entity has no row id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the new key back into the entity after each
        // insert.
        return true;
    }
}
