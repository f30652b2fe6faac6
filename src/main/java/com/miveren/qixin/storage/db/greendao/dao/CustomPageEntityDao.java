/*
 * Persists CustomPageEntity objects in the CUSTOM_PAGE_ENTITY table through greenDAO's
 * AbstractDao, using the autoincrement tableId as the Long key. Schema setup and removal go
 * through the static createTable and dropTable. Writes pass through the paired bindValues methods,
 * which fill statement slots 1 to 8. Reads pass through readKey and the two readEntity methods,
 * which take columns offset+0 to offset+7. The order tableId, account, companyId, frameType,
 * pageType, pageName, pageUrl, pageIndex is shared by the Property ordinals, the CREATE TABLE
 * text, the bind indexes and the cursor reads, so a column can only be added or moved by changing
 * all four together.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.CustomPageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CUSTOM_PAGE_ENTITY".
*/
public class CustomPageEntityDao extends AbstractDao<CustomPageEntity, Long> {

    public static final String TABLENAME = "CUSTOM_PAGE_ENTITY";

    /**
     * Properties of entity CustomPageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only key property; its ordinal 0 matches the first column in createTable and the
         * offset+0 read in readKey.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property CompanyId = new Property(2, String.class, "companyId", false, "COMPANY_ID");
        public final static Property FrameType = new Property(3, String.class, "frameType", false, "FRAME_TYPE");
        public final static Property PageType = new Property(4, String.class, "pageType", false, "PAGE_TYPE");
        public final static Property PageName = new Property(5, String.class, "pageName", false, "PAGE_NAME");
        public final static Property PageUrl = new Property(6, String.class, "pageUrl", false, "PAGE_URL");
        /**
         * The only non-text column: an Integer stored in an INTEGER column, so it is bound with
         * bindLong and read with getInt.
         */
        public final static Property PageIndex = new Property(7, Integer.class, "pageIndex", false, "PAGE_INDEX");
    }

    public CustomPageEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Used when the DAO belongs to a DaoSession, which is passed on to AbstractDao.
     */
    public CustomPageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is empty when ifNotExists is false, so creating an existing table then raises
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TABLE_ID doubles as the SQLite row id; AUTOINCREMENT keeps an id from being reused after
        // its row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_PAGE_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"COMPANY_ID\" TEXT," + // 2: companyId
                "\"FRAME_TYPE\" TEXT," + // 3: frameType
                "\"PAGE_TYPE\" TEXT," + // 4: pageType
                "\"PAGE_NAME\" TEXT," + // 5: pageName
                "\"PAGE_URL\" TEXT," + // 6: pageUrl
                "\"PAGE_INDEX\" INTEGER);"); // 7: pageIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists decides whether a missing table is ignored or reported as an error by execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_PAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomPageEntity entity) {
        // Existing bindings are cleared so that each unbound null field reaches SQLite as NULL
        // rather than a leftover value from an earlier entity.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        // Leaving the key unbound when it is null lets SQLite generate it during insert.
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
 
        String frameType = entity.getFrameType();
        if (frameType != null) {
            stmt.bindString(4, frameType);
        }
 
        String pageType = entity.getPageType();
        if (pageType != null) {
            stmt.bindString(5, pageType);
        }
 
        String pageName = entity.getPageName();
        if (pageName != null) {
            stmt.bindString(6, pageName);
        }
 
        String pageUrl = entity.getPageUrl();
        if (pageUrl != null) {
            stmt.bindString(7, pageUrl);
        }
 
        Integer pageIndex = entity.getPageIndex();
        if (pageIndex != null) {
            // The Integer is widened to long for binding; a null pageIndex leaves slot 8 unbound,
            // so the column is stored as NULL.
            stmt.bindLong(8, pageIndex);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomPageEntity entity) {
        // The raw Android SQLiteStatement variant must mirror the DatabaseStatement variant slot
        // for slot.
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
 
        String frameType = entity.getFrameType();
        if (frameType != null) {
            stmt.bindString(4, frameType);
        }
 
        String pageType = entity.getPageType();
        if (pageType != null) {
            stmt.bindString(5, pageType);
        }
 
        String pageName = entity.getPageName();
        if (pageName != null) {
            stmt.bindString(6, pageName);
        }
 
        String pageUrl = entity.getPageUrl();
        if (pageUrl != null) {
            stmt.bindString(7, pageUrl);
        }
 
        Integer pageIndex = entity.getPageIndex();
        if (pageIndex != null) {
            stmt.bindLong(8, pageIndex);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL there is returned as null, not as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomPageEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from eight consecutive columns starting at offset; for example,
        // offset 0 reads pageUrl from column 6 and pageIndex from column 7. Each value is checked
        // with isNull first, because getInt and getLong return 0 for NULL.
        CustomPageEntity entity = new CustomPageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // companyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // frameType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pageType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pageName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pageUrl
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // pageIndex
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomPageEntity entity, int offset) {
        // Refreshes an existing entity in place from the row, replacing every field including the
        // key.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCompanyId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFrameType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPageType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPageName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPageUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // A NULL PAGE_INDEX becomes a null Integer instead of 0, so "not set" stays distinct from
        // index 0.
        entity.setPageIndex(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CustomPageEntity entity, long rowId) {
        // Copies the assigned row id into the entity after insert and returns it as the key.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomPageEntity entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomPageEntity entity) {
        // Requires a non-null entity. The result is true once tableId is set, whether it was
        // assigned or loaded.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity writable after creation, which setTableId and the in-place
        // readEntity rely on.
        return true;
    }
    
}
