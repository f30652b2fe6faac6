/*
 * Stores BleWorkOutEntity objects in the BLE_WORK_OUT_ENTITY table by filling in the
 * table-specific callbacks of greenDAO's AbstractDao. The base class drives the operations: on
 * insert or update it asks bindValues to copy twenty-one fields into a statement, on load it asks
 * readEntity to rebuild an entity from a cursor row, and after insert it passes the new row id to
 * updateKeyAfterInsert. Only stored fields take part, so the entity's in-memory hasGps flag is
 * never written or read here. One column order, from _id at 0 to IS_UPLOAD at 20, ties these
 * methods together.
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
 * GreenDao表格 BLE_WORK_OUT_ENTITY: 手表运动记录
 */
public class BleWorkOutEntityDao extends AbstractDao<BleWorkOutEntity, Long> {

    /**
     * Has to match the quoted name repeated in createTable and dropTable.
     */
    public static final String TABLENAME = "BLE_WORK_OUT_ENTITY";

    /**
     * Ordinals 0 to 20 fix each column's place: readEntity reads index offset + ordinal and
     * bindValues binds index ordinal + 1. Query conditions refer to columns through these
     * constants, so a renamed column needs its constant updated too.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property MStart = new Property(3, long.class, "mStart", false, "M_START");
        public final static Property MEnd = new Property(4, long.class, "mEnd", false, "M_END");
        public final static Property MDuration = new Property(5, int.class, "mDuration", false, "M_DURATION");
        public final static Property MAltitude = new Property(6, int.class, "mAltitude", false, "M_ALTITUDE");
        public final static Property MAirPressure = new Property(7, int.class, "mAirPressure", false, "M_AIR_PRESSURE");
        public final static Property MSpm = new Property(8, int.class, "mSpm", false, "M_SPM");
        public final static Property MMode = new Property(9, int.class, "mMode", false, "M_MODE");
        public final static Property MStep = new Property(10, int.class, "mStep", false, "M_STEP");
        public final static Property MDistance = new Property(11, int.class, "mDistance", false, "M_DISTANCE");
        public final static Property MCalorie = new Property(12, int.class, "mCalorie", false, "M_CALORIE");
        public final static Property MSpeed = new Property(13, int.class, "mSpeed", false, "M_SPEED");
        public final static Property MPace = new Property(14, int.class, "mPace", false, "M_PACE");
        public final static Property MAvgBpm = new Property(15, int.class, "mAvgBpm", false, "M_AVG_BPM");
        public final static Property MMaxBpm = new Property(16, int.class, "mMaxBpm", false, "M_MAX_BPM");
        public final static Property UpdateTime = new Property(17, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property DeviceName = new Property(18, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceMac = new Property(19, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property IsUpload = new Property(20, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public BleWorkOutEntityDao(DaoConfig config) {
        super(config);
    }

    public BleWorkOutEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true an existing table is left as it is; with false the statement fails if
     * the table is already there. The sixteen primitive figures and times are NOT NULL, so every
     * insert must bind them, which bindValues does unconditionally; AUTOINCREMENT keeps deleted
     * ids from being reused.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLE_WORK_OUT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" TEXT ," + // 1: userid
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"M_START\" INTEGER NOT NULL ," + // 3: mStart
                "\"M_END\" INTEGER NOT NULL ," + // 4: mEnd
                "\"M_DURATION\" INTEGER NOT NULL ," + // 5: mDuration
                "\"M_ALTITUDE\" INTEGER NOT NULL ," + // 6: mAltitude
                "\"M_AIR_PRESSURE\" INTEGER NOT NULL ," + // 7: mAirPressure
                "\"M_SPM\" INTEGER NOT NULL ," + // 8: mSpm
                "\"M_MODE\" INTEGER NOT NULL ," + // 9: mMode
                "\"M_STEP\" INTEGER NOT NULL ," + // 10: mStep
                "\"M_DISTANCE\" INTEGER NOT NULL ," + // 11: mDistance
                "\"M_CALORIE\" INTEGER NOT NULL ," + // 12: mCalorie
                "\"M_SPEED\" INTEGER NOT NULL ," + // 13: mSpeed
                "\"M_PACE\" INTEGER NOT NULL ," + // 14: mPace
                "\"M_AVG_BPM\" INTEGER NOT NULL ," + // 15: mAvgBpm
                "\"M_MAX_BPM\" INTEGER NOT NULL ," + // 16: mMaxBpm
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 17: updateTime
                "\"DEVICE_NAME\" TEXT ," + // 18: deviceName
                "\"DEVICE_MAC\" TEXT ," + // 19: deviceMac
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 20: isUpload
    }

    /**
     * Without IF EXISTS, dropping a missing table raises an SQLite error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLE_WORK_OUT_ENTITY\"");
    }

    /**
     * Parameter index is ordinal + 1: mMode, ordinal 9, binds at 10 and deviceMac, ordinal 19, at
     * 20. clearBindings sets all parameters to NULL first, so null id or Strings left unbound are
     * stored as NULL, and a NULL _id on insert lets SQLite pick the key.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BleWorkOutEntity entity) {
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
        stmt.bindLong(4, entity.getMStart());
        stmt.bindLong(5, entity.getMEnd());
        stmt.bindLong(6, entity.getMDuration());
        stmt.bindLong(7, entity.getMAltitude());
        stmt.bindLong(8, entity.getMAirPressure());
        stmt.bindLong(9, entity.getMSpm());
        stmt.bindLong(10, entity.getMMode());
        stmt.bindLong(11, entity.getMStep());
        stmt.bindLong(12, entity.getMDistance());
        stmt.bindLong(13, entity.getMCalorie());
        stmt.bindLong(14, entity.getMSpeed());
        stmt.bindLong(15, entity.getMPace());
        stmt.bindLong(16, entity.getMAvgBpm());
        stmt.bindLong(17, entity.getMMaxBpm());
        stmt.bindLong(18, entity.getUpdateTime());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(19, deviceName);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(20, deviceMac);
        }
        stmt.bindLong(21, entity.getIsUpload());
    }

    /**
     * Identical binding for greenDAO's DatabaseStatement; any index change must be made in both
     * variants.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BleWorkOutEntity entity) {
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
        stmt.bindLong(4, entity.getMStart());
        stmt.bindLong(5, entity.getMEnd());
        stmt.bindLong(6, entity.getMDuration());
        stmt.bindLong(7, entity.getMAltitude());
        stmt.bindLong(8, entity.getMAirPressure());
        stmt.bindLong(9, entity.getMSpm());
        stmt.bindLong(10, entity.getMMode());
        stmt.bindLong(11, entity.getMStep());
        stmt.bindLong(12, entity.getMDistance());
        stmt.bindLong(13, entity.getMCalorie());
        stmt.bindLong(14, entity.getMSpeed());
        stmt.bindLong(15, entity.getMPace());
        stmt.bindLong(16, entity.getMAvgBpm());
        stmt.bindLong(17, entity.getMMaxBpm());
        stmt.bindLong(18, entity.getUpdateTime());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(19, deviceName);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(20, deviceMac);
        }
        stmt.bindLong(21, entity.getIsUpload());
    }

    /**
     * The key is this table's first column, found at offset rather than at a fixed cursor index.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * offset is where this table's columns begin in the row: with offset 0 mAvgBpm comes from
     * index 15, and if these columns followed five columns of another table, offset would be 5 and
     * mAvgBpm index 20. isNull checks keep a NULL id or String as Java null.
     */
    @Override
    public BleWorkOutEntity readEntity(Cursor cursor, int offset) {
        return new BleWorkOutEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
                cursor.getLong(offset + 2), // time
                cursor.getLong(offset + 3), // mStart
                cursor.getLong(offset + 4), // mEnd
                cursor.getInt(offset + 5), // mDuration
                cursor.getInt(offset + 6), // mAltitude
                cursor.getInt(offset + 7), // mAirPressure
                cursor.getInt(offset + 8), // mSpm
                cursor.getInt(offset + 9), // mMode
                cursor.getInt(offset + 10), // mStep
                cursor.getInt(offset + 11), // mDistance
                cursor.getInt(offset + 12), // mCalorie
                cursor.getInt(offset + 13), // mSpeed
                cursor.getInt(offset + 14), // mPace
                cursor.getInt(offset + 15), // mAvgBpm
                cursor.getInt(offset + 16), // mMaxBpm
                cursor.getLong(offset + 17), // updateTime
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // deviceName
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // deviceMac
                cursor.getInt(offset + 20) // isUpload
        );
    }

    /**
     * Refills an existing entity from the same positions, overwriting all twenty-one stored fields
     * but leaving hasGps as it was.
     */
    @Override
    public void readEntity(Cursor cursor, BleWorkOutEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setMStart(cursor.getLong(offset + 3));
        entity.setMEnd(cursor.getLong(offset + 4));
        entity.setMDuration(cursor.getInt(offset + 5));
        entity.setMAltitude(cursor.getInt(offset + 6));
        entity.setMAirPressure(cursor.getInt(offset + 7));
        entity.setMSpm(cursor.getInt(offset + 8));
        entity.setMMode(cursor.getInt(offset + 9));
        entity.setMStep(cursor.getInt(offset + 10));
        entity.setMDistance(cursor.getInt(offset + 11));
        entity.setMCalorie(cursor.getInt(offset + 12));
        entity.setMSpeed(cursor.getInt(offset + 13));
        entity.setMPace(cursor.getInt(offset + 14));
        entity.setMAvgBpm(cursor.getInt(offset + 15));
        entity.setMMaxBpm(cursor.getInt(offset + 16));
        entity.setUpdateTime(cursor.getLong(offset + 17));
        entity.setDeviceName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setDeviceMac(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsUpload(cursor.getInt(offset + 20));
    }

    /**
     * Called with the row id of the insert; since _id is an INTEGER PRIMARY KEY the two are the
     * same value, and storing it on the entity lets later updates and deletes target this row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BleWorkOutEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity as well as for one never inserted.
     */
    @Override
    public Long getKey(BleWorkOutEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    /**
     * True once an id has been set, for example by updateKeyAfterInsert; the entity passed in must
     * not be null.
     */
    @Override
    public boolean hasKey(BleWorkOutEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that this entity can be changed in place, as
     * updateKeyAfterInsert does through setId.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
