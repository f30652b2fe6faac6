/*
 * Maps WeightEntity objects to the WEIGHT_ENTITY table for greenDAO's AbstractDao, which calls
 * bindValues on writes and readKey or readEntity on loads. The six columns keep the order set in
 * Properties, ordinals 0 to 5. Parameters are bound at the ordinal plus one, and cursor columns
 * are read at the offset plus the ordinal. id, userid and weight are the nullable columns. On
 * insert a null id is left unbound so SQLite assigns the key, and updateKeyAfterInsert stores it
 * back into the entity.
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
 * GreenDao表格 WEIGHT_ENTITY: 体重记录
 */
public class WeightEntityDao extends AbstractDao<WeightEntity, Long> {

    public static final String TABLENAME = "WEIGHT_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        /**
         * WEIGHT is TEXT, so SQL ordering or comparison on it goes by characters: "9.5" sorts
         * after "10.0".
         */
        public final static Property Weight = new Property(3, String.class, "weight", false, "WEIGHT");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property IsUpload = new Property(5, int.class, "isUpload", false, "IS_UPLOAD");
    }

    public WeightEntityDao(DaoConfig config) {
        super(config);
    }

    public WeightEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * IF NOT EXISTS is added when ifNotExists is true, so a second call leaves the existing table
     * as it is.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WEIGHT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USERID\" TEXT ," + // 1: userid
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"WEIGHT\" TEXT ," + // 3: weight
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: updateTime
                "\"IS_UPLOAD\" INTEGER NOT NULL );"); // 5: isUpload
    }

    /**
     * Deletes the table and its rows; without ifExists a missing table raises an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEIGHT_ENTITY\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeightEntity entity) {
        // Clearing leaves every unbound parameter NULL, so skipped null fields cannot inherit
        // values bound for an earlier entity.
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
        String weight = entity.getWeight();
        // Example: weight has ordinal 3, so it binds to parameter 4 and is read from cursor column
        // offset + 3; a null weight stays NULL.
        if (weight != null) {
            stmt.bindString(4, weight);
        }
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getIsUpload());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeightEntity entity) {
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
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(4, weight);
        }
        stmt.bindLong(5, entity.getUpdateTime());
        stmt.bindLong(6, entity.getIsUpload());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key from the first of this entity's cursor columns; a NULL key becomes
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeightEntity readEntity(Cursor cursor, int offset) {
        return new WeightEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
                cursor.getLong(offset + 2), // time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // weight
                cursor.getLong(offset + 4), // updateTime
                cursor.getInt(offset + 5) // isUpload
        );
    }

    @Override
    public void readEntity(Cursor cursor, WeightEntity entity, int offset) {
        // Refills an existing instance, as greenDAO does when it refreshes an entity it already
        // holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setWeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
        entity.setIsUpload(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(WeightEntity entity, long rowId) {
        // Keeping the row id on the entity lets later update and delete calls find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeightEntity entity) {
        // Returns null for a null entity or for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(WeightEntity entity) {
        // Dereferences entity, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true makes the base class write each new key back into the entity after
        // insert.
        return true;
    }
}
