/*
 * Stores DefaultDepartmentEntity rows in the DEFAULT_DEPARTMENT_ENTITY table through greenDAO's
 * AbstractDao, keyed by the autoincrement tableId. Alongside that key the table holds seven TEXT
 * columns: ACCOUNT_JID, companyId, ORG_ID, ORG_NAME, JU_NAME, HAS_CHILD and showType. Entities are
 * written by the bindValues pair at indexes 1 to 8 and read back by readKey and the readEntity
 * pair at offset+0 to offset+7. updateKeyAfterInsert, getKey and hasKey keep the entity's tableId
 * in step with the row it was stored as. The column order is shared by the Properties,
 * createTable, the bindings and the cursor reads, and it must stay identical across all of them.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.DefaultDepartmentEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DEFAULT_DEPARTMENT_ENTITY".
*/
public class DefaultDepartmentEntityDao extends AbstractDao<DefaultDepartmentEntity, Long> {

    public static final String TABLENAME = "DEFAULT_DEPARTMENT_ENTITY";

    /**
     * Properties of entity DefaultDepartmentEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0; the remaining properties follow in the column order used by
         * every read and bind below.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        /**
         * For this property and the other upper-case ones, the Java property name equals the
         * column name, so a query on either name refers to the same column.
         */
        public final static Property ACCOUNT_JID = new Property(1, String.class, "ACCOUNT_JID", false, "ACCOUNT_JID");
        public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
        public final static Property ORG_ID = new Property(3, String.class, "ORG_ID", false, "ORG_ID");
        public final static Property ORG_NAME = new Property(4, String.class, "ORG_NAME", false, "ORG_NAME");
        public final static Property JU_NAME = new Property(5, String.class, "JU_NAME", false, "JU_NAME");
        /**
         * Declared as a String stored in a TEXT column, so whatever value the entity holds is
         * written and read back as text, not as a boolean or number.
         */
        public final static Property HAS_CHILD = new Property(6, String.class, "HAS_CHILD", false, "HAS_CHILD");
        public final static Property ShowType = new Property(7, String.class, "showType", false, "SHOW_TYPE");
    }

    public DefaultDepartmentEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession to AbstractDao; the single-argument constructor does not.
     */
    public DefaultDepartmentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating an existing
        // table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The AUTOINCREMENT key is the SQLite row id, which grows for each insert that does not
        // supply one.
        db.execSQL("CREATE TABLE " + constraint + "\"DEFAULT_DEPARTMENT_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT_JID\" TEXT," + // 1: ACCOUNT_JID
                "\"COMPANY_ID\" TEXT," + // 2: companyId
                "\"ORG_ID\" TEXT," + // 3: ORG_ID
                "\"ORG_NAME\" TEXT," + // 4: ORG_NAME
                "\"JU_NAME\" TEXT," + // 5: JU_NAME
                "\"HAS_CHILD\" TEXT," + // 6: HAS_CHILD
                "\"SHOW_TYPE\" TEXT);"); // 7: showType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEFAULT_DEPARTMENT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DefaultDepartmentEntity entity) {
        // Reused statements keep old bindings, so they are cleared before each entity; otherwise a
        // null field would inherit the previous entity's value.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // An unbound key lets SQLite assign TABLE_ID on insert.
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String ACCOUNT_JID = entity.getACCOUNT_JID();
        if (ACCOUNT_JID != null) {
            stmt.bindString(2, ACCOUNT_JID);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(3, companyId);
        }
 
        String ORG_ID = entity.getORG_ID();
        if (ORG_ID != null) {
            stmt.bindString(4, ORG_ID);
        }
 
        String ORG_NAME = entity.getORG_NAME();
        if (ORG_NAME != null) {
            stmt.bindString(5, ORG_NAME);
        }
 
        String JU_NAME = entity.getJU_NAME();
        if (JU_NAME != null) {
            stmt.bindString(6, JU_NAME);
        }
 
        String HAS_CHILD = entity.getHAS_CHILD();
        if (HAS_CHILD != null) {
            // HAS_CHILD is bound with bindString at index 7, one past its ordinal of 6, like every
            // other column.
            stmt.bindString(7, HAS_CHILD);
        }
 
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(8, showType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DefaultDepartmentEntity entity) {
        // Must bind exactly as the DatabaseStatement overload does, since either one may be used
        // for the same table.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String ACCOUNT_JID = entity.getACCOUNT_JID();
        if (ACCOUNT_JID != null) {
            stmt.bindString(2, ACCOUNT_JID);
        }
 
        String companyId = entity.getCompanyId();
        if (companyId != null) {
            stmt.bindString(3, companyId);
        }
 
        String ORG_ID = entity.getORG_ID();
        if (ORG_ID != null) {
            stmt.bindString(4, ORG_ID);
        }
 
        String ORG_NAME = entity.getORG_NAME();
        if (ORG_NAME != null) {
            stmt.bindString(5, ORG_NAME);
        }
 
        String JU_NAME = entity.getJU_NAME();
        if (JU_NAME != null) {
            stmt.bindString(6, JU_NAME);
        }
 
        String HAS_CHILD = entity.getHAS_CHILD();
        if (HAS_CHILD != null) {
            stmt.bindString(7, HAS_CHILD);
        }
 
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(8, showType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column rather than getLong's default of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DefaultDepartmentEntity readEntity(Cursor cursor, int offset) {
        // Creates an entity from columns offset to offset+7; with offset 0, ORG_NAME is column 4
        // and showType is column 7. A NULL column becomes a null field.
        DefaultDepartmentEntity entity = new DefaultDepartmentEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ACCOUNT_JID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ORG_ID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ORG_NAME
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // JU_NAME
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // HAS_CHILD
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // showType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DefaultDepartmentEntity entity, int offset) {
        // Reloads every field of an existing entity, key included, from the cursor row at the
        // given offset.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setACCOUNT_JID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setORG_ID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setORG_NAME(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJU_NAME(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHAS_CHILD(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShowType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DefaultDepartmentEntity entity, long rowId) {
        // Writes the id SQLite assigned into the entity and returns it, so the object now refers
        // to its stored row.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DefaultDepartmentEntity entity) {
        // Returns null for a null entity rather than throwing.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DefaultDepartmentEntity entity) {
        // Needs a non-null entity; true means tableId has been set.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao the entity may be changed after construction, which the setter-based
        // readEntity and updateKeyAfterInsert rely on.
        return true;
    }
    
}
