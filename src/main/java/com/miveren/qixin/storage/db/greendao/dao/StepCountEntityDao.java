/*
 * Persists StepCountEntity objects in the three-column STEP_COUNT_ENTITY table, keyed by an
 * autoincremented Long. Both the date and the step total are stored as TEXT strings, with NULL for
 * a null field. Properties, createTable, the two bindValues overloads and the two readEntity
 * methods share the column order key, date, total.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.StepCountEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "STEP_COUNT_ENTITY".
*/
public class StepCountEntityDao extends AbstractDao<StepCountEntity, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "STEP_COUNT_ENTITY";

    /**
     * Properties of entity StepCountEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 to 2 is the cursor offset; bind positions are 1 to 3.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        /**
         * The step total is a String in a TEXT column, so SQL ordering is textual; for example,
         * "9" sorts after "10".
         */
        public final static Property TotalSteps = new Property(2, String.class, "totalSteps", false, "TOTAL_STEPS");
    }

    public StepCountEntityDao(DaoConfig config) {
        super(config);
    }
    
    public StepCountEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true skips creation when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STEP_COUNT_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"DATE\" TEXT," + // 1: date
                "\"TOTAL_STEPS\" TEXT);"); // 2: totalSteps
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STEP_COUNT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StepCountEntity entity) {
        // Clearing resets all three parameters to NULL, so a null date or total does not reuse an
        // earlier entity's value.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // An unbound null key lets AUTOINCREMENT assign the row id.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String totalSteps = entity.getTotalSteps();
        if (totalSteps != null) {
            stmt.bindString(3, totalSteps);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StepCountEntity entity) {
        // SQLiteStatement twin of the overload above, with the same positions.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String totalSteps = entity.getTotalSteps();
        if (totalSteps != null) {
            stmt.bindString(3, totalSteps);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StepCountEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset, offset + 1 and offset + 2, mapping NULL to null for each.
        StepCountEntity entity = new StepCountEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // totalSteps
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StepCountEntity entity, int offset) {
        // Overwrites all three fields of an existing instance.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotalSteps(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StepCountEntity entity, long rowId) {
        // Stores the new row id in tableId and returns it as the key.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StepCountEntity entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StepCountEntity entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update these entities in place.
        return true;
    }
    
}
