/*
 * Maps MissionEntity objects to rows of the MISSION_ENTITY table for greenDAO's AbstractDao, which
 * calls the hooks here when it inserts, updates, loads or refreshes entities. One column order
 * runs through the whole class: the Properties ordinals, the CREATE TABLE column list, the 1-based
 * parameter indexes in bindValues and the cursor offsets in readEntity all follow it. A column
 * that is added or moved must therefore change in every one of these places. TABLE_ID is the key:
 * a new entity leaves it null, SQLite assigns the row id, and updateKeyAfterInsert copies that id
 * back into the entity.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.subapps.TODO.db.MissionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MISSION_ENTITY".
*/
public class MissionEntityDao extends AbstractDao<MissionEntity, Long> {

    /**
     * The SQL strings below spell the table name out literally instead of using this constant, so
     * renaming the table means editing all of them.
     */
    public static final String TABLENAME = "MISSION_ENTITY";

    /**
     * Properties of entity MissionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal equals the column's position in CREATE TABLE and its cursor offset,
         * and is one less than its bind index. TableId is the only property flagged as key.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Task_id = new Property(2, String.class, "task_id", false, "TASK_ID");
        public final static Property Subject = new Property(3, String.class, "subject", false, "SUBJECT");
        public final static Property Task_state = new Property(4, String.class, "task_state", false, "TASK_STATE");
        public final static Property Is_complete = new Property(5, String.class, "is_complete", false, "IS_COMPLETE");
        public final static Property Task_type_alias = new Property(6, String.class, "task_type_alias", false, "TASK_TYPE_ALIAS");
        /**
         * This property and the three after Remind are primitive boolean or long, and they map to
         * NOT NULL INTEGER columns; the String columns are declared without NOT NULL and may hold
         * NULL.
         */
        public final static Property Is_executor = new Property(7, boolean.class, "is_executor", false, "IS_EXECUTOR");
        public final static Property Remind = new Property(8, String.class, "remind", false, "REMIND");
        public final static Property Stime = new Property(9, long.class, "stime", false, "STIME");
        public final static Property Etime = new Property(10, long.class, "etime", false, "ETIME");
        public final static Property Calendar_id = new Property(11, long.class, "calendar_id", false, "CALENDAR_ID");
    }

    public MissionEntityDao(DaoConfig config) {
        super(config);
    }
    
    public MissionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "MISSION_ENTITY"
        // (..., so running it against an existing table does nothing; with false an existing table
        // makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite give each new row an id larger than any used before in this
        // table, so ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"MISSION_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"TASK_ID\" TEXT," + // 2: task_id
                "\"SUBJECT\" TEXT," + // 3: subject
                "\"TASK_STATE\" TEXT," + // 4: task_state
                "\"IS_COMPLETE\" TEXT," + // 5: is_complete
                "\"TASK_TYPE_ALIAS\" TEXT," + // 6: task_type_alias
                "\"IS_EXECUTOR\" INTEGER NOT NULL," + // 7: is_executor
                "\"REMIND\" TEXT," + // 8: remind
                "\"STIME\" INTEGER NOT NULL," + // 9: stime
                "\"ETIME\" INTEGER NOT NULL," + // 10: etime
                "\"CALENDAR_ID\" INTEGER NOT NULL);"); // 11: calendar_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail; with true
        // the statement is skipped silently.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MISSION_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills the parameters of a prepared insert or update statement from the entity, through
     * greenDAO's Database wrapper. The SQLiteStatement overload below binds the same indexes in
     * the same way, and the two must stay in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MissionEntity entity) {
        // Null fields are skipped rather than bound. Clearing first makes a skipped parameter NULL
        // instead of the value left over from an entity bound earlier to the same statement.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // A null tableId leaves parameter 1 NULL, so SQLite picks the row id on insert. For
        // example, if it assigns 7, updateKeyAfterInsert then stores 7 in the entity.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindString(3, task_id);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
 
        String task_state = entity.getTask_state();
        if (task_state != null) {
            stmt.bindString(5, task_state);
        }
 
        String is_complete = entity.getIs_complete();
        if (is_complete != null) {
            stmt.bindString(6, is_complete);
        }
 
        String task_type_alias = entity.getTask_type_alias();
        if (task_type_alias != null) {
            stmt.bindString(7, task_type_alias);
        }
 
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(8, entity.isIs_executor() ? 1L: 0L);
 
        String remind = entity.getRemind();
        if (remind != null) {
            stmt.bindString(9, remind);
        }
 
        // stime, etime and calendar_id are primitive longs, so they are bound without a null check
        // and always satisfy their NOT NULL columns.
        stmt.bindLong(10, entity.getStime());
 
        stmt.bindLong(11, entity.getEtime());
 
        stmt.bindLong(12, entity.getCalendar_id());
    }

    /**
     * Same bindings as the Database overload above, but for a raw Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MissionEntity entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindString(3, task_id);
        }
 
        String subject = entity.getSubject();
        if (subject != null) {
            stmt.bindString(4, subject);
        }
 
        String task_state = entity.getTask_state();
        if (task_state != null) {
            stmt.bindString(5, task_state);
        }
 
        String is_complete = entity.getIs_complete();
        if (is_complete != null) {
            stmt.bindString(6, is_complete);
        }
 
        String task_type_alias = entity.getTask_type_alias();
        if (task_type_alias != null) {
            stmt.bindString(7, task_type_alias);
        }
 
        stmt.bindLong(8, entity.isIs_executor() ? 1L: 0L);
 
        String remind = entity.getRemind();
        if (remind != null) {
            stmt.bindString(9, remind);
        }
 
        stmt.bindLong(10, entity.getStime());
 
        stmt.bindLong(11, entity.getEtime());
 
        stmt.bindLong(12, entity.getCalendar_id());
    }

    /**
     * offset is where this entity's first column sits in the cursor, so the key is read from
     * offset + 0. A NULL key comes back as null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MissionEntity readEntity(Cursor cursor, int offset) {
        // The constructor takes its values in column order. Nullable columns go through isNull so
        // that a NULL becomes a null reference, while the NOT NULL columns are read straight into
        // primitives.
        MissionEntity entity = new MissionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // task_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subject
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // task_state
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // is_complete
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // task_type_alias
            cursor.getShort(offset + 7) != 0, // is_executor
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remind
            cursor.getLong(offset + 9), // stime
            cursor.getLong(offset + 10), // etime
            cursor.getLong(offset + 11) // calendar_id
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor, using the same offsets and
     * null handling as the constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, MissionEntity entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTask_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubject(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTask_state(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_complete(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTask_type_alias(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Maps the stored 1 or 0 back to a boolean; any other non-zero value also reads as true.
        entity.setIs_executor(cursor.getShort(offset + 7) != 0);
        entity.setRemind(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStime(cursor.getLong(offset + 9));
        entity.setEtime(cursor.getLong(offset + 10));
        entity.setCalendar_id(cursor.getLong(offset + 11));
     }
    
    /**
     * Receives the row id SQLite produced for the insert. Writing it into tableId means later
     * getKey calls, and updates or deletes by key, address the new row.
     */
    @Override
    protected final Long updateKeyAfterInsert(MissionEntity entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose tableId was never set.
     */
    @Override
    public Long getKey(MissionEntity entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getTableId directly, so the entity passed in must not be null.
     */
    @Override
    public boolean hasKey(MissionEntity entity) {
        return entity.getTableId() != null;
    }

    /**
     * Always true. Entities of this type are changed in place, both by updateKeyAfterInsert and by
     * the refreshing readEntity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
