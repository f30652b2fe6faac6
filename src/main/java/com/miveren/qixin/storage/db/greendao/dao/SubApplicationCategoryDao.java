/*
 * Maps SubApplicationCategory objects to rows of the SUB_APPLICATION_CATEGORY SQLite table for
 * greenDAO's AbstractDao, which calls these overrides for inserts, updates and loads. Its key is
 * the auto-incremented TABLE_ID, held in the entity's tableId. The other four columns are all
 * nullable, so each is bound only when set and read back with a null check. bindValues and
 * readEntity share one column order, fixed by createTable and by the Properties ordinals. After an
 * insert, updateKeyAfterInsert copies the generated TABLE_ID into the entity.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.SubApplicationCategory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SUB_APPLICATION_CATEGORY".
*/
public class SubApplicationCategoryDao extends AbstractDao<SubApplicationCategory, Long> {

    public static final String TABLENAME = "SUB_APPLICATION_CATEGORY";

    /**
     * Properties of entity SubApplicationCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * TableId (ordinal 0, primary-key flag true) is the database row key. SubAppCategoryId at
         * ordinal 1 is an ordinary nullable TEXT column with no uniqueness declared, so several
         * rows can hold the same value.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property SubAppCategoryId = new Property(1, String.class, "subAppCategoryId", false, "SUB_APP_CATEGORY_ID");
        public final static Property SubAppCategoryName = new Property(2, String.class, "subAppCategoryName", false, "SUB_APP_CATEGORY_NAME");
        public final static Property SubAppGroupId = new Property(3, String.class, "subAppGroupId", false, "SUB_APP_GROUP_ID");
        /**
         * SubAppCategoryIndex is a boxed Integer, so unlike a primitive int field it can be null,
         * and its column is declared without NOT NULL.
         */
        public final static Property SubAppCategoryIndex = new Property(4, Integer.class, "subAppCategoryIndex", false, "SUB_APP_CATEGORY_INDEX");
    }

    public SubApplicationCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public SubApplicationCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it, running this on a
        // database that already has the table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_APPLICATION_CATEGORY\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"SUB_APP_CATEGORY_ID\" TEXT," + // 1: subAppCategoryId
                "\"SUB_APP_CATEGORY_NAME\" TEXT," + // 2: subAppCategoryName
                "\"SUB_APP_GROUP_ID\" TEXT," + // 3: subAppGroupId
                "\"SUB_APP_CATEGORY_INDEX\" INTEGER);"); // 4: subAppCategoryIndex
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_APPLICATION_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubApplicationCategory entity) {
        // Resets all five parameters to NULL first, so a field that is null on this entity is not
        // written with a value left from an earlier binding of the same statement.
        stmt.clearBindings();
 
        // An unbound TABLE_ID inserts as NULL, which makes SQLite's AUTOINCREMENT choose the next
        // id; a non-null tableId is written as given.
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String subAppCategoryId = entity.getSubAppCategoryId();
        if (subAppCategoryId != null) {
            stmt.bindString(2, subAppCategoryId);
        }
 
        String subAppCategoryName = entity.getSubAppCategoryName();
        if (subAppCategoryName != null) {
            stmt.bindString(3, subAppCategoryName);
        }
 
        String subAppGroupId = entity.getSubAppGroupId();
        if (subAppGroupId != null) {
            stmt.bindString(4, subAppGroupId);
        }
 
        Integer subAppCategoryIndex = entity.getSubAppCategoryIndex();
        if (subAppCategoryIndex != null) {
            // The Integer is unboxed and widened to long, since integers are bound here only
            // through bindLong; a null index leaves parameter 5 NULL.
            stmt.bindLong(5, subAppCategoryIndex);
        }
    }

    /**
     * Must bind the same indices as the DatabaseStatement overload above; this one takes Android's
     * SQLiteStatement directly.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubApplicationCategory entity) {
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String subAppCategoryId = entity.getSubAppCategoryId();
        if (subAppCategoryId != null) {
            stmt.bindString(2, subAppCategoryId);
        }
 
        String subAppCategoryName = entity.getSubAppCategoryName();
        if (subAppCategoryName != null) {
            stmt.bindString(3, subAppCategoryName);
        }
 
        String subAppGroupId = entity.getSubAppGroupId();
        if (subAppGroupId != null) {
            stmt.bindString(4, subAppGroupId);
        }
 
        Integer subAppCategoryIndex = entity.getSubAppCategoryIndex();
        if (subAppCategoryIndex != null) {
            stmt.bindLong(5, subAppCategoryIndex);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubApplicationCategory readEntity(Cursor cursor, int offset) {
        // Column offset + n feeds field n. With offset 2, for example, tableId comes from column 2
        // and subAppCategoryIndex from column 6. A NULL index becomes a null Integer rather than
        // 0.
        SubApplicationCategory entity = new SubApplicationCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // subAppCategoryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // subAppCategoryName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subAppGroupId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // subAppCategoryIndex
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubApplicationCategory entity, int offset) {
        // Overwrites every field of an existing instance, tableId included, using the same offsets
        // as the constructing readEntity.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubAppCategoryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSubAppCategoryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubAppGroupId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubAppCategoryIndex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubApplicationCategory entity, long rowId) {
        // rowId is the TABLE_ID SQLite generated for the inserted row; storing it makes this
        // entity refer to that row from now on.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubApplicationCategory entity) {
        // A null entity returns a null key rather than throwing.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubApplicationCategory entity) {
        // Unlike getKey, this calls entity.getTableId() directly, so entity must not be null.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
