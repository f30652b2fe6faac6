/*
 * Persists WorkBenchBannerEntity objects in the WORK_BENCH_BANNER_ENTITY table. Each row holds an
 * account, a company id, picUrl text, an action type, action content and an integer banner index.
 * createTable and dropTable manage the schema. The two bindValues overloads copy fields into
 * reusable insert and update statements by 1-based slot, and readEntity rebuilds objects from a
 * cursor row at a given offset. Seven columns are kept in the same order across the Properties
 * ordinals, the CREATE TABLE text, the bind slots and the cursor reads, so a change to one must be
 * repeated in all. After insert, the SQLite row id is written back into tableId.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.WorkBenchBannerEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WORK_BENCH_BANNER_ENTITY".
*/
public class WorkBenchBannerEntityDao extends AbstractDao<WorkBenchBannerEntity, Long> {

    public static final String TABLENAME = "WORK_BENCH_BANNER_ENTITY";

    /**
     * Properties of entity WorkBenchBannerEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key; ordinals 0 to 6 are cursor offsets,
         * and bind slots run 1 to 7.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
        public final static Property PicUrl = new Property(3, String.class, "picUrl", false, "PIC_URL");
        public final static Property ActionType = new Property(4, String.class, "actionType", false, "ACTION_TYPE");
        public final static Property ActionContent = new Property(5, String.class, "actionContent", false, "ACTION_CONTENT");
        /**
         * A nullable Integer in an INTEGER column, bound through bindLong and read back with
         * getInt.
         */
        public final static Property BannerIndex = new Property(6, Integer.class, "bannerIndex", false, "BANNER_INDEX");
    }

    public WorkBenchBannerEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WorkBenchBannerEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only TABLE_ID is constrained; account and companyId are plain TEXT, so several banners
        // can share the same account and company, distinguished by their ids and bannerIndex
        // values.
        db.execSQL("CREATE TABLE " + constraint + "\"WORK_BENCH_BANNER_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"COMPANY_ID\" TEXT," + // 2: companyId
                "\"PIC_URL\" TEXT," + // 3: picUrl
                "\"ACTION_TYPE\" TEXT," + // 4: actionType
                "\"ACTION_CONTENT\" TEXT," + // 5: actionContent
                "\"BANNER_INDEX\" INTEGER);"); // 6: bannerIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORK_BENCH_BANNER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkBenchBannerEntity entity) {
        // The statement is reused between entities, so clearing first makes each skipped null
        // field bind as NULL rather than leave an earlier value in its slot.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // Leaving slot 1 empty on a new entity lets SQLite pick the next AUTOINCREMENT id.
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
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
 
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(5, actionType);
        }
 
        String actionContent = entity.getActionContent();
        if (actionContent != null) {
            stmt.bindString(6, actionContent);
        }
 
        Integer bannerIndex = entity.getBannerIndex();
        if (bannerIndex != null) {
            // The Integer is widened to long for binding, e.g. index 3 binds as 3L and comes back
            // as 3 through getInt; a null index stays NULL.
            stmt.bindLong(7, bannerIndex);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkBenchBannerEntity entity) {
        // Mirror of the DatabaseStatement overload for the Android statement type; both must bind
        // the same fields to the same slots.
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
 
        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(4, picUrl);
        }
 
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(5, actionType);
        }
 
        String actionContent = entity.getActionContent();
        if (actionContent != null) {
            stmt.bindString(6, actionContent);
        }
 
        Integer bannerIndex = entity.getBannerIndex();
        if (bannerIndex != null) {
            stmt.bindLong(7, bannerIndex);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, located at offset so other
        // columns may come before it in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WorkBenchBannerEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; each isNull check keeps SQL NULL as Java
        // null, so a missing bannerIndex is null rather than 0.
        WorkBenchBannerEntity entity = new WorkBenchBannerEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // actionType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // actionContent
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // bannerIndex
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WorkBenchBannerEntity entity, int offset) {
        // Refills an existing object in place with the same offsets and null handling as the
        // constructor form.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPicUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActionType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActionContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBannerIndex(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WorkBenchBannerEntity entity, long rowId) {
        // TABLE_ID aliases the rowid, so the rowId SQLite returned is stored as the entity's key
        // and also returned.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WorkBenchBannerEntity entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkBenchBannerEntity entity) {
        // Expects a non-null entity; false means it has no id yet, as before its first insert.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows the base class to run update statements for this entity.
        return true;
    }
    
}
