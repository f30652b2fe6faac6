/*
 * Stores FavoriteEntity objects in the FAVORITE_ENTITY table through greenDAO's AbstractDao, which
 * calls bindValues to write rows and readKey and readEntity to load them. Six columns keep one
 * fixed position each across Properties, CREATE TABLE, bind indexes (position + 1) and cursor
 * reads (offset + position). After an insert, the base class calls updateKeyAfterInsert to put the
 * row id into tableId.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.FavoriteEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "FAVORITE_ENTITY".
*/
public class FavoriteEntityDao extends AbstractDao<FavoriteEntity, Long> {

    /**
     * Kept equal to the literal table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "FAVORITE_ENTITY";

    /**
     * Properties of entity FavoriteEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is the TABLE_ID primary key. The other five properties follow the column
         * order of createTable.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property OriginId = new Property(2, String.class, "originId", false, "ORIGIN_ID");
        /**
         * ORIGIN_TYPE is bound with bindLong at index 4 and read with getInt from offset + 3.
         */
        public final static Property OriginType = new Property(3, Integer.class, "originType", false, "ORIGIN_TYPE");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
    }

    public FavoriteEntityDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is only handed to the base class; FavoriteEntity is not attached to it.
     */
    public FavoriteEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table leaves it and its rows as they
        // are, and does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL TABLE_ID on insert makes SQLite assign the next id, and AUTOINCREMENT keeps ids
        // of deleted rows from coming back.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_ENTITY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"ORIGIN_ID\" TEXT," + // 2: originId
                "\"ORIGIN_TYPE\" INTEGER," + // 3: originType
                "\"URL\" TEXT," + // 4: url
                "\"TITLE\" TEXT);"); // 5: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITE_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Binds the six fields at indexes 1 to 6 after clearing the reused statement, so any null
     * field is written as NULL and not left over from an earlier call.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteEntity entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String originId = entity.getOriginId();
        if (originId != null) {
            stmt.bindString(3, originId);
        }
 
        Integer originType = entity.getOriginType();
        if (originType != null) {
            // The Integer is widened to long for binding and comes back through getInt, which
            // keeps values in int range.
            stmt.bindLong(4, originType);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
    }

    /**
     * Mirrors the DatabaseStatement version for Android's SQLiteStatement; the two must bind the
     * same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteEntity entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String originId = entity.getOriginId();
        if (originId != null) {
            stmt.bindString(3, originId);
        }
 
        Integer originType = entity.getOriginType();
        if (originType != null) {
            stmt.bindLong(4, originType);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
    }

    /**
     * Returns the key from cursor column offset, or null when that cell is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from columns offset to offset + 5. For example, with offset 0, url is
     * column 4 and title is column 5.
     */
    @Override
    public FavoriteEntity readEntity(Cursor cursor, int offset) {
        FavoriteEntity entity = new FavoriteEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // originId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // originType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // title
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance in place, field by field, with the same positions and null
     * handling.
     */
    @Override
    public void readEntity(Cursor cursor, FavoriteEntity entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOriginId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOriginType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * Stores SQLite's row id in the entity and returns it boxed as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(FavoriteEntity entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity, or one with no tableId yet, gives null.
     */
    @Override
    public Long getKey(FavoriteEntity entity) {
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences entity directly, so a null argument throws instead of returning false.
     */
    @Override
    public boolean hasKey(FavoriteEntity entity) {
        return entity.getTableId() != null;
    }

    /**
     * True allows the base class to set tableId on the entity after insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
