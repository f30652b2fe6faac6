/*
 * Maps SubAppTabEntity objects to rows of the SUB_APP_TAB_ENTITY SQLite table through greenDAO's
 * AbstractDao, which calls the overrides here for every insert, update and load. Writes pass an
 * entity to bindValues, which fills statement parameters in the column order fixed by createTable.
 * Reads pass a cursor row to readEntity, which uses the same order shifted by an offset. After an
 * insert, updateKeyAfterInsert stores the new row id in the entity, and getKey and hasKey then
 * report it. The Properties ordinals, the DDL column order, the bind indices and the cursor
 * offsets must change together.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.SubAppTabEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SUB_APP_TAB_ENTITY".
*/
public class SubAppTabEntityDao extends AbstractDao<SubAppTabEntity, Long> {

    public static final String TABLENAME = "SUB_APP_TAB_ENTITY";

    /**
     * Properties of entity SubAppTabEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal n is read from cursor column offset + n and bound at statement parameter n
         * + 1, because SQLite parameters count from 1. For example, Tab_order has ordinal 4, so it
         * is read at offset + 4 and bound at index 5. The true flag marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property Tab_code = new Property(2, String.class, "tab_code", false, "TAB_CODE");
        public final static Property Tab_name = new Property(3, String.class, "tab_name", false, "TAB_NAME");
        public final static Property Tab_order = new Property(4, int.class, "tab_order", false, "TAB_ORDER");
        public final static Property Tab_link = new Property(5, String.class, "tab_link", false, "TAB_LINK");
    }

    public SubAppTabEntityDao(DaoConfig config) {
        super(config);
    }
    
    public SubAppTabEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already holds the table is not an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SUB_APP_TAB_ENTITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"TAB_CODE\" TEXT," + // 2: tab_code
                "\"TAB_NAME\" TEXT," + // 3: tab_name
                "\"TAB_ORDER\" INTEGER NOT NULL," + // 4: tab_order
                "\"TAB_LINK\" TEXT);"); // 5: tab_link
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUB_APP_TAB_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SubAppTabEntity entity) {
        // Clearing first matters when one statement is reused for several entities. A parameter
        // skipped below because its field is null then binds as SQL NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so ID gets NULL and SQLite's INTEGER PRIMARY KEY
        // AUTOINCREMENT assigns a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String tab_code = entity.getTab_code();
        if (tab_code != null) {
            stmt.bindString(3, tab_code);
        }
 
        String tab_name = entity.getTab_name();
        if (tab_name != null) {
            stmt.bindString(4, tab_name);
        }
 
        // tab_order is a primitive int backing the NOT NULL column, so it is bound with no null
        // check.
        stmt.bindLong(5, entity.getTab_order());
 
        String tab_link = entity.getTab_link();
        if (tab_link != null) {
            stmt.bindString(6, tab_link);
        }
    }

    /**
     * Uses the same parameter layout as the DatabaseStatement overload, but on Android's
     * SQLiteStatement; the two must keep identical indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SubAppTabEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String tab_code = entity.getTab_code();
        if (tab_code != null) {
            stmt.bindString(3, tab_code);
        }
 
        String tab_name = entity.getTab_name();
        if (tab_name != null) {
            stmt.bindString(4, tab_name);
        }
 
        stmt.bindLong(5, entity.getTab_order());
 
        String tab_link = entity.getTab_link();
        if (tab_link != null) {
            stmt.bindString(6, tab_link);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SubAppTabEntity readEntity(Cursor cursor, int offset) {
        // With offset 3, for example, id comes from column 3 and tab_link from column 8. tab_order
        // is read with getInt and no null check, matching its NOT NULL column.
        SubAppTabEntity entity = new SubAppTabEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tab_code
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tab_name
            cursor.getInt(offset + 4), // tab_order
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // tab_link
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SubAppTabEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTab_code(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTab_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTab_order(cursor.getInt(offset + 4));
        entity.setTab_link(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SubAppTabEntity entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it lets later updates, deletes and
        // getKey address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SubAppTabEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SubAppTabEntity entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write into existing entities, as updateKeyAfterInsert
        // and readEntity(cursor, entity, offset) do.
        return true;
    }
    
}
