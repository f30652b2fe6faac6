/*
 * Maps WorkBenchEntity objects to rows of the WORK_BENCH_ENTITY table through the hooks greenDAO's
 * AbstractDao calls when it inserts, updates, loads and deletes. Writing goes through one of the
 * two bindValues overloads, which put each field into a prepared statement. Reading goes through
 * readKey and the readEntity overloads, which pull the same five columns back from a cursor. The
 * column order in createTable, the Properties ordinals, the 1-based bind indexes and the cursor
 * offsets all describe one layout and must change together. After an insert, updateKeyAfterInsert
 * copies the new row id into the entity so later updates and deletes find its row.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.WorkBenchEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WORK_BENCH_ENTITY".
*/
public class WorkBenchEntityDao extends AbstractDao<WorkBenchEntity, Long> {

    public static final String TABLENAME = "WORK_BENCH_ENTITY";

    /**
     * Properties of entity WorkBenchEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks tableId as the primary key, which getKey, hasKey and
         * updateKeyAfterInsert work with.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        /**
         * Example of how the layout lines up: companyId has ordinal 2, so bindValues binds it at
         * index 3 and readEntity reads it at offset + 2.
         */
        public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
        public final static Property FrameType = new Property(3, Integer.class, "frameType", false, "FRAME_TYPE");
        public final static Property SubApplicationType = new Property(4, Integer.class, "subApplicationType", false, "SUB_APPLICATION_TYPE");
    }

    public WorkBenchEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WorkBenchEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table leaves that table and its rows in place instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite pick TABLE_ID when no key is bound, and keeps it from reusing
        // the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_BENCH_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"COMPANY_ID\" TEXT," + // 2: companyId
                "\"FRAME_TYPE\" INTEGER," + // 3: frameType
                "\"SUB_APPLICATION_TYPE\" INTEGER);"); // 4: subApplicationType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_BENCH_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkBenchEntity entity) {
        // The statement is reused across entities, and a null field is simply left unbound, so
        // without this clear it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // A null tableId stays unbound, so on insert SQLite assigns the next id; a set tableId
        // writes to that key.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(3, companyId);
        }
 
        Integer frameType = entity.getFrameType();
        if (frameType != null) {
            stmt.bindLong(4, frameType);
        }
 
        Integer subApplicationType = entity.getSubApplicationType();
        if (subApplicationType != null) {
            stmt.bindLong(5, subApplicationType);
        }
    }

    /**
     * Same binding as the Database overload above, for callers that hold a raw Android
     * SQLiteStatement; the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkBenchEntity entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(3, companyId);
        }
 
        Integer frameType = entity.getFrameType();
        if (frameType != null) {
            stmt.bindLong(4, frameType);
        }
 
        Integer subApplicationType = entity.getSubApplicationType();
        if (subApplicationType != null) {
            stmt.bindLong(5, subApplicationType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which is non-zero when they
        // follow other columns in a joined query; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WorkBenchEntity readEntity(Cursor cursor, int offset) {
        // Each isNull check turns a SQL NULL into a null field, since getLong or getInt would
        // otherwise give 0 for it.
        WorkBenchEntity entity = new WorkBenchEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // frameType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // subApplicationType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WorkBenchEntity entity, int offset) {
        // Fills an existing entity instead of building a new one, with the same offsets and null
        // handling as the constructor form above.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFrameType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSubApplicationType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WorkBenchEntity entity, long rowId) {
        // rowId is the id SQLite returned for the insert; setting it lets hasKey report true and
        // lets the same object be updated or deleted afterwards.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WorkBenchEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkBenchEntity entity) {
        // Unlike getKey this expects a non-null entity; a null tableId means the entity carries no
        // row key.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update on these entities.
        return true;
    }
    
}
