/*
 * Maps BacklogInfo objects to and from rows of the BACKLOG_INFO SQLite table for greenDAO; the
 * table has one key column and eleven text columns. createTable and dropTable manage the schema.
 * The two bindValues methods write an object's fields into statement parameters, and the two
 * readEntity methods rebuild fields from a cursor. Column position ties these together: the
 * Property ordinal, the cursor offset and the bind index minus one must agree, so a new column
 * goes at the same position in all of them. After an insert, updateKeyAfterInsert copies the new
 * row id into the object.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.subapps.backlog.umapp.vo.BacklogInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BACKLOG_INFO".
*/
public class BacklogInfoDao extends AbstractDao<BacklogInfo, Long> {

    /**
     * greenDAO uses this table name when it builds SQL. It must match the name quoted in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "BACKLOG_INFO";

    /**
     * Properties of entity BacklogInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, and reads use it relative to offset, so it
         * must equal the index used in readEntity. Only TableId is marked as the primary key.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Loginid = new Property(1, String.class, "loginid", false, "LOGINID");
        public final static Property BacklogCode = new Property(2, String.class, "backlogCode", false, "BACKLOG_CODE");
        public final static Property BacklogName = new Property(3, String.class, "backlogName", false, "BACKLOG_NAME");
        public final static Property BacklogDesc = new Property(4, String.class, "backlogDesc", false, "BACKLOG_DESC");
        public final static Property CreateDate = new Property(5, String.class, "createDate", false, "CREATE_DATE");
        public final static Property FlowType = new Property(6, String.class, "flowType", false, "FLOW_TYPE");
        public final static Property IconUrl = new Property(7, String.class, "iconUrl", false, "ICON_URL");
        public final static Property PtCode = new Property(8, String.class, "ptCode", false, "PT_CODE");
        public final static Property RealName = new Property(9, String.class, "realName", false, "REAL_NAME");
        public final static Property CurrentSteps = new Property(10, String.class, "currentSteps", false, "CURRENT_STEPS");
        public final static Property Others = new Property(11, String.class, "others", false, "OTHERS");
    }

    /**
     * This DAO stores no session of its own with either constructor; the two-argument form only
     * passes the session up to the base class.
     */
    public BacklogInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BacklogInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "BACKLOG_INFO"
        // (...), so calling it when the table already exists does nothing instead of raising an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TABLE_ID, declared INTEGER PRIMARY KEY, is SQLite's row id, and AUTOINCREMENT means ids
        // of deleted rows are never handed out again. Every other column is nullable TEXT with no
        // constraints.
        db.execSQL("CREATE TABLE " + constraint + "\"BACKLOG_INFO\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"LOGINID\" TEXT," + // 1: loginid
                "\"BACKLOG_CODE\" TEXT," + // 2: backlogCode
                "\"BACKLOG_NAME\" TEXT," + // 3: backlogName
                "\"BACKLOG_DESC\" TEXT," + // 4: backlogDesc
                "\"CREATE_DATE\" TEXT," + // 5: createDate
                "\"FLOW_TYPE\" TEXT," + // 6: flowType
                "\"ICON_URL\" TEXT," + // 7: iconUrl
                "\"PT_CODE\" TEXT," + // 8: ptCode
                "\"REAL_NAME\" TEXT," + // 9: realName
                "\"CURRENT_STEPS\" TEXT," + // 10: currentSteps
                "\"OTHERS\" TEXT);"); // 11: others
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table with every stored row. With ifExists false, dropping a table that is
        // absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BACKLOG_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BacklogInfo entity) {
        // greenDAO reuses statements across entities. Clearing first is what lets a null field end
        // up as SQL NULL instead of keeping the value bound for the previous entity.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // A null key is left unbound, so on insert SQLite assigns the next row id; a non-null key
        // is written exactly as given.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String loginid = entity.getLoginid();
        if (loginid != null) {
            stmt.bindString(2, loginid);
        }
 
