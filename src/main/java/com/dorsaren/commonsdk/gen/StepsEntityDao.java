/*
 * Maps StepsEntity objects to the STEPS_ENTITY table for greenDAO's AbstractDao, which calls
 * bindValues on writes and readKey or readEntity on loads. Properties fixes the column order,
 * ordinals 0 to 9. createTable, both bindValues methods and both readEntity methods repeat that
 * order: each statement parameter is the ordinal plus one, and each cursor column is the offset
 * plus the ordinal. id, userid, deviceName and deviceMac are the nullable columns; they are left
 * unbound on write when null and checked with isNull on read. A null id on insert lets SQLite
 * assign the key, which updateKeyAfterInsert then stores back into the entity.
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
 * GreenDao表格 STEPS_ENTITY: 每日步数合计
 */
public class StepsEntityDao extends AbstractDao<StepsEntity, Long> {

    public static final String TABLENAME = "STEPS_ENTITY";

    /**
     * Steps, Calories and Distance are INTEGER columns, so query conditions on them compare
     * numbers.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Steps = new Property(3, int.class, "steps", false, "STEPS");
        public final static Property Calories = new Property(4, int.class, "calories", false, "CALORIES");
        public final static Property Distance = new Property(5, int.class, "distance", false, "DISTANCE");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property DeviceName = new Property(7, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceMac = new Property(8, String.class, "deviceMac", false, "DEVICE_MAC");
        public final static Property IsUpload = new Property(9, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public StepsEntityDao(DaoConfig config) {
        super(config);
    }

    public StepsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * ifNotExists adds IF NOT EXISTS, so a repeat call does nothing instead of raising an error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STEPS_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" TEXT ," + // 1: userid
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"STEPS\" INTEGER NOT NULL ," + // 3: steps
                "\"CALORIES\" INTEGER NOT NULL ," + // 4: calories
                "\"DISTANCE\" INTEGER NOT NULL ," + // 5: distance
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: updateTime
                "\"DEVICE_NAME\" TEXT ," + // 7: deviceName
                "\"DEVICE_MAC\" TEXT ," + // 8: deviceMac
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 9: isUpload
    }

    /**
     * Removes the table and every row; without ifExists it fails when the table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEPS_ENTITY\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepsEntity entity) {
        // Clearing makes every parameter NULL, so the null fields skipped below are written as
        // NULL instead of a value left from the previous entity.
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
        // Example: steps has ordinal 3, so it binds to parameter 4 here and is read from cursor
        // column offset + 3.
        stmt.bindLong(4, entity.getSteps());
        stmt.bindLong(5, entity.getCalories());
        stmt.bindLong(6, entity.getDistance());
        stmt.bindLong(7, entity.getUpdateTime());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(8, deviceName);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(9, deviceMac);
        }
        stmt.bindLong(10, entity.getIsUpload());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepsEntity entity) {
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
        stmt.bindLong(4, entity.getSteps());
        stmt.bindLong(5, entity.getCalories());
        stmt.bindLong(6, entity.getDistance());
        stmt.bindLong(7, entity.getUpdateTime());
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(8, deviceName);
        }
        String deviceMac = entity.getDeviceMac();
        if (deviceMac != null) {
            stmt.bindString(9, deviceMac);
        }
        stmt.bindLong(10, entity.getIsUpload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StepsEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which is the column order; primitive columns
        // are read without a NULL check because createTable declares them NOT NULL.
        return new StepsEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
                cursor.getLong(offset + 2), // time
                cursor.getInt(offset + 3), // steps
                cursor.getInt(offset + 4), // calories
                cursor.getInt(offset + 5), // distance
                cursor.getLong(offset + 6), // updateTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deviceMac
                cursor.getInt(offset + 9) // isUpload
        );
    }

    @Override
    public void readEntity(Cursor cursor, StepsEntity entity, int offset) {
        // Overwrites every field of an existing instance, as greenDAO does when it refreshes an
        // entity it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setSteps(cursor.getInt(offset + 3));
        entity.setCalories(cursor.getInt(offset + 4));
        entity.setDistance(cursor.getInt(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setDeviceName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceMac(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsUpload(cursor.getInt(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(StepsEntity entity, long rowId) {
        // The stored id lets later update and delete calls locate this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StepsEntity entity) {
        // Returns null for a null entity and for one not inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(StepsEntity entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class store the new key in the entity after each insert.
        return true;
    }
}
