package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.SubApplicationStatistics;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SUB_APPLICATION_STATISTICS".
*/
public class SubApplicationStatisticsDao extends AbstractDao<SubApplicationStatistics, Long> {

    public static final String TABLENAME = "SUB_APPLICATION_STATISTICS";

    /**
     * Properties of entity SubApplicationStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property ClickNum = new Property(2, Integer.class, "clickNum", false, "CLICK_NUM");
        public final static Property SubAppId = new Property(3, String.class, "subAppId", false, "SUB_APP_ID");
    }

    public SubApplicationStatisticsDao(DaoConfig config) {
        super(config);
    }
    
    public SubApplicationStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_APPLICATION_STATISTICS\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"CLICK_NUM\" INTEGER," + // 2: clickNum
                "\"SUB_APP_ID\" TEXT);"); // 3: subAppId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_APPLICATION_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubApplicationStatistics entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        Integer clickNum = entity.getClickNum();
        if (clickNum != null) {
            stmt.bindLong(3, clickNum);
        }
 
        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(4, subAppId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SubApplicationStatistics entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        Integer clickNum = entity.getClickNum();
        if (clickNum != null) {
            stmt.bindLong(3, clickNum);
        }
 
        String subAppId = entity.getSubAppId();
        if (subAppId != null) {
            stmt.bindString(4, subAppId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubApplicationStatistics readEntity(Cursor cursor, int offset) {
        SubApplicationStatistics entity = new SubApplicationStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // clickNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // subAppId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubApplicationStatistics entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setClickNum(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSubAppId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubApplicationStatistics entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubApplicationStatistics entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubApplicationStatistics entity) {
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