        String backlogCode = entity.getBacklogCode();
        if (backlogCode != null) {
            stmt.bindString(3, backlogCode);
        }
 
        String backlogName = entity.getBacklogName();
        if (backlogName != null) {
            stmt.bindString(4, backlogName);
        }
 
        String backlogDesc = entity.getBacklogDesc();
        if (backlogDesc != null) {
            stmt.bindString(5, backlogDesc);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(6, createDate);
        }
 
        String flowType = entity.getFlowType();
        if (flowType != null) {
            stmt.bindString(7, flowType);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(8, iconUrl);
        }
 
        String ptCode = entity.getPtCode();
        if (ptCode != null) {
            stmt.bindString(9, ptCode);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(10, realName);
        }
 
        String currentSteps = entity.getCurrentSteps();
        if (currentSteps != null) {
            stmt.bindString(11, currentSteps);
        }
 
        String others = entity.getOthers();
        if (others != null) {
            // Bind indexes are one-based, so the field at ordinal 11 (others) goes to parameter
            // 12. Every field above follows the same ordinal-plus-one rule.
            stmt.bindString(12, others);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BacklogInfo entity) {
        // Makes the same bindings for Android's SQLiteStatement. Both bindValues methods must be
        // kept identical, or stored rows would differ depending on which statement type greenDAO
        // uses.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String loginid = entity.getLoginid();
        if (loginid != null) {
            stmt.bindString(2, loginid);
        }
 
        String backlogCode = entity.getBacklogCode();
        if (backlogCode != null) {
            stmt.bindString(3, backlogCode);
        }
 
        String backlogName = entity.getBacklogName();
        if (backlogName != null) {
            stmt.bindString(4, backlogName);
        }
 
        String backlogDesc = entity.getBacklogDesc();
        if (backlogDesc != null) {
            stmt.bindString(5, backlogDesc);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(6, createDate);
        }
 
        String flowType = entity.getFlowType();
        if (flowType != null) {
            stmt.bindString(7, flowType);
        }
 
        String iconUrl = entity.getIconUrl();
        if (iconUrl != null) {
            stmt.bindString(8, iconUrl);
        }
 
        String ptCode = entity.getPtCode();
        if (ptCode != null) {
            stmt.bindString(9, ptCode);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(10, realName);
        }
 
        String currentSteps = entity.getCurrentSteps();
        if (currentSteps != null) {
            stmt.bindString(11, currentSteps);
        }
 
        String others = entity.getOthers();
        if (others != null) {
            stmt.bindString(12, others);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this table's fields start in the cursor. It is 0 for a plain
        // query and higher when another table's columns come first; the key is always at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BacklogInfo readEntity(Cursor cursor, int offset) {
        // Builds a new object with the all-fields constructor, so the value order here must match
        // that constructor's parameter order. Each NULL column becomes null, not a default value.
        BacklogInfo entity = new BacklogInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // backlogCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // backlogName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // backlogDesc
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // flowType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // iconUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ptCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // realName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // currentSteps
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // others
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BacklogInfo entity, int offset) {
        // Overwrites every field of an existing object in place, NULL columns included, so any
        // in-memory changes not yet saved are lost when a row is read back into it.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBacklogCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBacklogName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBacklogDesc(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFlowType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIconUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPtCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRealName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCurrentSteps(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOthers(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BacklogInfo entity, long rowId) {
        // Because TABLE_ID is the SQLite row id, the rowId from the insert is the new key. Writing
        // it back gives the object the key that later updates and deletes use to find its row.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BacklogInfo entity) {
        // Accepts a null entity and returns null for it instead of throwing.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BacklogInfo entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null object. It
        // returns true only when tableId is set, for example after an insert.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that BacklogInfo objects are mutable, which the in-place readEntity and
        // updateKeyAfterInsert depend on because both call setters.
        return true;
    }
    
}
