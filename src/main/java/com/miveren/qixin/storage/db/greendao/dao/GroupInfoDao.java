/*
 * Persists GroupInfo objects in the GROUP_INFO table through greenDAO's AbstractDao, keyed by an
 * auto-increment TABLE_ID. createTable and dropTable handle the schema. bindValues maps the seven
 * fields to statement parameters 1 to 7, and readKey and the readEntity methods rebuild or refresh
 * entities from cursor columns offset to offset+6. count is kept as a nullable Integer in an
 * INTEGER column, and the member list is kept as one text value that this class never parses.
 * updateKeyAfterInsert writes the row id back after an insert, so getKey and hasKey then see the
 * entity as stored.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.miveren.qixin.storage.db.entity.GroupInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GROUP_INFO".
*/
public class GroupInfoDao extends AbstractDao<GroupInfo, Long> {

    /**
     * The CREATE and DROP statements quote this name as their own literals, so all three spellings
     * must match.
     */
    public static final String TABLENAME = "GROUP_INFO";

    /**
     * Properties of entity GroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 6 match the column order of the CREATE TABLE statement and of both
         * readEntity methods.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        /**
         * group_id is a text column separate from the TABLE_ID key, and the schema does not make
         * it unique, so one group_id can appear in several rows.
         */
        public final static Property Group_id = new Property(2, String.class, "group_id", false, "GROUP_ID");
        public final static Property Group_name = new Property(3, String.class, "group_name", false, "GROUP_NAME");
        public final static Property Creator = new Property(4, String.class, "creator", false, "CREATOR");
        /**
         * count is declared as Integer, so a missing value stays null and is not turned into 0.
         */
        public final static Property Count = new Property(5, Integer.class, "count", false, "COUNT");
        public final static Property UserListJson = new Property(6, String.class, "userListJson", false, "USER_LIST_JSON");
    }

    public GroupInfoDao(DaoConfig config) {
        super(config);
    }
    
    public GroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true flag adds IF NOT EXISTS, so creating an existing table is skipped instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TABLE_ID as INTEGER PRIMARY KEY AUTOINCREMENT is the rowid, and SQLite fills it when an
        // insert leaves it NULL, never reusing the id of a deleted row. COUNT is the only value
        // column stored as INTEGER; the others are TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INFO\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tableId
                "\"ACCOUNT\" TEXT," + // 1: account
                "\"GROUP_ID\" TEXT," + // 2: group_id
                "\"GROUP_NAME\" TEXT," + // 3: group_name
                "\"CREATOR\" TEXT," + // 4: creator
                "\"COUNT\" INTEGER," + // 5: count
                "\"USER_LIST_JSON\" TEXT);"); // 6: userListJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is false and the table is missing, the statement fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfo entity) {
        // Clearing bindings first means every null field below ends up as NULL, even if this
        // statement held values from a previous entity.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(3, group_id);
        }
 
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(4, group_name);
        }
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(5, creator);
        }
 
        // The Integer is widened to long for bindLong, so a count of 12 is stored as the SQLite
        // integer 12, and a null count leaves parameter 6 NULL.
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(6, count);
        }
 
        // userListJson is bound as an opaque string at index 7, and its content is neither checked
        // nor parsed here.
        String userListJson = entity.getUserListJson();
        if (userListJson != null) {
            stmt.bindString(7, userListJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        // Same column-to-parameter mapping as the DatabaseStatement overload, for Android's
        // SQLiteStatement. The two must be edited together.
        stmt.clearBindings();
 
        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }
 
        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(3, group_id);
        }
 
        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(4, group_name);
        }
 
        String creator = entity.getCreator();
        if (creator != null) {
            stmt.bindString(5, creator);
        }
 
        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(6, count);
        }
 
        String userListJson = entity.getUserListJson();
        if (userListJson != null) {
            stmt.bindString(7, userListJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, and NULL becomes null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        // Each column is read relative to offset: with offset 2, group_id comes from column 4 and
        // count from column 7 through getInt.
        GroupInfo entity = new GroupInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // group_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // group_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // creator
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // count
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // userListJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        // Updates an existing instance field by field instead of creating a new one. A field whose
        // column is NULL is reset to null.
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroup_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroup_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreator(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUserListJson(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupInfo entity, long rowId) {
        // The insert's rowId is the TABLE_ID value, because the column aliases the rowid, and
        // setting it here is what makes hasKey return true afterwards.
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupInfo entity) {
        // A null entity gives a null key rather than an error.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupInfo entity) {
        // True only once tableId is set, by an insert or by loading. The entity itself must not be
        // null.
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class store keys and refreshed values into GroupInfo instances
        // through their setters.
        return true;
    }
    
}
